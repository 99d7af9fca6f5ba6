// Replacement for the XUI library's OnTimeSelectChangeListener: the date shown while the user scrolls the picker.
package com.xuexiang.xui.widget.picker.widget.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
