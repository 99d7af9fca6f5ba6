/*
 * A plain RelativeLayout subclass that only passes the three standard view constructors through to
 * RelativeLayout and adds no behavior of its own.
 */
package com.lorsarix.sjt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MineHeadItemView extends RelativeLayout{

    public MineHeadItemView(Context context) {
        super(context);
    }

    public MineHeadItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MineHeadItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
