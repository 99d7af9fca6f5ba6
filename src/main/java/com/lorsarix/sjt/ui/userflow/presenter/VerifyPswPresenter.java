/*
 * Presenter that sends the already hashed login password to the model's verifyPsw and hands the
 * Result to the view's dealWithVerifyPsw.
 */
package com.lorsarix.sjt.ui.userflow.presenter;

import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.model.UserModel;

public class VerifyPswPresenter extends BasePresenter<UserContract.VerifyPswView, UserContract.Model> {

    public VerifyPswPresenter(UserContract.VerifyPswView mView) {
        super(mView);
        mModel = new UserModel();
    }

    public VerifyPswPresenter(UserContract.VerifyPswView mView, UserContract.Model mModel) {
        super(mView, mModel);
    }

    public void verifyLoginPsw(String loginPsw) {
        // With no model the request is skipped silently, and the view then gets no callback at
        // all.
        if (mModel != null) {
            addSubscribe(mModel.verifyPsw(loginPsw).subscribeWith(new BaseSubscriber<Result>(mView) {
                @Override
                public void onNext(Result result) {
                    // A reply that arrives when the view reference is null is dropped.
                    if (mView == null) return;
                    mView.dealWithVerifyPsw(result);
                }
            }));
        }
    }


}
