/*
 * Password-reset screen that takes an account, a phone number and an image captcha, and submits
 * them through ResetPswPresenter. The presenter hands back the raw captcha response to
 * dealWithGetResetPswAuthCode, which shows it as an image or, if it is not one, reads it as a JSON
 * error and toasts the message. dealWithResetPswResult gets the reset outcome: on success it
 * clears the stored sessionId and closes the page, otherwise it toasts the server message. A
 * captcha is fetched either when the account field loses focus or when the captcha image or
 * refresh link is tapped.
 */
package com.lorsarix.sjt.ui.userflow;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.ui.userflow.presenter.ResetPswPresenter;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.common.logger.Logger;
import com.lorsarix.xutil.data.SPUtils;
import com.lorsarix.xutil.tip.ToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.edittext.ClearEditText;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;

//重置密码
public class ResetPswActivity extends BaseTitleActivity implements View.OnClickListener, UserContract.ResetPswView {

    ClearEditText cetAccount;
    ClearEditText mCetPhone;
    ClearEditText cetVerifyCode;
    ImageView ivVerifyCode;
    TextView tvChangeVerifyCode;
    TextView tvReset;

    /**
     * Created when the field is initialized, before any view exists, and released in onDestroy.
     */
    ResetPswPresenter resetPswPresenter = new ResetPswPresenter(this);

    @Override
    protected int getInnerContentViewId() {
        return R.layout.reset_psw_content_view;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        titleBar.setTitle("忘记密码");
    }

    @Override
    protected void initInnerContentView() {

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        cetAccount = (ClearEditText) findViewById(R.id.cet_account);
        mCetPhone = (ClearEditText) findViewById(R.id.cet_phone);
        // Leaving a non-empty account field triggers a captcha fetch for that account.
        cetAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!StringUtils.isEmpty(cetAccount.getText().toString()) && !hasFocus) {
                    if (resetPswPresenter != null) {
                        resetPswPresenter.getResetPswAuthCode(cetAccount.getText().toString());
                    }
                }
            }
        });
        cetVerifyCode = (ClearEditText) findViewById(R.id.cet_verify_code);
        ivVerifyCode = (ImageView) findViewById(R.id.iv_verify_code);
        tvChangeVerifyCode = (TextView) findViewById(R.id.tv_change_verify_code);
        tvReset = (TextView) findViewById(R.id.tv_reset);

        ivVerifyCode.setOnClickListener(this);
        tvChangeVerifyCode.setOnClickListener(this);
        tvReset.setOnClickListener(this);
    }



    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_verify_code:
            case R.id.tv_change_verify_code:
                // Fetching a captcha requires only a non-empty account.
                if (checkForGetAuthCode()) {
                    resetPswPresenter.getResetPswAuthCode(cetAccount.getText().toString());
                }
                break;
            case R.id.tv_reset:
                if (checkForRestPsw()) {
                    // The presenter receives the account, the captcha text and the phone, in that
                    // order.
                    resetPswPresenter.resetPsw(cetAccount.getText().toString(), cetVerifyCode.getText().toString(), mCetPhone.getText().toString());
                }

                break;
            default:
                break;
        }
    }

    /**
     * Checks only that each field is non-empty, stopping at the first empty one; the phone format
     * is not checked here.
     */
    private boolean checkForRestPsw() {
        if (StringUtils.isEmpty(cetAccount.getText().toString())) {
            ToastUtils.toast("请输入账号");
            return false;
        }
        if (StringUtils.isEmpty(mCetPhone.getText().toString())) {
            ToastUtils.toast("请输入手机号");
            return false;
        }
        if (StringUtils.isEmpty(cetVerifyCode.getText().toString())) {
            ToastUtils.toast("请输入验证码");
            return false;
        }
        return true;
    }

    private boolean checkForGetAuthCode() {
        if (StringUtils.isEmpty(cetAccount.getText().toString())) {
            ToastUtils.toast("请输入账号");
            return false;
        }
        return true;
    }

    @Override
    public void dealWithGetResetPswAuthCode(ResponseBody responseBody) {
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
        // A failed read leaves the array empty, so decoding is skipped, with no toast. A decoded
        // image replaces the captcha and shows the refresh link.
        byte[] bytes = new byte[0];
        try {
            bytes = responseBody.bytes();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bytes.length > 0) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            ivVerifyCode.setImageBitmap(bitmap);
            tvChangeVerifyCode.setVisibility(View.VISIBLE);
        }
    }

    private void processGetCodeFailResponse(ResponseBody responseBody) {
        BufferedSource source = responseBody.source();
        // UTF-8 is used when the content type gives no charset; the text is parsed as Result and
        // its msg is toasted.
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
    public void dealWithResetPswResult(Result resetPswResultResult) {
        // On success the sessionId key in the "sjt_sp" preference file is overwritten with an
        // empty string before the page closes.
        if (resetPswResultResult.isRightData()) {
            ToastUtils.toast("密码重置成功");
            SPUtils.putString(SPUtils.getSpFile("sjt_sp"), "sessionId", "");
            finish();
        } else {
            ToastUtils.toast(resetPswResultResult.msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its resources with the activity.
        if (resetPswPresenter != null) {
            resetPswPresenter.onDestroy();
        }
    }
}
