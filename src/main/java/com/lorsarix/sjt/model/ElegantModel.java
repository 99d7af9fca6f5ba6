/*
 * Model layer for the showcase feature. Every method builds an ElegantApi proxy through api() and
 * returns the request observable composed with the network transformer, so the call runs on the io
 * scheduler and results arrive on the main thread. Nothing is cached, and each observable makes
 * its request when it is subscribed.
 */
package com.lorsarix.sjt.model;

import com.lorsarix.sjt.api.ElegantApi;
import com.lorsarix.sjt.base.http.RxTransformer;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BaseModel;
import com.lorsarix.sjt.contract.ElegantContract;
import com.lorsarix.sjt.model.bean.ElegantListBean;

import io.reactivex.Observable;

/**
 * <p>类描述：风采展示 model层</p>
 */

public class ElegantModel extends BaseModel implements ElegantContract.Model {

    /**
     * Creates the Retrofit service proxy from the inherited client on every call instead of
     * keeping one.
     */
    private ElegantApi api() {
        return mRetrofitClient.getRetrofit().create(ElegantApi.class);
    }

    @Override
    public Observable<ListResult<ElegantListBean>> getElegantDisplayList(String gracefulType, int page, int pageSize) {
        return api().getElegantDisplayList(gracefulType, page, pageSize)
                .compose(RxTransformer.<ListResult<ElegantListBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<ListResult<ElegantListBean>> getMyElegantDisplayList(String gracefulType, int page, int pageSize) {
        // Takes the same type, page and page size as getElegantDisplayList but calls the separate
        // getMyElegantDisplayList endpoint.
        return api().getMyElegantDisplayList(gracefulType, page, pageSize)
                .compose(RxTransformer.<ListResult<ElegantListBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result<ElegantListBean>> getElegantDisplayDetailById(String id) {
        return api().getElegantDisplayDetailById(id)
                .compose(RxTransformer.<Result<ElegantListBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result> collectElegant(String id) {
        return api().collectElegant(id)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result> unCollectElegant(String id) {
        return api().unCollectElegant(id)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result> publishElegant(String jsonStr) {
        // The body is passed on as a ready JSON string, and the caller builds it.
        return api().publishElegant(jsonStr)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }
}
