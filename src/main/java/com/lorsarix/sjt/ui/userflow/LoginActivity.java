/*
 * Drives the login screen: it checks that the account and password fields are filled in, clears
 * the stored session id, and passes the account and a lower-cased MD5 digest of the password to
 * LoginPresenter. The presenter answers through dealWithLogin or dealWithError. A successful
 * response is parsed twice, first as a plain Result to check success and then as
 * Result<LoginData>. Then loginSuccess opens the screen named by the redirectUrl extra, stores the
 * session and user fields in the "sjt_sp" preferences file, and posts a LoginSuccessEvent on
 * RxBus.
 */
package com.lorsarix.sjt.ui.userflow;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.rxbus.event.LoginSuccessEvent;

import com.google.gson.reflect.TypeToken;
import com.lorsarix.SmartBarUtils;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.api.ApiConst;
import com.lorsarix.sjt.api.Const;
import com.lorsarix.sjt.base.BaseActivity;
import com.lorsarix.sjt.base.http.response.LoginData;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.ui.MainActivity;
import com.lorsarix.sjt.ui.book.BookSubmitActivity;
import com.lorsarix.sjt.ui.common.PublishCommentActivity;
import com.lorsarix.sjt.ui.dynamics.DynamicsSearchActivity;
import com.lorsarix.sjt.ui.elegant.MyElegantActivity;
import com.lorsarix.sjt.ui.home.FyUploadActivity;
import com.lorsarix.sjt.ui.home.HomeSearchActivity;
import com.lorsarix.sjt.ui.mine.MyMsgListActivity;
import com.lorsarix.sjt.ui.userflow.presenter.LoginPresenter;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.common.logger.Logger;
import com.lorsarix.xutil.data.SPUtils;
import com.lorsarix.xutil.net.JsonUtil;
import com.lorsarix.xutil.security.EncryptUtils;
import com.lorsarix.xutil.tip.ToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.edittext.ClearEditText;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;

/**
 * @describe 登录界面
 */
public class LoginActivity extends BaseActivity implements UserContract.LoginView, View.OnClickListener {


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_login_icon)
    ImageView ivLoginIcon;
    @BindView(R.id.v_divider1)
    View vDivider1;
    @BindView(R.id.cet_login)
    ClearEditText cetLogin;
    @BindView(R.id.h_divider1)
    View hDivider1;
    @BindView(R.id.tv_username_error_tips)
    TextView tvUsernameErrorTips;
    @BindView(R.id.iv_psw_icon)
    ImageView ivPswIcon;
    @BindView(R.id.v_divider2)
    View vDivider2;
    @BindView(R.id.cet_psw)
    ClearEditText cetPsw;
    @BindView(R.id.h_divider2)
    View hDivider2;
    @BindView(R.id.tv_psw_error_tips)
    TextView tvPswErrorTips;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_forgot_psw)
    TextView tvForgotPsw;
    /**
     * Created in initViews with this activity as its view, so every login result comes back
     * through dealWithLogin or dealWithError.
     */
    LoginPresenter loginPresenter;
    /**
     * Target link read from the "redirectUrl" intent extra; it may be null, and it picks both the
     * page shown after login and the tab opened on back.
     */
    private String redirectUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initIntentData(Intent intent) {
        // The extra is read here and again in onNewIntent, so an intent delivered to an already
        // running instance replaces the earlier target.
        super.initIntentData(intent);
        if (intent != null){
            redirectUrl = intent.getStringExtra("redirectUrl");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null){
            redirectUrl = intent.getStringExtra("redirectUrl");
        }
    }

    @Override
    protected void initViews() {
        // The presenter is built before the click listeners are set below, so a tap on the login
        // button always finds it in place.
        loginPresenter = new LoginPresenter(this);
        titleBar.setLeftImageResource(R.mipmap.common_ic_black_back);

        // On API 23 and up the status bar is made transparent with dark icons; older versions fall
        // back to a translucent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SmartBarUtils.transparencyStatusBar(this);
            SmartBarUtils.setLightStatusBar(getWindow(), true);
        }else {
            SmartBarUtils.translucentStatusBar(this,false);
        }
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setTitle("登录");
        titleBar.setImmersive(true);
        titleBar.setTitleColor(getResources().getColor(R.color.title_text_color));
        titleBar.setActionTextColor(getResources().getColor(R.color.red));
        // A text-only action with drawable 0 and no padding; tapping it opens RegisterActivity
        // without closing this screen.
        titleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return "注册";
            }

            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                goPage(RegisterActivity.class);
            }

            @Override
            public int leftPadding() {
                return 0;
            }

            @Override
            public int rightPadding() {
                return 0;
            }
        });
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Puts the cursor after any text already in the account field.
        if (cetLogin.getText() != null){
            cetLogin.setSelection(cetLogin.getText().length());
        }

        // INVISIBLE rather than GONE, so the tip rows keep their space and the layout does not
        // jump.
        tvUsernameErrorTips.setVisibility(View.INVISIBLE);
        tvPswErrorTips.setVisibility(View.INVISIBLE);

        tvLogin.setOnClickListener(this);
        tvForgotPsw.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(!StringUtils.isEmpty(redirectUrl) && redirectUrl.contains("sjt://main?tab=mine")){
            Bundle bundle=new Bundle();
            bundle.putInt("openTab", 0);
            goPage(MainActivity.class,bundle);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forgot_psw:
                goPage(ResetPswActivity.class);
                break;
            case R.id.tv_login:
                //重新设置sessionId为空值
                SPUtils.putString(SPUtils.getSpFile("sjt_sp"), "sessionId", "");
                // The session id is cleared before validation, so it stays blank even when
                // loginCheck rejects the input.
                if(loginCheck()){
                    String username = cetLogin.getText().toString();
                    String password = cetPsw.getText().toString();
                    showFloatLoadingDialog("登录",false);
                    // The raw password is never sent; for example, "abc" is sent as its
                    // 32-character hex MD5 digest in lower case.
                    loginPresenter.login(username,EncryptUtils.encryptMD5ToString(password).toLowerCase());
                }
                break;
        }
    }

    //登录参数检查
    private boolean loginCheck() {
        // Stops at the first empty field, account before password, so only one toast shows at a
        // time.
        if (StringUtils.isEmpty(cetLogin.getText().toString())){
            ToastUtils.toast("请输入账号");
            return false;
        }
        if (StringUtils.isEmpty(cetPsw.getText().toString())){
            ToastUtils.toast("请输入密码");
            return false;
        }
        return true;
    }

    @Override
    public void dealWithError(String msg) {
        hideDialog();
        ToastUtils.toast(msg);
    }

    @Override
    public void dealWithLogin(ResponseBody data) {
        hideDialog();
        if (data != null){
            BufferedSource source = data.source();
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = data.contentType();
            if (contentType != null) {
                // The charset comes from the content type and falls back to UTF-8 when it names
                // none; a body with no content type at all is not read.
                charset = contentType.charset(charset);
                if(charset != null){
                    try {
                        String bodyString = source.readString(charset);
                        // The untyped parse only decides success or failure; the typed
                        // Result<LoginData> is parsed from the same string only when isRightData
                        // holds.
                        Result result = JsonUtil.fromJson(bodyString, Result.class);
                        if (result != null) {
                            if (result.isRightData()) {
                                Result<LoginData> loginDataResult = JsonUtil.fromJson(bodyString, new TypeToken<Result<LoginData>>() {
                                }.getType());
                                if (loginDataResult != null) {
                                    loginSuccess(loginDataResult);
                                }
                            } else {
                                loginFailed(result);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A read failure is logged and shown as a generic failure toast.
                        ToastUtils.toast("登录失败");
                    }
                }
            }
        }
    }

    /**
     * Navigates first and closes this screen on every branch, then stores the session and user
     * fields and tells listeners that login succeeded.
     */
    private void loginSuccess(Result<LoginData> loginDataResult) {
        Logger.dTag("Devon",loginDataResult.data.toString());
        if (!TextUtils.isEmpty(redirectUrl)){
            if (redirectUrl.contains("sjt://main?tab=mine")) {
                Bundle bundle=new Bundle();
                bundle.putInt("openTab", 4);
                goPage(MainActivity.class,bundle);
            } else if (redirectUrl.contains("sjt://main?tab=home")) {
                Bundle bundle = new Bundle();
                bundle.putInt("openTab", 0);
                goPage(MainActivity.class, bundle);
            } else if (redirectUrl.contains("sjt://msgList")) {
                goPage(MyMsgListActivity.class);
            } else if (redirectUrl.contains("sjt://goMyElegantList")) {
                MyElegantActivity.start(mContext, 18, 0);
            } else if (redirectUrl.contains("sjt://dynamicsSearch")) {
                goPage(DynamicsSearchActivity.class);
            } else if (redirectUrl.contains("sjt://publishComment")) {
                // This screen's own extras, which include redirectUrl, are passed on to
                // PublishCommentActivity.
                Bundle bundle = getIntent().getExtras();
                goPage(PublishCommentActivity.class, bundle);
            }  else if (redirectUrl.contains("sjt://homeSearch")) {
                goPage(HomeSearchActivity.class);
            } else if (redirectUrl.contains(Const.Schema.goBookSubmit)) {
                goPage(BookSubmitActivity.class);
            } else if (redirectUrl.contains("sjt://goFyUpload")) {
                goPage(FyUploadActivity.class);
            }
            finish();
        }else {
            finish();
        }

        // Session id, human id, user type, phone number and user name are written to the "sjt_sp"
        // file, replacing the empty session id set on the login tap.
        SPUtils.putString(SPUtils.getSpFile("sjt_sp"), "sessionId", loginDataResult.data.getSessionId());
        SPUtils.putInt(SPUtils.getSpFile("sjt_sp"), "humanId", loginDataResult.data.getHumanId());
        SPUtils.putInt(SPUtils.getSpFile("sjt_sp"), ApiConst.CommonParams.UserType, loginDataResult.data.getUserType());
        SPUtils.putString(SPUtils.getSpFile("sjt_sp"), ApiConst.CommonParams.UserMobile, loginDataResult.data.getPhonenumber());
        SPUtils.putString(SPUtils.getSpFile("sjt_sp"), ApiConst.CommonParams.UserName, loginDataResult.data.getUserName());
        // Posted after the preferences are written, so listeners that read them on this event see
        // the new values.
        RxBus.getDefault().post(new LoginSuccessEvent());
    }

    private void loginFailed(Result result) {
        // Shows the msg field of the failed result exactly as the server sent it.
        ToastUtils.toast(result.msg);
    }
}
