/*
 * Declares the account contract. The Model covers login, session check, registration, auth codes,
 * password reset, verify and change, mobile change, profile read and update, logout, suggestions,
 * real-name auth and two upgrade registrations. Each screen has its own View, whose callbacks take
 * the result type of its calls. login and both auth-code requests emit a raw ResponseBody, so
 * their views receive an unparsed body; all other calls emit Result wrappers.
 */
package com.lorsarix.sjt.contract;

import com.lorsarix.sjt.base.http.response.RegisterData;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.base.mvp.IBaseModel;
import com.lorsarix.sjt.base.mvp.IBaseView;
import com.lorsarix.sjt.model.bean.UserBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public interface UserContract {
    interface Model extends IBaseModel {
        /**
         * The emitted ResponseBody is unparsed, so LoginView.dealWithLogin must read the body
         * itself. LoginView.dealWithError receives a String message rather than a Throwable.
         */
        Observable<ResponseBody> login(String mobile, String password);

        Observable<Result> isLogin();

        Observable<Result<RegisterData>> register(String mobile);

        Observable<ResponseBody> getRegisterAuthCode(String mobile);

        Observable<ResponseBody> getResetPswAuthCode(String mobile);

        Observable<Result> resetPsw(String mobile, String authCode, String psw);

        Observable<Result> verifyPsw(String password);

        Observable<Result> modifyMobile(String authCode, String mobile);

        /**
         * The argument order is newPsw, then oldPsw, then secondPsw. All three are Strings, so
         * swapping them still compiles.
         */
        Observable<Result> modifyPsw(String newPsw, String oldPsw, String secondPsw);

        /**
         * updateUserInfo, toRealNameAuth and both upgrade calls each take their whole payload as
         * one String body rather than as typed fields.
         */
        Observable<Result> updateUserInfo(String body);

        /**
         * requestType is an int passed to the request. Both MineView and PersonalInfoView accept
         * the Result<UserBean> this call emits.
         */
        Observable<Result<UserBean>> getUserInfo(int requestType);

        Observable<Result> exit();

        Observable<Result> submitSuggest(String content);

        Observable<Result> toRealNameAuth(String body);

        Observable<Result> registerVolunteerUpgrade(String body);

        Observable<Result> registerOrganUpgrade(String body);
    }

    interface LoginView extends IBaseView {
        void dealWithError(String info);

        void dealWithLogin(ResponseBody responseBody);
    }

    interface RegisterView extends IBaseView {
        void dealWithRegister(Result<RegisterData> registerData);

        void dealWithGetRegisterAuthCode(ResponseBody responseBody);
    }

    interface CompleteOrganView extends IBaseView {
        void dealWithCompleteOrganResult(Result result);
    }

    interface CompleteServiceView extends IBaseView {
        void dealWithCompleteServiceResult(Result result);
    }

    interface MineView extends IBaseView {
        void exit(Result result);

        void dealWithUserInfo(Result<UserBean> result);
    }

    interface RealNameView extends IBaseView {
        void dealWithCompleteResult(Result result);

        void onError();
    }

    interface PersonalInfoView extends IBaseView {
        void dealWithUserInfo(Result<UserBean> result);

        void dealWithUpdateUserInfo(Result result);
    }

    interface ModifyMobileView extends IBaseView {
        void dealWithModifyMobile(Result result);
    }

    interface ModifyPswView extends IBaseView {
        void dealWithModifyPsw(Result result);
    }

    interface SuggestView extends IBaseView {
        void dealWithSuggestSubmit(Result result);
    }

    interface ResetPswView extends IBaseView {
        void dealWithGetResetPswAuthCode(ResponseBody responseBody);

        void dealWithResetPswResult(Result result);
    }

    interface IsLoginView extends IBaseView {
        void dealWithIsLogin(Result result);
    }

    interface VerifyPswView extends IBaseView {
        void dealWithVerifyPsw(Result result);
    }
}
