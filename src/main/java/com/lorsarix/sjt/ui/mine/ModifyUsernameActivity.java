/*
 * Edits the user's nickname without making any request itself. The current nickname can arrive as
 * the "username" extra and is used to prefill the field. The title bar's "完成" (done) action
 * returns the field's text in a "username" extra with RESULT_OK and closes the screen.
 */
package com.lorsarix.sjt.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseTitleActivity;
import com.lorsarix.xutil.common.StringUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.edittext.ClearEditText;

public class ModifyUsernameActivity extends BaseTitleActivity {
    private ClearEditText cetUsername;
    /**
     * Stays null when the intent has no "username" extra, and then the field starts empty.
     */
    String username;

    @Override
    protected void initIntentData(Intent intent) {
        super.initIntentData(intent);
        if (intent != null) {
            username=intent.getStringExtra("username");
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitle("修改昵称");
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
                Intent intent=new Intent();
                // Whatever the field holds is returned, including an empty string, because nothing
                // is checked first.
                intent.putExtra("username",cetUsername.getText().toString());
                setResult(RESULT_OK,intent);
                finish();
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
        // The nickname field is looked up by the id cet_login_psw in the verify_psw_content_view
        // layout.
        cetUsername = findViewById(R.id.cet_login_psw);
        if (!StringUtils.isEmpty(username)) {
            cetUsername.setText(username);
        }
    }

    @Override
    protected void onLeftClick(View v) {
        super.onLeftClick(v);
        // The back arrow also goes through onBackPressed, so both exits end with RESULT_CANCELED.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED);
    }
}
