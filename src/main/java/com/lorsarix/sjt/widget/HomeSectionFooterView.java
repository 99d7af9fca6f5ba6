/*
 * Footer for a home-page section. It inflates the footer layout, finds its single text view in
 * doInitView, and lets callers replace that text through setFooterText.
 */
package com.lorsarix.sjt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.widget.base.BaseLinearLayout;

/**
 * 功能：首页模块footer
 */
public class HomeSectionFooterView extends BaseLinearLayout {

    TextView tvSectionFooter;

    public HomeSectionFooterView(Context context) {
        super(context);
    }

    public HomeSectionFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_page_section_footer_view;
    }

    @Override
    public void doInitView() {
        super.doInitView();
        tvSectionFooter = (TextView) findViewById(R.id.tv_section_footer);

    }

    /**
     * Does nothing while tvSectionFooter is still null, for example before doInitView has run.
     */
    public void setFooterText(String text){
        if (tvSectionFooter != null) {
            tvSectionFooter.setText(text);
        }
    }

}
