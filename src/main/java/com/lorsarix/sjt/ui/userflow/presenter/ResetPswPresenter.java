/*
 * Presenter for password reset. getResetPswAuthCode requests a code for a username and returns the
 * raw ResponseBody, and resetPsw submits the reset and returns a parsed Result, each to a matching
 * view callback. Arguments are passed on unchecked, and nothing in this class forces one call
 * before the other.
 */
package com.lorsarix.sjt.ui.userflow.presenter;

import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.model.UserModel;

import okhttp3.ResponseBody;

public class ResetPswPresenter extends BasePresenter<UserContract.ResetPswView, UserContract.Model> {


    /**
     * Creates its own UserModel; the other constructor takes a model from the caller.
     */
    public ResetPswPresenter(UserContract.ResetPswView mView) {
        super(mView);
        mModel = new UserModel();
    }

    public ResetPswPresenter(UserContract.ResetPswView mView, UserContract.Model mModel) {
        super(mView, mModel);
    }

    public void getResetPswAuthCode(String username) {
        addSubscribe(mModel.getResetPswAuthCode(username)
                .subscribeWith(new BaseSubscriber<ResponseBody>(mView) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        mView.dealWithGetResetPswAuthCode(responseBody);
                    }
                }));
    }

    public void resetPsw(String username, String authCode, String phone) {
        // Arguments go to mModel.resetPsw in the same order, so the third one, named phone, fills
        // the model's third parameter.
        addSubscribe(mModel.resetPsw(username, authCode, phone)
                .subscribeWith(new BaseSubscriber<Result>(mView) {
                    @Override
                    public void onNext(Result result) {
                        mView.dealWithResetPswResult(result);
                    }
                }));
    }

}
