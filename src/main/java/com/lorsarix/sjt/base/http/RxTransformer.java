/*
 * Supplies a reusable transformer that the model classes apply with compose to their Retrofit
 * observables.
 */
package com.lorsarix.sjt.base.http;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 描述:网络请求线程切换，在io线程请求，在主线程回调
 */
public class RxTransformer {

    public static <T> ObservableTransformer<T, T> getNetworkObservaleTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn moves the request onto the io scheduler, and observeOn delivers
                // results on the Android main thread so subscribers can touch views.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
