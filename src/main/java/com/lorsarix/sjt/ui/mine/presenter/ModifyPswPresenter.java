/*
 * Submits a password change through UserContract.Model and passes the server's Result unchanged to
 * a UserContract.ModifyPswView via a BaseSubscriber registered with addSubscribe. UserModel is
 * used unless a model is injected.
 */
package com.lorsarix.sjt.ui.mine.presenter;

import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.model.UserModel;

public class ModifyPswPresenter extends BasePresenter<UserContract.ModifyPswView, UserContract.Model> {

    public ModifyPswPresenter(UserContract.ModifyPswView view) {
        super(view);
        mModel = new UserModel();
    }

    public ModifyPswPresenter(UserContract.ModifyPswView view, UserContract.Model model) {
        super(view, model);
    }

    /**
     * All three values, including the confirmation, are sent to the model as given; whether newPsw
     * equals confirmPsw is not checked here.
     */
    public void modifyPsw(String oldPsw, String newPsw, String confirmPsw) {
        if (mModel == null) return;
        addSubscribe(
                mModel.modifyPsw(oldPsw, newPsw, confirmPsw)
                        .subscribeWith(new BaseSubscriber<Result>(mView) {
                            @Override
                            public void onNext(Result result) {
                                if (mView == null) return;
                                // The view receives the raw Result and decides how to report the
                                // outcome.
                                mView.dealWithModifyPsw(result);
                            }
                        })
        );
    }
}
