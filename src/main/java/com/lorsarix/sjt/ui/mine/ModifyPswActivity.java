/*
 * Lets the user change their password. The title bar's "完成" (done) action reads the old, new and
 * confirmation fields and validates them locally. If they pass, it sends lowercase MD5 hex digests
 * of all three to ModifyPswPresenter. The presenter answers through dealWithModifyPsw, which
 * closes the screen on success or shows the server's message on failure.
 */
package com.lorsarix.sjt.ui.mine;

import android.view.View;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.ui.mine.presenter.ModifyPswPresenter;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.security.EncryptUtils;
import com.lorsarix.xutil.tip.ToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.edittext.ClearEditText;

public class ModifyPswActivity extends BaseTitleActivity implements UserContract.ModifyPswView {
    ClearEditText cetOldPsw;
    ClearEditText cetNewPsw;
    ClearEditText cetConfirmNewPsw;
    ModifyPswPresenter presenter;

    @Override
    protected int getInnerContentViewId() {
        return R.layout.modify_psw_content_view;
    }

    @Override
    protected void initInnerContentView() {
        cetOldPsw=(ClearEditText)findViewById(R.id.cet_old_psw);
        cetNewPsw=(ClearEditText)findViewById(R.id.cet_new_psw);
        cetConfirmNewPsw=(ClearEditText)findViewById(R.id.cet_confirm_new_psw);
        presenter = new ModifyPswPresenter(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("修改密码");
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        titleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return "完成";
            }

            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                String oldPsw=cetOldPsw.getText().toString();
                String newPsw=cetNewPsw.getText().toString();
                String confirmNewPsw=cetConfirmNewPsw.getText().toString();
                if (modifyCheck(oldPsw,newPsw,confirmNewPsw)) {
                    // Each password is hashed separately and the hex digest is lowercased, so the
                    // presenter receives three hashes and never the typed text.
                    presenter.modifyPsw(EncryptUtils.encryptMD5ToString(oldPsw).toLowerCase(),EncryptUtils.encryptMD5ToString(newPsw).toLowerCase(),EncryptUtils.encryptMD5ToString(confirmNewPsw).toLowerCase());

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

    /**
     * Checks run in a fixed order: old empty, new empty, confirmation empty, new equal to old,
     * confirmation differing from new. The first failing check shows its toast and returns false.
     * For example, old "abc", new "abd" and confirmation "abx" pass the first four checks and fail
     * on the mismatch. The comparison is on plain text, before hashing.
     */
    private boolean modifyCheck(String oldPsw,String newPsw,String confirmNewPsw){
        if (StringUtils.isEmpty(oldPsw)) {
            ToastUtils.toast("请输入原密码");
            return false;

        }
        if (StringUtils.isEmpty(newPsw)) {
            ToastUtils.toast("请输入新密码");
            return false;

        }
        if (StringUtils.isEmpty(confirmNewPsw)) {
            ToastUtils.toast("请再次输入新密码");
            return false;

        }
        if (StringUtils.equals(oldPsw,newPsw)) {
            ToastUtils.toast("新、旧密码相同");
            return false;

        }
        if (!StringUtils.equals(newPsw,confirmNewPsw)) {
            ToastUtils.toast("两次输入的新密码不一致");
            return false;

        }
        return true;
    }

    @Override
    public void dealWithModifyPsw(Result result) {
        // Success shows a fixed "password changed" message instead of the server's text. Failure
        // shows result.msg.
        if (result.isRightData()) {
            ModifyPswActivity.this.finish();
            ToastUtils.toast("密码修改成功");

        } else {
            ToastUtils.toast(result.msg);
        }
    }
}
