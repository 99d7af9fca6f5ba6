/*
 * Backs DynamicsContract.Model with DynamicsApi. Searching, the latest list, detail and favourite
 * toggling each build a proxy from the inherited mRetrofitClient, call one endpoint and compose
 * the shared network transformer. Calls share no state, and the caller subscribes to the returned
 * Observable.
 */
package com.lorsarix.sjt.model;

import com.lorsarix.sjt.api.DynamicsApi;
import com.lorsarix.sjt.base.http.RxTransformer;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BaseModel;
import com.lorsarix.sjt.contract.DynamicsContract;
import com.lorsarix.sjt.model.bean.DynamicsListBean;

import io.reactivex.Observable;

/**
 * <p>类描述：动态model层</p>
 */

public class DynamicsModel extends BaseModel implements DynamicsContract.Model{
    /**
     * One endpoint serves both plain listing and searching. multiType, the two time bounds and
     * content go through unchanged with page and pageSize, so which filters the caller fills
     * decides the result.
     */
    @Override
    public Observable<ListResult<DynamicsListBean>> getOrSearchDynamicsList(String multiType, int page, int pageSize, String beginTime, String endTime, String content) {
        DynamicsApi api = mRetrofitClient.getRetrofit().create(DynamicsApi.class);
        return api.getOrSearchDynamicsList(multiType,page,pageSize,beginTime,endTime,content)
                .compose(RxTransformer.<ListResult<DynamicsListBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<ListResult<DynamicsListBean>> getLatestDynamicsList() {
        DynamicsApi api = mRetrofitClient.getRetrofit().create(DynamicsApi.class);
        return  api.getLatestDynamicsList().compose(RxTransformer.<ListResult<DynamicsListBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result> collectDynamics(String id) {
        DynamicsApi api = mRetrofitClient.getRetrofit().create(DynamicsApi.class);
        return  api.collectDynamics(id).compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    /**
     * collectDynamics and unCollectDynamics take the same id and both return a raw Result.
     */
    @Override
    public Observable<Result> unCollectDynamics(String id) {
        DynamicsApi api = mRetrofitClient.getRetrofit().create(DynamicsApi.class);
        return  api.unCollectDynamics(id).compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    /**
     * searchType is forwarded beside id, the same pairing ActModel.getActivityDetail uses; its
     * meaning is set by DynamicsApi.
     */
    @Override
    public Observable<Result<DynamicsListBean>> getDynamicsDetailById(String id, int searchType) {
        DynamicsApi api = mRetrofitClient.getRetrofit().create(DynamicsApi.class);
        return  api.getDynamicsDetailById(id,searchType).compose(RxTransformer.<Result<DynamicsListBean>>getNetworkObservaleTransformer());
    }
}
