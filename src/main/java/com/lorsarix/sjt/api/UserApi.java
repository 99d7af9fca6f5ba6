/*
 * Retrofit interface for account work: login, registration with auth codes, organisation and
 * volunteer upgrades, real-name certification, profile read and update, mobile and password
 * changes, a password check, suggestions, logout and a login-state check. Every POST is
 * form-encoded, and several send a single jsonStr field whose JSON the caller builds. Calls return
 * Observables of Result wrappers, except login and the two auth-code requests, which return the
 * raw ResponseBody for the caller to parse.
 */
package com.lorsarix.sjt.api;

import com.lorsarix.sjt.base.http.response.RegisterData;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.model.bean.UserBean;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserApi {

    /**
     * 身份信息认证
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/sjt/human/certification")
    Observable<Result> realNameAuth(@Field("jsonStr") String jsonStr);

    /**
     * 登录
     *
     * @param username
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("/sjt/thirdLogin")
    Observable<ResponseBody> login(@Field("username") String username, @Field("password") String password);

    /**
     * 提交意见建议
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/sjt/suggest/create")
    Observable<Result> submitSuggest(@Field("jsonStr") String jsonStr);

    /**
     * 获取用户信息
     *
     * @return
     */
    @GET("/sjt/human/getById")
    Observable<Result<UserBean>> getUserInfo(@Query("id") int id);

    /**
     * 修改用户信息
     *
     * @return
     */
    @GET("/sjt/human/update")
    Observable<Result> updateUserInfo(@Query("jsonStr") String updateJsonStr);

    /**
     * 注册
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/sjt/human/register")
    Observable<Result<RegisterData>> register(@Field("jsonStr") String jsonStr);

    /**
     * 注册获取验证码
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/sjt/human/genRegistAuthCode")
    Observable<ResponseBody> getRegisterAuthCode(@Field("loginName") String loginName);

    /**
     * 机构注册
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/sjt/human/organUpgrade")
    Observable<Result> registerOrganUpgrade(@Field("jsonStr") String jsonStr);

    /**
     * 志愿者注册
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/sjt/human/serviceUpgrade")
    Observable<Result> registerVolunteerUpgrade(@Field("jsonStr") String jsonStr);

    /**
     * 修改手机号码
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/sjt/human/modifyMobile")
    Observable<Result> modifyMobile(@Field("mobile") String mobile,
                                    @Field("newMobile") String newMobile);

    /**
     * 修改密码
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/sjt/human/modifyPassword")
    Observable<Result> modifyPsw(@Field("oldPwd") String oldPwd,
                                 @Field("newPwd") String newPwd,
                                 @Field("confirmPwd") String confirmPwd);

    /**
     * 重置密码
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/sjt/human/forgetPassword")
    Observable<Result> resetPsw(@Field("loginName") String loginName,
                                @Field("authentiCode") String authentiCode,
                                @Field("mobile") String mobile);

    /**
     * 重置密码获取验证码
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/sjt/human/genResetAuthCode")
    Observable<ResponseBody> getResetPswAuthCode(@Field("loginName") String loginName);

    /**
     * 校验密码
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/sjt/human/validPwd")
    Observable<Result> verifyPsw(@Field("password") String password);

    /**
     * 退出
     *
     * @return
     */
    @GET("/sjt/exit")
    Observable<Result> exit();

    /**
     * 验证是否登录
     *
     * @return
     */
    @GET("/sjt/isLogin")
    Observable<Result> isLogin();

}
