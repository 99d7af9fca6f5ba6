/*
 * Shows the network-error screen. The layout's title bar is bound by BindView and styled in
 * initViews with a white back icon, a white title and a primary-color background.
 */
package com.lorsarix.sjt.ui.common;

import android.view.View;

import butterknife.BindView;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.base.BaseActivity;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class NoNetWorkActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_no_net;
    }

    @Override
    protected void initViews() {
        titleBar.setLeftImageResource(R.mipmap.common_ic_white_back);
        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        titleBar.setTitle("网络异常");
        titleBar.setTitleColor(getResources().getColor(R.color.white));
        titleBar.setActionTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftClickListener(leftView -> {
            // The isFinishing check keeps a repeated back tap from calling finish a second time.
            if (!isFinishing()) {
                finish();
            }
        });
    }
}
