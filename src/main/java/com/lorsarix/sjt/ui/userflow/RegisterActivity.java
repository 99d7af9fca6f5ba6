/*
 * Registration screen that collects account, password, community, role, phone and an image
 * captcha, checks them locally and sends them as JSON through RegisterPresenter. The presenter
 * reports back in two ways: dealWithGetRegisterAuthCode gets the raw captcha response, which is
 * shown as an image or, if it is not one, read as a JSON error and toasted; dealWithRegister gets
 * the outcome and routes by userType to a follow-up page. Community and role are picked in
 * CommonTypeSelectActivity and come back through onActivityResult, keyed by the same codeTypeId
 * that is used as the request code. villageCode and userType start as "-1", which registerCheck
 * treats as not yet chosen.
 */
package com.lorsarix.sjt.ui.userflow;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.lorsarix.SmartBarUtils;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.api.ApiConst;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.sjt.base.http.param.RegisterForm;
import com.lorsarix.sjt.base.http.response.RegisterData;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.model.bean.SelectTypeBean;
import com.lorsarix.sjt.ui.common.CommonTypeSelectActivity;
import com.lorsarix.sjt.ui.common.CommonWebActivity;
import com.lorsarix.sjt.ui.userflow.presenter.RegisterPresenter;
import com.lorsarix.sjt.util.PhoneFormatCheckUtils;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.common.logger.Logger;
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
 * 注册页面
 */
public class RegisterActivity extends BaseTitleActivity implements UserContract.RegisterView, View.OnClickListener {


    /**
     * Created in initInnerContentView and released in onDestroy; the null checks guard calls that
     * fall outside that window.
     */
    private RegisterPresenter registerPresenter;
    private boolean isFirstGetAuthCode = true;
    private ClearEditText cetUsername;
    private ClearEditText cetPwd;
    private ClearEditText cetConfirmPwd;
    private TextView tvChooseCommunity;
    private ImageView ivProtocol;
    private TextView tvProtocol;
    private TextView tvChooseUserType;
    private ClearEditText cetPhone;
    private ClearEditText cetVerifyCode;
    private ImageView ivVerifyCode;

    /**
     * "-1" marks no community chosen; onActivityResult replaces it with the codeValue of the
     * picked item, and registerCheck rejects the form while it is still "-1".
     */
    private String villageCode = "-1";
    /**
     * Same "-1" rule as villageCode, but initInnerContentView sets "6" together with the label it
     * shows, so the role check passes unless a picker result changes it.
     */
    private String userType = "-1";

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        titleBar.setLeftImageResource(R.mipmap.common_ic_black_back);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setTitle("注册");

        // On API 23 and later the status bar is made transparent with light-status-bar mode,
        // because the title bar behind it is white; older versions fall back to a translucent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置透明状态栏
            SmartBarUtils.transparencyStatusBar(this);
            SmartBarUtils.setLightStatusBar(getWindow(), true);
        } else {
            //沉浸状态栏
            SmartBarUtils.translucentStatusBar(this, false);
        }
        titleBar.setImmersive(true);

        titleBar.setTitleColor(getResources().getColor(R.color.title_text_color));
        titleBar.setActionTextColor(getResources().getColor(R.color.red));

        // Text-only right-hand action, with no drawable resource (0) and zero padding; it opens
        // LoginActivity with a redirect URI that points at the home tab.
        titleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return "已有账号，登录";
            }

            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("redirectUrl", "sjt://main?tab=home");
                goPage(LoginActivity.class, bundle);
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
    }

    @Override
    protected int getInnerContentViewId() {
        return R.layout.register_content_view;
    }

    @Override
    protected void initInnerContentView() {
        // The presenter is created before the listeners below, so the focus listener can use it.
        registerPresenter = new RegisterPresenter(this);

        cetUsername = (ClearEditText) findViewById(R.id.cet_username);
        // When the username field loses focus and is not empty, a captcha image is requested for
        // that account without the user tapping the refresh view.
        cetUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && !StringUtils.isEmpty(cetUsername.getText().toString())) {
                    if (registerPresenter != null) {
                        registerPresenter.getRegisterAuthCode(cetUsername.getText().toString());
                    }
                }
            }
        });
        cetPwd = (ClearEditText) findViewById(R.id.cet_pwd);
        cetPhone = (ClearEditText) findViewById(R.id.cet_phone);
        cetConfirmPwd = (ClearEditText) findViewById(R.id.cet_confirm_pwd);
        RelativeLayout rlCommunityContainer = (RelativeLayout) findViewById(R.id.rl_community_container);
        tvChooseCommunity = (TextView) findViewById(R.id.tv_choose_community);
        ImageView ivNext1 = (ImageView) findViewById(R.id.iv_next1);
        RelativeLayout rlRoleContainer = (RelativeLayout) findViewById(R.id.rl_role_container);
        tvChooseUserType = (TextView) findViewById(R.id.tv_choose_user_type);
        ImageView ivNext2 = (ImageView) findViewById(R.id.iv_next2);
        cetVerifyCode = (ClearEditText) findViewById(R.id.cet_verify_code);
        ivVerifyCode = (ImageView) findViewById(R.id.iv_verify_code);
        TextView tvChangeVerifyCode = (TextView) findViewById(R.id.tv_change_verify_code);
        ivProtocol = (ImageView) findViewById(R.id.iv_protocol);
        tvProtocol = (TextView) findViewById(R.id.tv_protocol);
        // Flips the selection state the layout gives the agreement icon, so from the default
        // unselected state the agreement starts out checked; registerCheck requires it to be
        // selected.
        ivProtocol.setSelected(!ivProtocol.isSelected());
        TextView tvRegister = (TextView) findViewById(R.id.tv_register);

        // The shown label and the userType code are set together, so the form is valid without
        // ever opening the role picker.
        tvChooseUserType.setText("普通用户");
        userType = "6";

        // Every clickable view shares onClick, which dispatches on the view id.
        rlCommunityContainer.setOnClickListener(this);
        tvChooseCommunity.setOnClickListener(this);
        ivNext1.setOnClickListener(this);
        ivProtocol.setOnClickListener(this);
        tvProtocol.setOnClickListener(this);
        rlRoleContainer.setOnClickListener(this);
        tvChooseUserType.setOnClickListener(this);
        ivNext2.setOnClickListener(this);
        ivVerifyCode.setOnClickListener(this);
        tvChangeVerifyCode.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // A fresh bundle is made on each click and filled only by the branches that navigate.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            //选择社区
            case R.id.iv_next1:
            case R.id.rl_community_container:
            case R.id.tv_choose_community:
                bundle.putString("typeSelectTitle", "选择社区/村");
                bundle.putInt("codeTypeId", 31);//社区
                // codeTypeId is also passed as the request code, so onActivityResult can tell a
                // community result (31) from a role result (1).
                goPageForResult(CommonTypeSelectActivity.class, bundle.getInt("codeTypeId"), bundle);
                break;
            //选择角色
            case R.id.iv_next2:
            case R.id.rl_role_container:
            case R.id.tv_choose_user_type:
                bundle.putString("typeSelectTitle", "选择角色");
                bundle.putInt("codeTypeId", 1);//角色类型
                goPageForResult(CommonTypeSelectActivity.class, bundle.getInt("codeTypeId"), bundle);
                break;
            case R.id.iv_protocol:
                ivProtocol.setSelected(!ivProtocol.isSelected());
                break;
            //获取验证码
            case R.id.iv_verify_code:
            case R.id.tv_change_verify_code:
                // Refreshing the captcha needs only a non-empty username; no other field is
                // checked.
                if (verifyCodeCheck() && registerPresenter != null) {
                    registerPresenter.getRegisterAuthCode(cetUsername.getText().toString());
                }
                break;
            //用户协议
            case R.id.tv_protocol:
                bundle.putString("webUrl", ApiConst.Url.register);
                bundle.putString("webTitle", "用户协议");
                goPage(CommonWebActivity.class, bundle);
                break;
            //注册
            case R.id.tv_register:
                // The form is built only after every registerCheck rule passes; Gson turns it into
                // a JSON string for the presenter, and the outcome arrives in dealWithRegister.
                if (registerCheck()) {
                    RegisterForm registerForm = getRegisterForm();
                    String registerFormJsonStr = new GsonBuilder().create().toJson(registerForm);
                    registerPresenter.regisger(registerFormJsonStr);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The bean is read even when the picker was cancelled, but it is applied only with RESULT_OK
     * and a non-null bean; other request codes are ignored. For example, picking a community with
     * codeValue "12" changes villageCode from "-1" to "12", which clears the community check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        SelectTypeBean bean = null;
        if (data != null) {
            bean = (SelectTypeBean) data.getSerializableExtra("typeSelectBean");
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == 31 && bean != null) {//选择小区/社区/村
                tvChooseCommunity.setText(bean.nameCn);
                villageCode = bean.codeValue;
            } else if (requestCode == 1 && bean != null) {//用户类型
                tvChooseUserType.setText(bean.nameCn);
                userType = bean.codeValue;
            }
        }
    }

    /**
     * The rules run in a fixed order and stop at the first failure with a single toast, so the
     * user sees only the earliest problem. The passwords are compared before the format check, so
     * a mismatch is reported even when both are malformed.
     */
    private boolean registerCheck() {
        if (StringUtils.isEmpty(cetUsername.getText())) {
            ToastUtils.toast("请输入账号");
            return false;
        }
        if (!StringUtils.isValidUsername(cetUsername.getText().toString())) {
            ToastUtils.toast("账号只能用数字、字母和下划线，首字符必须为字母或数字，手机号也可以，4-20位");
            return false;
        }
        if (StringUtils.isEmpty(cetPwd.getText())) {
            ToastUtils.toast("请输入密码");
            return false;
        }
        if (StringUtils.isEmpty(cetConfirmPwd.getText())) {
            ToastUtils.toast("请再次输入密码");
            return false;
        }
        if (!StringUtils.equals(cetPwd.getText().toString(), cetConfirmPwd.getText().toString())) {
            ToastUtils.toast("两次输入的密码不一致");
            return false;
        }
        if (!StringUtils.isValidPsw(cetPwd.getText().toString())) {
            ToastUtils.toast("密码是特殊字符，空格也行，限制6位数");
            return false;
        }
        if (StringUtils.equals("-1", villageCode)) {
            ToastUtils.toast("请选择您所在的社区");
            return false;
        }

        if (StringUtils.equals("-1", userType)) {
            ToastUtils.toast("请选择用户类型");
            return false;
        }
        String phone = cetPhone.getText().toString();
        // The phone must be exactly 11 characters and then pass both the numeric and the
        // isChinaPhoneLegal checks. A 10-digit entry gets the length hint, and 11 characters
        // containing a letter get the format hint.
        if (StringUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.toast(getString(R.string.register_phone_no_hint));
            return false;
        } else if (!PhoneFormatCheckUtils.isNumeric(phone) || !PhoneFormatCheckUtils.isChinaPhoneLegal(phone)) {
            ToastUtils.toast(getString(R.string.register_phone_real_hint));
            return false;
        }
        if (TextUtils.isEmpty(cetVerifyCode.getText())) {
            ToastUtils.toast("请输入验证码");
            return false;
        }

        // The agreement is checked last, so it is reported only once every field is valid.
        if (!ivProtocol.isSelected()) {
            ToastUtils.toast("请同意《苏家垟微社区》协议");
            return false;
        }
        return true;
    }

    /**
     * The only requirement before fetching a captcha is a non-empty username.
     */
    private boolean verifyCodeCheck() {
        if (TextUtils.isEmpty(cetUsername.getText())) {
            ToastUtils.toast("请输入账号");
            return false;
        }
        return true;
    }

    private RegisterForm getRegisterForm() {
        RegisterForm registerForm = new RegisterForm();
        registerForm.setLoginName(cetUsername.getText().toString());
        // Each password field is sent as a lowercased MD5 string, not as the typed text; both are
        // hashed separately, so the server compares two hashes.
        registerForm.setPassword(EncryptUtils.encryptMD5ToString(cetPwd.getText().toString()).toLowerCase());
        registerForm.setConfirmPassword(EncryptUtils.encryptMD5ToString(cetConfirmPwd.getText().toString()).toLowerCase());
        registerForm.setHumanType(userType);
        registerForm.setMobile(cetPhone.getText().toString());
        // Guards against a null Editable; otherwise authentiCode is simply left unset.
        if (cetVerifyCode.getText() != null) {
            registerForm.setAuthentiCode(cetVerifyCode.getText().toString());
        }
        registerForm.setVillageCode(villageCode);

        return registerForm;
    }

    /**
     * A body whose top-level media type is "image" (for example image/png) is decoded as the
     * captcha; any other type, such as application/json, is parsed as a Result error. A body with
     * no content type is ignored, and any exception is only logged.
     */
    @Override
    public void dealWithGetRegisterAuthCode(ResponseBody responseBody) {
        if (responseBody != null) {
            try {
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    if (TextUtils.equals(contentType.type(), "image")) {
                        processGetCodeSuccessResponse(responseBody);
                    } else {
                        processGetCodeFailResponse(responseBody);
                    }
                }
            } catch (Exception e) {
                Logger.e(e);
            }
        }
    }

    private void processGetCodeSuccessResponse(ResponseBody responseBody) {
        // Starting with an empty array means a failed read leaves the length at 0 and skips
        // decoding, after a retry toast. On success the bitmap replaces the captcha image and the
        // refresh link is made visible.
        byte[] bytes = new byte[0];
        try {
            bytes = responseBody.bytes();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.toast("验证码获取失败，请重试");
        }
        if (bytes.length > 0) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            ivVerifyCode.setImageBitmap(bitmap);
            findViewById(R.id.tv_change_verify_code).setVisibility(View.VISIBLE);
        }
    }

    private void processGetCodeFailResponse(ResponseBody responseBody) {
        BufferedSource source = responseBody.source();
        // UTF-8 is the fallback when the content type has no charset parameter. The body is read
        // whole, parsed by Gson into Result, and its msg is toasted; an IOException is only
        // printed.
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(charset);
            if (charset != null) {
                try {
                    String s = source.readString(charset);
                    Result result = new GsonBuilder().create().fromJson(s, Result.class);
                    if (result != null) {
                        ToastUtils.toast(result.msg);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void dealWithRegister(Result<RegisterData> registerDataResult) {
        // On success the route depends on userType: "3" goes to CompleteGroupInfoActivity with the
        // returned id plus the entered account and password, "4" goes to
        // CompleteVolunteerInfoActivity with the id only, and anything else goes to
        // RegisterSuccessActivity. This page finishes in every success case, while a failure
        // toasts the server message and keeps the form.
        if (registerDataResult.isRightData()) {//注册成功
            if (StringUtils.equals("3", userType)) {//需要完善群组信息
                Bundle bd = new Bundle();
                // data.getVal() must be a decimal integer string; anything else makes
                // Integer.valueOf throw NumberFormatException.
                bd.putInt("id", Integer.valueOf(registerDataResult.data.getVal()));
                bd.putBoolean("from_page", true);
                bd.putString("account", cetUsername.getText().toString());
                bd.putString("password", cetPwd.getText().toString());
                goPage(CompleteGroupInfoActivity.class, bd);
            } else if (StringUtils.equals("4", userType)) {//志愿者，需要完善志愿者信息
                Bundle bd = new Bundle();
                bd.putInt("id", Integer.valueOf(registerDataResult.data.getVal()));
                goPage(CompleteVolunteerInfoActivity.class, bd);
            } else {
                goPage(RegisterSuccessActivity.class);
            }
            finish();
        } else {
            ToastUtils.toast(registerDataResult.msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in initInnerContentView.
        if (registerPresenter != null) {
            registerPresenter.onDestroy();
        }
    }
}
