// Replacement for the calendar library's day bean: a year/month/day (month 1-12) with an optional scheme mark.
package com.haibin.calendarview;

/**
 * equals is not overridden here, so two objects with the same date are unequal; the library's
 * Calendar compares year, month and day.
 */
public class Calendar {

    private int year;
    private int month;
    private int day;
    private int schemeColor;
    private String scheme;

    public Calendar() {
    }

    Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /** Sortable day number, e.g. 20180101. */
    int key() {
        return year * 10000 + month * 100 + day;
    }
}
