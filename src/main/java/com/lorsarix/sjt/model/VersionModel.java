/*
 * Fetches version-check data. checkVersion builds a VersionApi proxy from the Retrofit instance of
 * the inherited mRetrofitClient and sends the request with the given app type and version. It
 * returns the resulting Observable with RxTransformer's network transformer composed in.
 */
package com.lorsarix.sjt.model;

import com.lorsarix.sjt.api.VersionApi;
import com.lorsarix.sjt.base.http.RxTransformer;
import com.lorsarix.sjt.base.mvp.BaseModel;
import com.lorsarix.sjt.contract.VersionContract;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class VersionModel extends BaseModel implements VersionContract.Model {
    @Override
    public Observable<ResponseBody> checkVersion(int appType, String versionNum) {
        return mRetrofitClient.getRetrofit().create(VersionApi.class)
                .checkVersion(appType, versionNum)
                .compose(RxTransformer.getNetworkObservaleTransformer());
    }
}
