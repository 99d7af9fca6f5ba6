// Replacement for the XUtil library's DateUtils: formatting, parsing and relative time in the server's date patterns.
package com.lorsarix.xutil.data;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    public static final ThreadLocal<DateFormat> yyyyMMdd = formatOf("yyyy-MM-dd");
    public static final ThreadLocal<DateFormat> yyyyMMddHHmmss = formatOf("yyyy-MM-dd HH:mm:ss");

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private DateUtils() {
    }

    private static ThreadLocal<DateFormat> formatOf(final String pattern) {
        return new ThreadLocal<DateFormat>() {
            @Override
            protected DateFormat initialValue() {
                return new SimpleDateFormat(pattern, Locale.CHINA);
            }
        };
    }

    /** Formats the date; a null date gives "". */
    public static String date2String(Date date, DateFormat format) {
        return date == null ? "" : format.format(date);
    }

    /** Parses the leading part of the text that matches the format; null when it does not parse. */
    public static Date string2Date(String time, DateFormat format) {
        if (time == null) {
            return null;
        }
        try {
            return format.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Re-formats the time from one pattern into another; text that does not parse is returned unchanged. */
    public static String translateDateFormat(String time, DateFormat oldFormat, DateFormat newFormat) {
        Date date = string2Date(time, oldFormat);
        return date == null ? time : newFormat.format(date);
    }

    /**
     * Describes the time relative to now: 刚刚, N分钟前, N小时前, N天前, N月前 or N年前.
     * Text that does not parse is returned unchanged.
     */
    public static String getFuzzyTimeDescriptionByNow(String time, DateFormat format) {
        Date date = string2Date(time, format);
        if (date == null) {
            return time;
        }
        long span = System.currentTimeMillis() - date.getTime();
        if (span < MINUTE) {
            return "刚刚";
        } else if (span < HOUR) {
            return span / MINUTE + "分钟前";
        } else if (span < DAY) {
            return span / HOUR + "小时前";
        } else if (span < 30 * DAY) {
            return span / DAY + "天前";
        } else if (span < 365 * DAY) {
            return span / (30 * DAY) + "月前";
        }
        return span / (365 * DAY) + "年前";
    }

    public static Date getNowDate() {
        return new Date();
    }

    public static String getNowDateStr(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** Now plus the given number of days (1 = this time tomorrow). */
    public static Date nDaysAfterToday(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, days);
        return cal.getTime();
    }

    public static int getYear(Date date) {
        return field(date, Calendar.YEAR);
    }

    /** Weekday label such as 周一. */
    public static String getWeekStr(Date date) {
        return WEEK[field(date, Calendar.DAY_OF_WEEK) - 1];
    }

    private static int field(Date date, int field) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(field);
    }
}
