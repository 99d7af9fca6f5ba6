// Replacement for the XUI library's OnTimeSelectListener: the date the user confirmed in the time picker.
package com.xuexiang.xui.widget.picker.widget.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelected(Date date, View v);
}
