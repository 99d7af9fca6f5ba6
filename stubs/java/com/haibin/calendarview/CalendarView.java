// Replacement for the calendar library's CalendarView: a month grid with day selection, month paging and a date range.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.Map;

public class CalendarView extends LinearLayout {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_DISABLED = 0xFFCCCCCC;
    private static final int COLOR_TODAY = 0xFFE64340;
    private static final int COLOR_SELECTED_BG = 0xFF2D8CF0;

    private final TextView[] mCells = new TextView[42];
    private final int mCurYear;
    private final int mCurMonth;
    private final int mCurDay;
    private int mShowYear;
    private int mShowMonth;
    private Calendar mSelected;
    private Calendar mMinRange = new Calendar(1900, 1, 1);
    private Calendar mMaxRange = new Calendar(2099, 12, 31);
    private Map<String, Calendar> mSchemes = Collections.emptyMap();
    private OnCalendarSelectListener mListener;

    /**
     * attrs reach only LinearLayout; the library's calendar attributes are not read here, so
     * colors come from the fixed constants above.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        mCurYear = now.get(java.util.Calendar.YEAR);
        mCurMonth = now.get(java.util.Calendar.MONTH) + 1;
        mCurDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        mSelected = new Calendar(mCurYear, mCurMonth, mCurDay);
        mShowYear = mCurYear;
        mShowMonth = mCurMonth;
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (int row = -1; row < 6; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, pad, 0, pad);
                line.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                if (row < 0) {
                    cell.setText(WEEK[col]);
                    cell.setTextColor(0xFF999999);
                } else {
                    final int index = row * 7 + col;
                    mCells[index] = cell;
                    cell.setOnClickListener(v -> onCellClick(index));
                }
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        refresh();
    }

    public int getCurYear() {
        return mCurYear;
    }

    public int getCurMonth() {
        return mCurMonth;
    }

    public int getCurDay() {
        return mCurDay;
    }

    public Calendar getMinRangeCalendar() {
        return mMinRange;
    }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        mMinRange = new Calendar(minYear, minMonth, minDay);
        mMaxRange = new Calendar(maxYear, maxMonth, maxDay);
        refresh();
    }

    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes = schemes == null ? Collections.<String, Calendar>emptyMap() : schemes;
        refresh();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mListener = listener;
    }

    /** Shows the next month and selects a day in it (today in the current month, else the 1st), within the range. */
    public void scrollToNext() {
        int y = mShowMonth == 12 ? mShowYear + 1 : mShowYear;
        int m = mShowMonth == 12 ? 1 : mShowMonth + 1;
        if (new Calendar(y, m, 1).key() <= mMaxRange.key()) {
            selectInMonth(y, m);
        }
    }

    /** Shows the previous month and selects a day in it, within the range. */
    public void scrollToPre() {
        int y = mShowMonth == 1 ? mShowYear - 1 : mShowYear;
        int m = mShowMonth == 1 ? 12 : mShowMonth - 1;
        if (new Calendar(y, m, daysInMonth(y, m)).key() >= mMinRange.key()) {
            selectInMonth(y, m);
        }
    }

    private void selectInMonth(int year, int month) {
        Calendar day = new Calendar(year, month, year == mCurYear && month == mCurMonth ? mCurDay : 1);
        if (day.key() < mMinRange.key()) {
            day = new Calendar(mMinRange.getYear(), mMinRange.getMonth(), mMinRange.getDay());
        } else if (day.key() > mMaxRange.key()) {
            day = new Calendar(mMaxRange.getYear(), mMaxRange.getMonth(), mMaxRange.getDay());
        }
        select(day, false);
    }

    private void onCellClick(int index) {
        int day = index - firstWeekday(mShowYear, mShowMonth) + 1;
        if (day < 1 || day > daysInMonth(mShowYear, mShowMonth)) {
            return;
        }
        Calendar clicked = new Calendar(mShowYear, mShowMonth, day);
        if (!inRange(clicked)) {
            if (mListener != null) {
                mListener.onCalendarOutOfRange(clicked);
            }
            return;
        }
        select(clicked, true);
    }

    private void select(Calendar day, boolean isClick) {
        mSelected = day;
        mShowYear = day.getYear();
        mShowMonth = day.getMonth();
        refresh();
        if (mListener != null) {
            mListener.onCalendarSelect(day, isClick);
        }
    }

    private boolean inRange(Calendar c) {
        return c.key() >= mMinRange.key() && c.key() <= mMaxRange.key();
    }

    private void refresh() {
        int offset = firstWeekday(mShowYear, mShowMonth);
        int days = daysInMonth(mShowYear, mShowMonth);
        for (int i = 0; i < mCells.length; i++) {
            TextView cell = mCells[i];
            int day = i - offset + 1;
            cell.setBackgroundColor(Color.TRANSPARENT);
            cell.setTypeface(null, Typeface.NORMAL);
            // Cells outside the shown month stay blank and cannot be clicked here; by default the
            // library fills them with the neighbouring months' days, which can be picked.
            if (day < 1 || day > days) {
                cell.setText("");
                cell.setClickable(false);
                continue;
            }
            Calendar c = new Calendar(mShowYear, mShowMonth, day);
            cell.setText(String.valueOf(day));
            cell.setClickable(true);
            if (c.key() == mSelected.key()) {
                cell.setBackgroundColor(COLOR_SELECTED_BG);
                cell.setTextColor(Color.WHITE);
            } else if (!inRange(c)) {
                cell.setTextColor(COLOR_DISABLED);
            } else if (schemeColor(c) != 0) {
                cell.setTextColor(schemeColor(c));
            } else {
                cell.setTextColor(mShowYear == mCurYear && mShowMonth == mCurMonth && day == mCurDay ? COLOR_TODAY : COLOR_TEXT);
            }
            if (mShowYear == mCurYear && mShowMonth == mCurMonth && day == mCurDay) {
                cell.setTypeface(null, Typeface.BOLD);
            }
        }
    }

    private int schemeColor(Calendar c) {
        for (Calendar s : mSchemes.values()) {
            if (s.key() == c.key()) {
                return s.getSchemeColor();
            }
        }
        return 0;
    }

    /** Column of the month's 1st day, Sunday first. */
    private static int firstWeekday(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private static int daysInMonth(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
