// Replacement for the XUI library's TimePickerView: asks for the date and/or time with Android's DatePickerDialog / TimePickerDialog and reports the chosen Date.
package com.xuexiang.xui.widget.picker.widget;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectChangeListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context mContext;
    private final OnTimeSelectListener mSelectListener;
    private final OnTimeSelectChangeListener mChangeListener;
    private final String mTitle;
    private final boolean[] mType;

    public TimePickerView(Context context, OnTimeSelectListener selectListener,
                          OnTimeSelectChangeListener changeListener, String title, boolean[] type) {
        mContext = context;
        mSelectListener = selectListener;
        mChangeListener = changeListener;
        mTitle = title;
        mType = type;
    }

    private boolean shows(int field) {
        return field < mType.length && mType[field];
    }

    /**
     * Fields that are not shown keep today's value for the date and 0 for the time.
     */
    public void show() {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (shows(0) || shows(1) || shows(2)) {
            DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    calendar.set(year, month, dayOfMonth);
                    if (shows(3) || shows(4) || shows(5)) {
                        showTime(calendar);
                    } else {
                        select(calendar, view);
                    }
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)) {
                @Override
                public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
                    super.onDateChanged(view, year, month, dayOfMonth);
                    if (mChangeListener != null) {
                        Calendar changed = (Calendar) calendar.clone();
                        changed.set(year, month, dayOfMonth);
                        mChangeListener.onTimeSelectChanged(changed.getTime());
                    }
                }
            };
            if (mTitle != null) {
                dialog.setTitle(mTitle);
            }
            dialog.show();
        } else if (shows(3) || shows(4) || shows(5)) {
            showTime(calendar);
        }
    }

    private void showTime(final Calendar calendar) {
        Calendar now = Calendar.getInstance();
        TimePickerDialog dialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Seconds stay 0 even when the sixth field is set, since Android's time dialog has
                // no seconds; the XUI wheel picker shows a seconds wheel for that field.
                calendar.set(Calendar.HOUR_OF_DAY, shows(3) ? hourOfDay : 0);
                calendar.set(Calendar.MINUTE, shows(4) ? minute : 0);
                select(calendar, view);
            }
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
        if (mTitle != null) {
            dialog.setTitle(mTitle);
        }
        dialog.show();
    }

    private void select(Calendar calendar, View view) {
        if (mSelectListener != null) {
            mSelectListener.onTimeSelected(calendar.getTime(), view);
        }
    }
}
