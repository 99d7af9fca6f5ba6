/*
 * Subclass that adds nothing, so it behaves exactly like TimeRangeTagAdapter.
 */
package com.lorsarix.sjt.ui.adapter;

import android.content.Context;

/**
 * 文字标签，供 FlowTagLayout1 使用
 */
public class TimeRangeTagAdapter1 extends TimeRangeTagAdapter {

    public TimeRangeTagAdapter1(Context context) {
        super(context);
    }
}
