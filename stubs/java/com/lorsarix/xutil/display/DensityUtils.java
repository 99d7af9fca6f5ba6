// Replacement for the XUtil library's DensityUtils: dp to px and the screen width.
package com.lorsarix.xutil.display;

import com.lorsarix.xutil.XUtil;

public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dip2px(float dp) {
        return (int) (dp * XUtil.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return XUtil.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
