/*
 * Declares the messaging contract. The Model pages all, read and unread messages, fetches one
 * message, marks one or all messages read, and counts unread messages. Three views split the
 * results: MsgView handles the list, errors and mark-all; MsgDetailView handles one message;
 * HomeMsgView handles the unread count.
 */
package com.lorsarix.sjt.contract;

import com.lorsarix.sjt.base.http.response.ListResult;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.http.response.UnReadMsgCountData;
import com.lorsarix.sjt.base.mvp.IBaseModel;
import com.lorsarix.sjt.base.mvp.IBaseView;
import com.lorsarix.sjt.model.bean.MsgBean;

import io.reactivex.Observable;

public interface MsgContract {
    interface MsgView extends IBaseView {
        void dealWithAllMsgList(ListResult<MsgBean> listResult);

        void onError();

        void dealWithMarkAllMsgRead(Result<Result> result);
    }

    interface Model extends IBaseModel {
        /**
         * The three list methods have identical signatures and differ only in which messages they
         * cover. Each is paged by both pageNum and pageSize.
         */
        Observable<ListResult<MsgBean>> getMyAllMsgList(int pageNum, int pageSize);

        Observable<ListResult<MsgBean>> getReadMsgList(int pageNum, int pageSize);

        Observable<ListResult<MsgBean>> getUnReadMsgList(int pageNum, int pageSize);

        Observable<Result<MsgBean>> getMsgDetailById(String id);

        Observable<Result> markAllMsgRead();

        Observable<Result> markSingleMsgRead(String id);

        Observable<Result<UnReadMsgCountData>> getUnReadMsgCount();
    }

    interface MsgDetailView extends IBaseView {
        void dealWithMsgDetail(Result<MsgBean> msgBeanResult);
    }

    interface HomeMsgView extends IBaseView {
        void dealWithUnReadMsgCountResult(Result<UnReadMsgCountData> result);
    }
}
