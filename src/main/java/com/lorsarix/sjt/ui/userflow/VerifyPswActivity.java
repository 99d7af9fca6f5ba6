/*
 * Screen that asks the user to re-enter the login password before a change goes ahead. The title
 * bar's confirm action hashes the typed text and hands it to VerifyPswPresenter. The presenter's
 * answer comes back through dealWithVerifyPsw, which closes the screen and posts a VerifyPswEvent
 * on RxBus carrying the pass flag and the redirectUrl taken from the launching Intent.
 */
package com.lorsarix.sjt.ui.userflow;

import android.content.Intent;
import android.text.InputType;
import android.view.View;

import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.rxbus.event.VerifyPswEvent;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.ui.userflow.presenter.VerifyPswPresenter;
import com.lorsarix.sjt.util.AppUtils;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.security.EncryptUtils;
import com.lorsarix.xutil.tip.ToastUtils;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.edittext.ClearEditText;

/**
 * @desc : 输入登录密码，点击确认后验证，并通过RxBus发送带redirectUrl的验证结果
 */
public class VerifyPswActivity extends BaseTitleActivity implements UserContract.VerifyPswView {

    private ClearEditText cetLoginPsw;
    /**
     * Comes from the Intent extra "redirectUrl". It stays null when there is no Intent or no such
     * extra, and is copied unchanged into the result event.
     */
    private String redirectUrl;

    /**
     * Built with this activity as its view as soon as the instance exists, before any lifecycle
     * callback, so performAction can always reach it.
     */
    VerifyPswPresenter verifyPswPresenter = new VerifyPswPresenter(this);


    @Override
    protected void initIntentData(Intent intent) {
        super.initIntentData(intent);
        if (intent != null) {
            redirectUrl = intent.getStringExtra("redirectUrl");
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("确认修改");
        titleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return ResUtils.getString(R.string.confirm);
            }

            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                if (cetLoginPsw != null && verifyPswPresenter != null) {
                    // The password is never sent as typed: it goes out as its MD5 digest string
                    // forced to lower case.
                    String trim = EncryptUtils.encryptMD5ToString(cetLoginPsw.getText().toString()).toLowerCase();
                    // An empty field sends nothing; without this check the digest of empty text
                    // would be submitted.
                    if (!StringUtils.isEmpty(cetLoginPsw.getText().toString())) {
                        verifyPswPresenter.verifyLoginPsw(trim);
                    }
                }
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
        return R.layout.verify_psw_content_view;
    }

    @Override
    protected void initInnerContentView() {
        cetLoginPsw = (ClearEditText) findViewById(R.id.cet_login_psw);
        cetLoginPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        cetLoginPsw.setHint(ResUtils.getString(R.string.verify_psw_hint));
    }

    @Override
    public void dealWithVerifyPsw(Result result) {

        VerifyPswEvent verifyPswEvent = new VerifyPswEvent();
        // The redirect target is set before the outcome is known, so the event carries it for both
        // a pass and a failure.
        verifyPswEvent.redirectUrl = redirectUrl;

        if(result.isRightData()){
            verifyPswEvent.isVerifyPass = true;
        } else {
            verifyPswEvent.isVerifyPass = false;
            // On failure the server's msg is shown as a toast, and the event still goes out with
            // isVerifyPass false.
            ToastUtils.toast(result.msg);
        }

        // The screen closes whether or not the check passed, so each launch allows one attempt;
        // the event is posted after finish() is requested.
        finish();
        RxBus.getDefault().post(verifyPswEvent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the soft keyboard whenever the screen stops being visible.
        AppUtils.closeSoftKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (verifyPswPresenter != null) {
            verifyPswPresenter.onDestroy();
        }
    }
}
