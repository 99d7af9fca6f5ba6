/*
 * Adds a typed update(T) to BaseLinearLayout, so a self-inflating LinearLayout can be refilled
 * from a data object after construction.
 */
package com.lorsarix.sjt.widget.base;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 功能：带数据的LinearLayout基类，update(T) 用数据刷新界面
 */
public abstract class BaseDataLinearLayout<T> extends BaseLinearLayout {

    public BaseDataLinearLayout(Context context) {
        super(context);
    }

    public BaseDataLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void update(T data);
}
