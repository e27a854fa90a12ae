/*
 * Parses and formats dates in two fixed patterns, date only and date with time, in the default
 * locale, and compares days against the time that DateGetter supplies. Parse failures, including
 * null text, surface as the unchecked IllegalArgumentException rather than a checked
 * ParseException. clearTime underlies isToday.
 */
package com.qualerel.lib.serv.utils.date;

import com.qualerel.lib.serv.global.timedump.DateGetter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期的解析与格式化；解析失败抛出IllegalArgumentException
 */
public class DateTimeUtils {

    private static final String DATE_ONLY = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static Date parseFromDateOnly(String text) {
        return parse(text, DATE_ONLY);
    }

    public static Date parseFromDatetime(String text) {
        return parse(text, DATE_TIME);
    }

    /**
     * A new formatter is made on each call, because SimpleDateFormat keeps parsing state and
     * cannot be shared between threads.
     */
    private static Date parse(String text, String pattern) {
        if (text == null) {
            throw new IllegalArgumentException("date is null");
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String formatWithoutTime(Date date) {
        return new SimpleDateFormat(DATE_ONLY, Locale.getDefault()).format(date);
    }

    public static String getNowDateAsString() {
        return new SimpleDateFormat(DATE_TIME, Locale.getDefault()).format(DateGetter.getInstance().get());
    }

    public static Date clearTime(Date date) {
        // Works in the default time zone, so a time of 15:42:07.123 becomes 00:00:00.000 of the
        // same local day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Whether the moment falls on today's date by the server clock.
     */
    public static boolean isToday(long millis) {
        Date today = clearTime(DateGetter.getInstance().get());
        // Two moments are on the same day exactly when their cleared midnights are equal Date
        // values.
        return clearTime(new Date(millis)).equals(today);
    }
}
