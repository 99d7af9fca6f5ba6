package com.lorsarix.sjt.widget.tablayout;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 功能描述：Tab容器
 * A horizontal LinearLayout styled by the theme attribute it is given (dividers, padding).
 */
public class IcsLinearLayout extends LinearLayout {

    public IcsLinearLayout(Context context, int themeAttr) {
        super(context, null, themeAttr);
    }
}
