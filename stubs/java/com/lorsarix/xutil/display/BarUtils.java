// Replacement for the XUtil library's BarUtils: status-bar height from the system dimension.
package com.lorsarix.xutil.display;

import android.content.res.Resources;

import com.lorsarix.xutil.XUtil;

public final class BarUtils {

    private BarUtils() {
    }

    public static int getStatusBarHeight() {
        Resources res = XUtil.getContext().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
