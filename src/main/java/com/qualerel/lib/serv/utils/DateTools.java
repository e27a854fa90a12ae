/*
 * Builds integer keys for calendar days and months from the default Calendar. It also labels a
 * date as one of the next three days, counted from the calendar DateGetter provides.
 */
package com.qualerel.lib.serv.utils;

import com.qualerel.lib.serv.global.timedump.DateGetter;

import java.util.Calendar;
import java.util.Date;

/**
 * 日历用的日期键：日为yyyyMMdd，月为yyyyMM
 */
public class DateTools {

    public static int getDateKeyFromDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // For year Y, month M and day D, the day key is Y*10000 + M*100 + D, so keys sort in date
        // order.
        return getMonthKeyFromDate(date) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getMonthKeyFromDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar months count from 0, hence the +1, which makes the first month 01.
        return calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * "今天", "明天" or "后天" by the server clock, otherwise null.
     */
    public static String getTodayFromDate(Date date) {
        // The calendar advances one day per label, so the comparison checks today, then tomorrow,
        // then the day after. Keys ignore the time of day.
        Calendar calendar = DateGetter.getInstance().calendar();
        int key = getDateKeyFromDate(date);
        String[] tags = {"今天", "明天", "后天"};
        for (String tag : tags) {
            if (key == getDateKeyFromDate(calendar.getTime())) {
                return tag;
            }
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return null;
    }
}
