/*
 * Header row for a class-hour table. It inflates the layout named by getLayoutId, and once
 * doInitView has found the total text view, callers can set its title text through setTitle.
 */
package com.lorsarix.sjt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorsarix.sjt.R;
import com.lorsarix.sjt.widget.base.BaseLinearLayout;

/**
 * 功能：课时表头
 */
public class ClassHourHeader extends BaseLinearLayout {

    private TextView tvTotalClassHour;

    public ClassHourHeader(Context context) {
        super(context);
    }

    public ClassHourHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_class_hour_header;
    }

    @Override
    public void doInitView() {
        super.doInitView();
        tvTotalClassHour = (TextView) findViewById(R.id.tv_total_class_hour);
    }

    /**
     * Does nothing while tvTotalClassHour is null, for example before doInitView has run or when
     * the layout has no view with that id.
     */
    public void setTitle(String title){
        if (tvTotalClassHour != null) {
            tvTotalClassHour.setText(title);
        }
    }


}
