// Replacement for the XUI library's TimePickerBuilder: collects the listeners, the title and the shown fields of a TimePickerView.
package com.xuexiang.xui.widget.picker.widget.builder;

import android.content.Context;

import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectChangeListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

public class TimePickerBuilder {
    private final Context mContext;
    private final OnTimeSelectListener mSelectListener;
    private OnTimeSelectChangeListener mChangeListener;
    private String mTitle;
    /**
     * Shown fields: year, month, day, hours, minutes, seconds.
     */
    private boolean[] mType = {true, true, true, false, false, false};

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mContext = context;
        mSelectListener = listener;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        mChangeListener = listener;
        return this;
    }

    public TimePickerBuilder setTitleText(String title) {
        mTitle = title;
        return this;
    }

    public TimePickerBuilder setType(boolean... type) {
        mType = type.clone();
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(mContext, mSelectListener, mChangeListener, mTitle, mType);
    }
}
