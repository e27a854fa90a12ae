/*
 * Compares DayCells by date alone and turns them into a Calendar or Date at midnight. The
 * comparisons fold year, month and day into one number. getCalendar starts from DateGetter's
 * calendar, clears it and sets the date, and getDate takes that calendar's time. A null cell gives
 * null from both conversions.
 */
package com.qualerel.lib.serv.module.travelassistant.calendar;

import com.qualerel.lib.serv.global.timedump.DateGetter;
import com.qualerel.lib.serv.module.travelassistant.calendar.model.DayCell;

import java.util.Calendar;
import java.util.Date;

/**
 * DayCell 的日期比较与转换。比较只看年月日；任一方为 null 时比较结果为 false。
 */
public class CalendarTool {

    /**
     * Packs the date as year*10000 + month*100 + day, so month 5, day 3 adds 503; with month and
     * day both under 100, numeric order equals date order.
     */
    private static long key(DayCell<?> dayCell) {
        return dayCell.getYear() * 10000L + dayCell.getMonth() * 100L + dayCell.getDay();
    }

    public static boolean isEqual(DayCell<?> lhs, DayCell<?> rhs) {
        return lhs != null && rhs != null && key(lhs) == key(rhs);
    }

    public static boolean isBefore(DayCell<?> lhs, DayCell<?> rhs) {
        return lhs != null && rhs != null && key(lhs) < key(rhs);
    }

    public static boolean isAfter(DayCell<?> lhs, DayCell<?> rhs) {
        return lhs != null && rhs != null && key(lhs) > key(rhs);
    }

    /**
     * 该日零点
     */
    public static Calendar getCalendar(DayCell<?> dayCell) {
        if (dayCell == null) {
            return null;
        }
        Calendar calendar = DateGetter.getInstance().calendar();
        // clear drops the hour, minute, second and millisecond, so the result is that day at
        // 00:00:00.000.
        calendar.clear();
        // DayCell months start at 1 but Calendar months at 0, hence the subtraction.
        calendar.set(dayCell.getYear(), dayCell.getMonth() - 1, dayCell.getDay());
        return calendar;
    }

    public static Date getDate(DayCell<?> dayCell) {
        Calendar calendar = getCalendar(dayCell);
        return calendar == null ? null : calendar.getTime();
    }

    /**
     * Calendar.SUNDAY..Calendar.SATURDAY 原样返回，其它值为 Calendar.SUNDAY
     */
    public static int getValidFirstDayOfWeek(int firstDayOfWeek) {
        // Out-of-range values such as 0 or 8 fall back to SUNDAY.
        if (firstDayOfWeek < Calendar.SUNDAY || firstDayOfWeek > Calendar.SATURDAY) {
            return Calendar.SUNDAY;
        }
        return firstDayOfWeek;
    }
}
