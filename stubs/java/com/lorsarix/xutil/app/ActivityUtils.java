// Replacement for the XUtil library's ActivityUtils: starts activities from the application context.
package com.lorsarix.xutil.app;

import android.content.Intent;

import com.lorsarix.xutil.XUtil;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void startActivity(Intent intent) {
        XUtil.getContext().startActivity(intent);
    }
}
