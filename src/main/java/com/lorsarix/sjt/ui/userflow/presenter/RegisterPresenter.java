/*
 * Presenter for sign-up with two independent requests. getRegisterAuthCode asks for a code for a
 * username and returns the raw ResponseBody, while regisger submits the whole form as a JSON
 * string and returns a parsed Result. Each reply goes to its own view callback, and nothing in
 * this class forces one call before the other.
 */
package com.lorsarix.sjt.ui.userflow.presenter;

import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BasePresenter;
import com.lorsarix.sjt.base.mvp.BaseSubscriber;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.model.UserModel;

import okhttp3.ResponseBody;

public class RegisterPresenter extends BasePresenter<UserContract.RegisterView, UserContract.Model> {


    /**
     * Creates its own UserModel; the other constructor takes a model from the caller.
     */
    public RegisterPresenter(UserContract.RegisterView mView) {
        super(mView);
        mModel = new UserModel();
    }

    public RegisterPresenter(UserContract.RegisterView mView, UserContract.Model mModel) {
        super(mView, mModel);
    }

    public void regisger(String registerFormJsonStr) {
        addSubscribe(mModel.register(registerFormJsonStr)
                .subscribeWith(new BaseSubscriber<Result>(mView) {
                    @Override
                    public void onNext(Result result) {
                        mView.dealWithRegister(result);
                    }
                })
        );
    }

    public void getRegisterAuthCode(String username) {
        addSubscribe(mModel.getRegisterAuthCode(username)
                .subscribeWith(new BaseSubscriber<ResponseBody>(mView) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        mView.dealWithGetRegisterAuthCode(responseBody);
                    }
                })
        );
    }


}
