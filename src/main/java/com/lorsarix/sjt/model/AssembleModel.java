/*
 * Maps the AssembleContract.Model requests onto AssembleApi. Each method builds a fresh
 * AssembleApi proxy from the inherited mRetrofitClient, calls one endpoint with its arguments
 * unchanged and composes the stream with the shared network transformer. Nothing is stored, so
 * calls are independent, and the caller subscribes to the returned Observable.
 */
package com.lorsarix.sjt.model;

import com.lorsarix.sjt.api.AssembleApi;
import com.lorsarix.sjt.base.http.RxTransformer;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BaseModel;
import com.lorsarix.sjt.contract.AssembleContract;
import com.lorsarix.sjt.model.bean.AssembleListBean;
import com.lorsarix.sjt.model.bean.CommentBean;

import io.reactivex.Observable;

/**
 * <p>类描述：聚一聚model层</p>
 */

public class AssembleModel extends BaseModel implements AssembleContract.Model{
    /**
     * operate is forwarded as-is; its content is defined by AssembleApi, and only the raw Result
     * wrapper comes back.
     */
    @Override
    public Observable<Result> releaseAssemble(String operate) {
        AssembleApi assembleApi=mRetrofitClient.getRetrofit().create(AssembleApi.class);
        return assembleApi.releaseAssemble(operate)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    /**
     * assembleType selects which list is returned; page and pageSize pass straight through with no
     * bounds checks here.
     */
    @Override
    public Observable<ListResult<AssembleListBean>> getAssembleList(String assembleType, int page, int pageSize) {
        AssembleApi assembleApi=mRetrofitClient.getRetrofit().create(AssembleApi.class);
        return assembleApi.getAssembleList(assembleType, page, pageSize)
                .compose(RxTransformer.<ListResult<AssembleListBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result> collectAssemble(String id) {
        AssembleApi assembleApi=mRetrofitClient.getRetrofit().create(AssembleApi.class);
        return assembleApi.collectAssemble(id)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    /**
     * Comments for one entry are read through AssembleApi here, while CommentModel reads comments
     * through CommonApi.getCommentList.
     */
    @Override
    public Observable<ListResult<CommentBean>> getAssembleCommentList(String id) {
        AssembleApi assembleApi=mRetrofitClient.getRetrofit().create(AssembleApi.class);
        return assembleApi.getAssembleCommentList(id)
                .compose(RxTransformer.<ListResult<CommentBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result<AssembleListBean>> getAssembleDetailById(String id) {
        AssembleApi assembleApi=mRetrofitClient.getRetrofit().create(AssembleApi.class);
        return assembleApi.getAssembleDetailById(id)
                .compose(RxTransformer.<Result<AssembleListBean>>getNetworkObservaleTransformer());
    }
}
