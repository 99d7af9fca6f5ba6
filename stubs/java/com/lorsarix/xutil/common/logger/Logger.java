// Replacement for the XUtil library's Logger: writes to android.util.Log while debug logging is on.
package com.lorsarix.xutil.common.logger;

import android.util.Log;

public final class Logger {

    private static final String DEFAULT_TAG = "Logger";
    private static boolean sDebug;

    private Logger() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void d(String msg) {
        dTag(DEFAULT_TAG, msg);
    }

    public static void dTag(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void iTag(String tag, String msg) {
        if (sDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        eTag(DEFAULT_TAG, msg);
    }

    public static void e(Throwable t) {
        eTag(DEFAULT_TAG, t);
    }

    public static void e(String msg, Throwable t) {
        if (sDebug) {
            Log.e(DEFAULT_TAG, String.valueOf(msg), t);
        }
    }

    public static void eTag(String tag, String msg) {
        if (sDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void eTag(String tag, Throwable t) {
        if (sDebug) {
            Log.e(tag, String.valueOf(t), t);
        }
    }
}
