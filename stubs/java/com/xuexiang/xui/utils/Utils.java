// Replacement for the XUI library's Utils: the empty-text check.
package com.xuexiang.xui.utils;

public final class Utils {
    private Utils() {
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
