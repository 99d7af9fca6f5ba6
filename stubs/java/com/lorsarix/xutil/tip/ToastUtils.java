// Replacement for the XUtil library's ToastUtils: shows an android Toast on the main thread.
package com.lorsarix.xutil.tip;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lorsarix.xutil.XUtil;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void toast(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    /** duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1); null text shows nothing. */
    public static void toast(final String text, final int duration) {
        if (text == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(XUtil.getContext(), text, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(XUtil.getContext(), text, duration).show());
        }
    }
}
