// Replacement for the XUtil library's SPUtils: reads and writes SharedPreferences files of the app.
package com.lorsarix.xutil.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorsarix.xutil.XUtil;

public final class SPUtils {

    private SPUtils() {
    }

    public static SharedPreferences getSpFile(String name) {
        return XUtil.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean putString(SharedPreferences sp, String key, String value) {
        return sp.edit().putString(key, value).commit();
    }

    public static String getString(SharedPreferences sp, String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static boolean putInt(SharedPreferences sp, String key, int value) {
        return sp.edit().putInt(key, value).commit();
    }

    public static int getInt(SharedPreferences sp, String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public static boolean putLong(SharedPreferences sp, String key, long value) {
        return sp.edit().putLong(key, value).commit();
    }

    public static long getLong(SharedPreferences sp, String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public static boolean clear(SharedPreferences sp) {
        return sp.edit().clear().commit();
    }
}
