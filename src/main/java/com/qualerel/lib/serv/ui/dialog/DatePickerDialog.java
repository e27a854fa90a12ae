/*
 * Extends the platform date picker dialog. The constructor passes the listener and start date to
 * the platform and sets the title only when one is given. It then converts each limit to epoch
 * milliseconds and applies it to the picker. The minimum is taken at the start of its day and the
 * maximum at 23:59:59, so the whole last day stays selectable.
 */
package com.qualerel.lib.serv.ui.dialog;

import android.content.Context;
import android.text.TextUtils;

import java.util.Calendar;

/**
 * Date picker dialog with a title and the earliest and latest dates that can be picked.
 */
public class DatePickerDialog extends android.app.DatePickerDialog {

    /** A day limit; month counts from 1. */
    public static class DateLimit {
        final int year;
        final int month;
        final int day;

        public DateLimit(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        long toMillis(boolean endOfDay) {
            Calendar calendar = Calendar.getInstance();
            // clear() first resets the time fields to midnight and zero milliseconds. Calendar
            // months count from 0, so a DateLimit month of 3 is set as 2.
            calendar.clear();
            calendar.set(year, month - 1, day);
            if (endOfDay) {
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
            }
            return calendar.getTimeInMillis();
        }
    }

    public DatePickerDialog(Context context, String title, DateLimit minLimit, DateLimit maxLimit,
                            OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear here follows the platform's 0-based month, unlike DateLimit.
        super(context, listener, year, monthOfYear, dayOfMonth);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        if (minLimit != null) {
            getDatePicker().setMinDate(minLimit.toMillis(false));
        }
        if (maxLimit != null) {
            getDatePicker().setMaxDate(maxLimit.toMillis(true));
        }
    }
}
