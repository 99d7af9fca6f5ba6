/*
 * Requests the unread message count from the message model and forwards the whole Result,
 * unopened, to the home message view's dealWithUnReadMsgCountResult; the model is created here or
 * supplied by the caller.
 */
package com.lorsarix.sjt.ui.home.presenter;

import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.http.response.UnReadMsgCountData;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.MsgContract;
import com.lorsarix.sjt.model.MsgModel;

public class HomeMsgPresenter extends BasePresenter<MsgContract.HomeMsgView, MsgContract.Model> {

    public HomeMsgPresenter(MsgContract.HomeMsgView mView) {
        super(mView);
        // Only this constructor picks the model itself, a MsgModel, so callers that need another
        // model use the two-argument form.
        this.mModel = new MsgModel();
    }

    public HomeMsgPresenter(MsgContract.HomeMsgView mView,
                            MsgContract.Model mModel) {
        super(mView, mModel);
    }

    public void getUnReadMsgCount() {
        // Without a model the request is silently skipped and the view receives nothing.
        if (null == mModel) {
            return;
        }
        addSubscribe(mModel.getUnReadMsgCount()
                .subscribeWith(new BaseSubscriber<Result<UnReadMsgCountData>>(mView) {
                    @Override
                    public void onNext(Result<UnReadMsgCountData> unReadMsgCountDataResult) {
                        // Guards against a view reference that became null while the request was
                        // in flight.
                        if (null == HomeMsgPresenter.this.mView) {
                            return;
                        }
                        HomeMsgPresenter.this.mView.dealWithUnReadMsgCountResult(unReadMsgCountDataResult);
                    }
                }));
    }
}
