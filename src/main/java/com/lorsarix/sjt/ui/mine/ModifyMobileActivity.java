/*
 * Lets the user change their contact phone number. The old number can arrive as the "mobile"
 * intent extra and is used to prefill the first field. The title bar's "完成" (done) action reads
 * both fields, checks them with modifyCheck and passes them to ModifyMobilePresenter. The
 * presenter reports back through dealWithModifyMobile. On success that method saves the new number
 * to the "sjt_sp" preferences file and returns it to the caller with RESULT_OK.
 */
package com.lorsarix.sjt.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.api.ApiConst;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.sjt.base.http.response.Result;
import com.lorsarix.sjt.contract.UserContract;
import com.lorsarix.sjt.ui.mine.presenter.ModifyMobilePresenter;
import com.lorsarix.xutil.common.StringUtils;
import com.lorsarix.xutil.data.SPUtils;
import com.lorsarix.xutil.tip.ToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.edittext.ClearEditText;

public class ModifyMobileActivity extends BaseTitleActivity implements UserContract.ModifyMobileView {
    ClearEditText cetOldMobile;
    ClearEditText cetNewMobile;
    /**
     * Stays null when the intent carries no "mobile" extra, and then the old-number field is left
     * blank.
     */
    String mobile = null;
    ModifyMobilePresenter presenter;

    @Override
    protected int getInnerContentViewId() {
        return R.layout.modify_pwd_content_view;
    }

    @Override
    protected void initInnerContentView() {
        cetOldMobile=(ClearEditText)findViewById(R.id.cet_old_mobile);
        cetNewMobile=(ClearEditText)findViewById(R.id.cet_new_mobile);
        if (!StringUtils.isEmpty(mobile)) {
            cetOldMobile.setText(mobile);
            // Moves the cursor to the end of the prefilled number so typing continues after it.
            cetOldMobile.setSelection(cetOldMobile.getText().length());
        }
        // The presenter gets this activity as its view, and its response comes back through
        // dealWithModifyMobile.
        presenter = new ModifyMobilePresenter(this);
    }

    @Override
    protected void initIntentData(Intent intent) {
        super.initIntentData(intent);
        if (intent != null) {
            mobile = intent.getStringExtra("mobile");
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("修改联系方式");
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
                String oldMobile=cetOldMobile.getText().toString();
                String newMobile=cetNewMobile.getText().toString();
                // The request is sent only when both numbers pass the local checks. Otherwise
                // modifyCheck has already shown a toast.
                if (modifyCheck(oldMobile,newMobile)) {
                    presenter.modifyMobile(oldMobile,newMobile);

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
     * Only emptiness and an exact length of 11 characters are checked, not whether the text is all
     * digits. The old number is checked before the new one, so only the first problem found is
     * shown. For example, a 10-character old number is rejected with the 11-digit message even if
     * the new number is empty.
     */
    private boolean modifyCheck(String oldMobile,String newMobile){
        if (StringUtils.isEmpty(oldMobile)) {
            ToastUtils.toast("请输入手机号码");
            return false;

        } else if (oldMobile.length() != 11) {
            ToastUtils.toast("请输入11位手机号码");
            return false;
        }
        if (StringUtils.isEmpty(newMobile)) {
            ToastUtils.toast("请输入新的手机号码");
            return false;

        } else if (newMobile.length() != 11) {
            ToastUtils.toast("请输入11位手机号码");
            return false;
        }
        return true;
    }

    @Override
    protected void onLeftClick(View v) {
        // The cancel result is set before the base class handles the back arrow.
        setResult(Activity.RESULT_CANCELED);
        super.onLeftClick(v);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    public void dealWithModifyMobile(Result result) {
        // On success the new number is read from the field again. The same value goes both into
        // the "mobile" result extra and into the preferences entry
        // ApiConst.CommonParams.UserMobile.
        if (result.isRightData()) {
            ToastUtils.toast(result.msg);
            Intent intent=new Intent();
            intent.putExtra("mobile",cetNewMobile.getText().toString());
            SPUtils.putString(SPUtils.getSpFile("sjt_sp"), ApiConst.CommonParams.UserMobile,cetNewMobile.getText().toString());
            setResult(RESULT_OK,intent);
            finish();
        } else {
            // On failure the server's message is shown and the screen stays open for another try.
            ToastUtils.toast(result.msg);
        }
    }
}
