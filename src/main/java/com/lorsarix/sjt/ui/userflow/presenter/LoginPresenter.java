/*
 * Presenter for sign-in: login sends the username and password to the model and hands the raw
 * ResponseBody to the view, which has to read it itself.
 */
package com.lorsarix.sjt.ui.userflow.presenter;

import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.model.UserModel;

import okhttp3.ResponseBody;

public class LoginPresenter extends BasePresenter<UserContract.LoginView, UserContract.Model> {

    /**
     * Creates its own UserModel; the other constructor takes a model from the caller.
     */
    public LoginPresenter(UserContract.LoginView mView) {
        super(mView);
        mModel = new UserModel();
    }

    public LoginPresenter(UserContract.LoginView mView, UserContract.Model mModel) {
        super(mView, mModel);
    }

    public void login(String username, String password) {
        addSubscribe(mModel.login(username, password)
                .subscribeWith(new BaseSubscriber<ResponseBody>(mView) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        mView.dealWithLogin(responseBody);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideDialog();
                    }
                }));
    }


}
