/*
 * Turns each user account operation (login, registration, verification codes, password and mobile
 * changes, profile, exit, feedback and upgrade requests) into one Retrofit call on the user API,
 * composed with the shared network transformer. No method keeps state: each builds the service
 * from BaseModel's Retrofit client, forwards its arguments and returns the Observable. Replies
 * come in three shapes, a raw ResponseBody, a plain Result, or a Result carrying typed data, and
 * the subscriber must handle whichever the method declares.
 */
package com.lorsarix.sjt.model;

import com.lorsarix.sjt.api.UserApi;
import com.lorsarix.sjt.base.http.RxTransformer;
import com.lorsarix.sjt.base.http.response.RegisterData;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.BaseModel;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.model.bean.UserBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

/**
 * <p>类描述：用户 model层</p>
 * 参数按位置传给UserApi，与调用方的顺序一致
 */

public class UserModel extends BaseModel implements UserContract.Model {

    /**
     * A new proxy is created per call; no service instance is kept between requests.
     */
    private UserApi api() {
        return mRetrofitClient.getRetrofit().create(UserApi.class);
    }

    @Override
    public Observable<ResponseBody> login(String username, String password) {
        // Returns the raw body, so parsing the login reply is left to the subscriber.
        return api().login(username, password)
                .compose(RxTransformer.<ResponseBody>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result> isLogin() {
        return api().isLogin()
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result<RegisterData>> register(String jsonStr) {
        // Unlike most methods here, the reply is typed as Result<RegisterData>.
        return api().register(jsonStr)
                .compose(RxTransformer.<Result<RegisterData>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<ResponseBody> getRegisterAuthCode(String loginName) {
        // Both verification-code requests return raw bodies and differ only in the endpoint they
        // call.
        return api().getRegisterAuthCode(loginName)
                .compose(RxTransformer.<ResponseBody>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<ResponseBody> getResetPswAuthCode(String loginName) {
        return api().getResetPswAuthCode(loginName)
                .compose(RxTransformer.<ResponseBody>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result> resetPsw(String loginName, String authentiCode, String mobile) {
        return api().resetPsw(loginName, authentiCode, mobile)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result> verifyPsw(String password) {
        return api().verifyPsw(password)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result> modifyMobile(String mobile, String newMobile) {
        return api().modifyMobile(mobile, newMobile)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result> modifyPsw(String oldPwd, String newPwd, String confirmPwd) {
        return api().modifyPsw(oldPwd, newPwd, confirmPwd)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result> updateUserInfo(String jsonStr) {
        // JSON strings such as this one are built by the caller and passed through untouched.
        return api().updateUserInfo(jsonStr)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result<UserBean>> getUserInfo(int id) {
        // The only call in this model whose reply carries a typed user record.
        return api().getUserInfo(id)
                .compose(RxTransformer.<Result<UserBean>>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result> exit() {
        return api().exit()
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result> submitSuggest(String jsonStr) {
        return api().submitSuggest(jsonStr)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result> toRealNameAuth(String jsonStr) {
        // Delegates to realNameAuth; the contract method and the API method carry different names.
        return api().realNameAuth(jsonStr)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result> registerVolunteerUpgrade(String jsonStr) {
        // Volunteer and organisation upgrades take the same JSON-string form and return a plain
        // Result.
        return api().registerVolunteerUpgrade(jsonStr)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }

    @Override
    public Observable<Result> registerOrganUpgrade(String jsonStr) {
        return api().registerOrganUpgrade(jsonStr)
                .compose(RxTransformer.<Result>getNetworkObservaleTransformer());
    }
}
