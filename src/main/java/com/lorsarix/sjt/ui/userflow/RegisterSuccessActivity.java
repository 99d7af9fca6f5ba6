/*
 * Confirmation page shown after registration; its single button leads to the login page.
 */
package com.lorsarix.sjt.ui.userflow;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseTitleActivity;

/**
 * 注册成功页面
 */
public class RegisterSuccessActivity extends BaseTitleActivity implements View.OnClickListener {

    @Override
    protected int getInnerContentViewId() {
        return R.layout.register_success_content_view;
    }

    @Override
    protected void initInnerContentView() {

        TextView tvLoginRightNow = (TextView) findViewById(R.id.tv_login_right_now);

        tvLoginRightNow.setOnClickListener(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        titleBar.setTitle("注册成功");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // CLEAR_TOP with SINGLE_TOP reuses an existing LoginActivity in the task and removes
            // the activities above it. The redirect points at the "mine" tab, and this page then
            // finishes.
            case R.id.tv_login_right_now:
                Intent intent = new Intent(this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("redirectUrl", "sjt://main?tab=mine");
                startActivity(intent);
                finish();
                break;
        }
    }
}
