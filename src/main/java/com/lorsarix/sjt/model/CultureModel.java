/*
 * Backs the culture map with CultureMapApi. It offers a detail lookup, three kinds of paged lists
 * each with a hot variant, an application submission and favourite toggling. Each method creates a
 * proxy from the inherited mRetrofitClient, calls one endpoint with unchanged arguments and
 * composes the shared network transformer; the Observable is returned unsubscribed, and no state
 * is kept. Every list, hot or not, yields CultureMapListBean items, the same type as the detail,
 * so one bean type carries all three categories.
 */
package com.lorsarix.sjt.model;

import com.lorsarix.sjt.api.CultureMapApi;
import com.lorsarix.sjt.base.http.RxTransformer;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BaseModel;
import com.lorsarix.sjt.contract.CultureMapContract;
import com.lorsarix.sjt.model.bean.CultureMapListBean;

import io.reactivex.Observable;

/**
 * <p>类描述：文化地图 model层</p>
 */

public class CultureModel extends BaseModel implements CultureMapContract.Model{
    /**
     * Looks up one entry by id, wrapped in Result rather than ListResult.
     */
    @Override
    public Observable<Result<CultureMapListBean>> getDetailById(String id) {
        CultureMapApi api=mRetrofitClient.getRetrofit().create(CultureMapApi.class);
        return api.getDetailById(id)
                .compose(RxTransformer.<Result<CultureMapListBean>>getNetworkObservaleTransformer());
    }

    /**
     * Each list method passes page and pageSize straight through with no range checks, and the hot
     * variants take the same paging as their plain counterparts.
     */
    @Override
    public Observable<ListResult<CultureMapListBean>> getOutsideList(int page, int pageSize) {
        CultureMapApi api=mRetrofitClient.getRetrofit().create(CultureMapApi.class);
        return api.getOutsideList(page, pageSize)
                .compose(RxTransformer.<ListResult<CultureMapListBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<ListResult<CultureMapListBean>> getHotOutsideList(int page, int pageSize) {
        CultureMapApi api=mRetrofitClient.getRetrofit().create(CultureMapApi.class);
        return api.getHotOutsideList(page, pageSize)
                .compose(RxTransformer.<ListResult<CultureMapListBean>>getNetworkObservaleTransformer());
    }

    /**
     * Only this list takes protectLevel; its hot counterpart, getHotCulturalArtefactsList, has no
     * such filter.
     */
    @Override
    public Observable<ListResult<CultureMapListBean>> getCulturalArtefactsList(int page, int pageSize, String protectLevel) {
        CultureMapApi api=mRetrofitClient.getRetrofit().create(CultureMapApi.class);
        return api.getCulturalArtefactsList(page, pageSize,protectLevel)
                .compose(RxTransformer.<ListResult<CultureMapListBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<ListResult<CultureMapListBean>> getHotCulturalArtefactsList(int page, int pageSize) {
        CultureMapApi api=mRetrofitClient.getRetrofit().create(CultureMapApi.class);
        return api.getHotCulturalArtefactsList(page, pageSize)
                .compose(RxTransformer.<ListResult<CultureMapListBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<ListResult<CultureMapListBean>> getIntangibleCulturalList(int page, int pageSize) {
        CultureMapApi api=mRetrofitClient.getRetrofit().create(CultureMapApi.class);
        return api.getIntangibleCulturalList(page, pageSize)
                .compose(RxTransformer.<ListResult<CultureMapListBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<ListResult<CultureMapListBean>> getHotIntangibleCulturalList(int page, int pageSize) {
        CultureMapApi api=mRetrofitClient.getRetrofit().create(CultureMapApi.class);
        return api.getHotIntangibleCulturalList(page, pageSize)
                .compose(RxTransformer.<ListResult<CultureMapListBean>>getNetworkObservaleTransformer());
    }

    /**
     * Calls CultureMapApi.applyIntangibleCultrual, whose spelling differs from this contract
     * method, so a rename must follow the interface name as it stands. operate goes through
     * unchanged.
     */
    @Override
    public Observable<Result> applyIntangibleCultural(String operate) {
        CultureMapApi api=mRetrofitClient.getRetrofit().create(CultureMapApi.class);
        return api.applyIntangibleCultrual(operate)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    /**
     * collectCultureMap and unCollectCultureMap take the same id and differ only in the endpoint
     * called.
     */
    @Override
    public Observable<Result> collectCultureMap(String id) {
        CultureMapApi api=mRetrofitClient.getRetrofit().create(CultureMapApi.class);
        return api.collectCultureMap(id)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result> unCollectCultureMap(String id) {
        CultureMapApi api=mRetrofitClient.getRetrofit().create(CultureMapApi.class);
        return api.unCollectCultureMap(id)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }
}
