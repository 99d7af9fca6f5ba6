/*
 * Static helpers with no shared state: hiding the soft keyboard, converting dp to px, reading the
 * screen width, capping a TextView's length, summing file or folder sizes, and validating a 15- or
 * 18-digit identity number. The identity check runs its length, digit, region code, birth date
 * and, for 18 digits, weighted checksum tests in that order, and returns the first failing test's
 * message, or an empty string when every test passes.
 */
package com.lorsarix.sjt.util;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 应用内通用工具：键盘、尺寸、文件大小、身份证校验
 */
public class AppUtils {

    /**
     * sizeType of getFileOrFilesSize: 1 B, 2 KB, 3 MB, 4 GB.
     */
    private static final int SIZETYPE_KB = 2;
    private static final int SIZETYPE_MB = 3;
    private static final int SIZETYPE_GB = 4;

    /**
     * 身份证前17位的加权因子与校验码
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted digit sum mod 11; for example a remainder of 2 requires the last
     * character to be X.
     */
    private static final String ID_CHECK_CODES = "10X98765432";
    /**
     * Each code is wrapped in commas, so a lookup of comma, two digits, comma matches only a whole
     * entry and never part of a neighbouring one.
     */
    private static final String ID_PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,"
            + "50,51,52,53,54,61,62,63,64,65,71,81,82,91,";

    /**
     * 关闭软键盘
     */
    public static void closeSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view supplies the window token needed to hide the
            // keyboard.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest: 10dp at density 2.75 gives 27.5 + 0.5 =
        // 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 限制TextView最多显示maxLength个字符，多出的部分被截掉
     */
    public static void setTextViewCoustomLength(TextView textView, int maxLength) {
        textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * 文件或文件夹的大小，单位由sizeType决定；不存在的路径为0
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        // A null path counts as size 0 instead of throwing.
        long size = filePath == null ? 0 : getSize(new File(filePath));
        // Values other than 2, 3 and 4 return the plain byte count; 3,145,728 bytes with sizeType
        // 3 gives 3.0.
        switch (sizeType) {
            case SIZETYPE_KB:
                return size / 1024d;
            case SIZETYPE_MB:
                return size / (1024d * 1024d);
            case SIZETYPE_GB:
                return size / (1024d * 1024d * 1024d);
            default:
                return size;
        }
    }

    private static long getSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when a directory cannot be listed, and such a directory adds 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * 身份证号码校验（15位或18位）
     *
     * @return 合法时返回空字符串，否则返回错误提示
     */
    public static String IdentityCardVerification(String idCard) {
        // Trimming and upper-casing let a lowercase x and surrounding spaces pass.
        String id = idCard == null ? "" : idCard.trim().toUpperCase(Locale.ROOT);
        if (id.length() != 15 && id.length() != 18) {
            return "身份证号码长度应为15位或18位";
        }
        String body = id.length() == 18 ? id.substring(0, 17) : id;
        if (!body.matches("\\d+") || (id.length() == 18 && !id.substring(17).matches("[0-9X]"))) {
            return "身份证号码除最后一位可为X外，都应为数字";
        }
        if (!ID_PROVINCES.contains("," + id.substring(0, 2) + ",")) {
            return "身份证地区编码错误";
        }
        // A 15-digit number carries only a six-digit date, so the year is given the prefix 19
        // before parsing.
        String birthday = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects impossible dates, such as a thirtieth of February, instead of
        // rolling them into the next month.
        format.setLenient(false);
        try {
            Date date = format.parse(birthday);
            if (date.after(new Date()) || Integer.parseInt(birthday.substring(0, 4)) < 1900) {
                return "身份证出生日期不在有效范围内";
            }
        } catch (ParseException e) {
            return "身份证出生日期无效";
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // Each of the first 17 digits is multiplied by its weight and summed; the earlier
                // digit check guarantees that charAt minus '0' is 0 to 9.
                sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
            }
            if (ID_CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
                return "身份证校验码错误，不是合法的身份证号码";
            }
        }
        // An empty string means success, so callers must test for emptiness rather than for null.
        return "";
    }
}
