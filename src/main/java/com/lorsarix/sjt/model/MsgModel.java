/*
 * Model layer for messages: three paged lists (all, read and unread), a detail lookup, marking
 * messages read and an unread count. Each method asks api() for a fresh MsgApi proxy and composes
 * the network transformer, so requests run on the io scheduler and results are delivered on the
 * main thread. The returned observables make their request only when subscribed.
 */
package com.lorsarix.sjt.model;

import com.lorsarix.sjt.api.MsgApi;
import com.lorsarix.sjt.base.http.RxTransformer;
import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.http.response.UnReadMsgCountData;
import com.lorsarix.sjt.base.mvp.BaseModel;
import com.lorsarix.sjt.contract.MsgContract;
import com.lorsarix.sjt.model.bean.MsgBean;

import io.reactivex.Observable;

/**
 * <p>类描述：消息 model层</p>
 */

public class MsgModel extends BaseModel implements MsgContract.Model {

    private MsgApi api() {
        return mRetrofitClient.getRetrofit().create(MsgApi.class);
    }

    @Override
    public Observable<ListResult<MsgBean>> getMyAllMsgList(int page, int pageSize) {
        // page and pageSize are passed through unchanged; the three list methods share this
        // signature and differ only in endpoint.
        return api().getMyAllMsgList(page, pageSize)
                .compose(RxTransformer.<ListResult<MsgBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<ListResult<MsgBean>> getReadMsgList(int page, int pageSize) {
        return api().getReadMsgList(page, pageSize)
                .compose(RxTransformer.<ListResult<MsgBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<ListResult<MsgBean>> getUnReadMsgList(int page, int pageSize) {
        return api().getUnReadMsgList(page, pageSize)
                .compose(RxTransformer.<ListResult<MsgBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result<MsgBean>> getMsgDetailById(String id) {
        return api().getMsgDetailById(id)
                .compose(RxTransformer.<Result<MsgBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result> markAllMsgRead() {
        // Both mark calls return a bare Result without data, so the new unread count has to be
        // fetched through getUnReadMsgCount.
        return api().markAllMsgRead()
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result> markSingleMsgRead(String id) {
        return api().markSingleMsgRead(id)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result<UnReadMsgCountData>> getUnReadMsgCount() {
        // The count comes wrapped in UnReadMsgCountData inside Result.
        return api().getUnReadMsgCount()
                .compose(RxTransformer.<Result<UnReadMsgCountData>>getNetworkObservaleTransformer());
    }
}
