/*
 * Title bar for a home-page section, made of a title text view and a divider line. Both views are
 * found in doInitView, and callers then adjust the title's text, size and margins or toggle the
 * divider. Every setter depends on doInitView having filled the fields.
 */
package com.lorsarix.sjt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.widget.base.BaseLinearLayout;

/**
 * 功能：首页模块标题
 */
public class HomeSectionHeaderView extends BaseLinearLayout {

    /**
     * 模块标题
     */
    TextView tvTitle;
    /**
     * 分割线
     */
    View viewLine;

    public HomeSectionHeaderView(Context context) {
        super(context);
    }

    public HomeSectionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_page_section_header_view;
    }

    @Override
    public void doInitView() {
        super.doInitView();
        tvTitle = (TextView) findViewById(R.id.tv_section_title);
        viewLine = findViewById(R.id.view_divider);

    }

    /**
     * Values are in pixels and are written into the title's existing LinearLayout params, so they
     * apply on the next layout pass. The cast throws if the title's parent is not a LinearLayout.
     */
    public void setSectionTitleLayoutParams(int leftMarginInPx, int topMarginInPx, int rightMarginInPx, int bottomMarginInPx) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
        lp.leftMargin = leftMarginInPx;
        lp.topMargin = topMarginInPx;
        lp.rightMargin = rightMarginInPx;
        lp.bottomMargin = bottomMarginInPx;
    }

    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * TextView.setTextSize(float) treats the value as scaled pixels (sp), so 16 means 16sp.
     */
    public void setTitleTextSize(float textSize) {
        if (tvTitle != null) {
            tvTitle.setTextSize(textSize);
        }
    }

    /**
     * Unlike the other setters, this has no null check, so calling it before doInitView throws a
     * NullPointerException.
     */
    public void setLineShowOrHide(boolean isShow){
        viewLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
