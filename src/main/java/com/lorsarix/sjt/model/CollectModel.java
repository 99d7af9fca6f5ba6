/*
 * Serves the favourites list and deletion for CollectContract.Model. It builds a CollectApi proxy
 * on each call and composes each endpoint's Observable with the shared network transformer.
 */
package com.lorsarix.sjt.model;

import com.lorsarix.sjt.api.CollectApi;
import com.lorsarix.sjt.base.http.RxTransformer;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BaseModel;
import com.lorsarix.sjt.contract.CollectContract;
import com.lorsarix.sjt.model.bean.CollectBean;

import io.reactivex.Observable;

/**
 *<p>类描述：收藏 model层</p>
 */

public class CollectModel extends BaseModel implements CollectContract.Model{
    /**
     * objectTypeId narrows the favourites to one kind of object; page and pageSize go through
     * unchanged.
     */
    @Override
    public Observable<ListResult<CollectBean>> getMyCollectList(String objectTypeId, int page, int pageSize) {
        CollectApi api=mRetrofitClient.getRetrofit().create(CollectApi.class);
        return api.getMyCollectList(objectTypeId,page,pageSize)
                .compose(RxTransformer.<ListResult<CollectBean>>getNetworkObservaleTransformer());
    }

    /**
     * Deletes by id through CollectApi.deleteCollectById, whose name differs from this contract
     * method, and returns a raw Result.
     */
    @Override
    public Observable<Result> deleteCollect(String id) {
        CollectApi api=mRetrofitClient.getRetrofit().create(CollectApi.class);
        return api.deleteCollectById(id)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }
}
