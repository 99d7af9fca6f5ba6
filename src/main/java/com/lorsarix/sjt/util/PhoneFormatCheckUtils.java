/*
 * Validates phone-number input with precompiled patterns; both checks return false on null.
 */
package com.lorsarix.sjt.util;

import java.util.regex.Pattern;

/**
 * 手机号码格式校验
 */
public class PhoneFormatCheckUtils {

    /**
     * 大陆手机号：1开头，第二位3-9，共11位数字
     */
    private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Needs one or more digits, so an empty string is not numeric.
     */
    private static final Pattern NUMERIC = Pattern.compile("\\d+");

    public static boolean isNumeric(String str) {
        return str != null && NUMERIC.matcher(str).matches();
    }

    public static boolean isChinaPhoneLegal(String str) {
        return str != null && CHINA_PHONE.matcher(str).matches();
    }
}
