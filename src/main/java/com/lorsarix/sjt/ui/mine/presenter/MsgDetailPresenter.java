/*
 * Loads one message by id and forwards the Result<MsgBean> unchanged to a
 * MsgContract.MsgDetailView. It uses the same subscribe-and-register pattern through addSubscribe
 * as the other presenters here, with MsgModel as the default model.
 */
package com.lorsarix.sjt.ui.mine.presenter;

import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.MsgContract;
import com.lorsarix.sjt.model.MsgModel;
import com.lorsarix.sjt.model.bean.MsgBean;

public class MsgDetailPresenter extends BasePresenter<MsgContract.MsgDetailView, MsgContract.Model> {

    public MsgDetailPresenter(MsgContract.MsgDetailView view) {
        super(view);
        mModel = new MsgModel();
    }

    public MsgDetailPresenter(MsgContract.MsgDetailView view, MsgContract.Model model) {
        super(view, model);
    }

    /**
     * id is passed to the model as a string; a missing model means no request and no callback.
     */
    public void getMsgDetailById(String id) {
        if (mModel == null) return;
        addSubscribe(
                mModel.getMsgDetailById(id)
                        .subscribeWith(new BaseSubscriber<Result<MsgBean>>(mView) {
                            @Override
                            public void onNext(Result<MsgBean> msgDetailDataResult) {
                                // mView is checked again here because the response arrives
                                // asynchronously, after the request was started.
                                if (mView == null) return;
                                mView.dealWithMsgDetail(msgDetailDataResult);
                            }
                        })
        );
    }
}
