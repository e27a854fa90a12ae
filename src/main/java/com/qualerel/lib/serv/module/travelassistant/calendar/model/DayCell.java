/*
 * Holds one calendar day's year, its month (1-12) and its day, with the weekday computed once in
 * the constructor. It also carries a mutable type, a status and attached data. A new cell starts
 * as type 2 (own month) and status 2 (normal), and views and managers change these later.
 */
package com.qualerel.lib.serv.module.travelassistant.calendar.model;

import java.util.Calendar;

/**
 * 日历中的一天及其绑定的数据。月份从 1 开始。
 * dayStatus: 1 不可选, 2 普通, 3 选中, 4 连续选择起点, 5 连续选择中间, 6 连续选择终点, 7 单日的连续选择。
 * dayType: 1 填充周行的相邻月份日期, 2 所属月份的日期。
 */
public class DayCell<T> {
    private final int mYear;
    private final int mMonth;
    private final int mDay;
    private final int mWeekDay;
    private int mDayType = 2;
    private int mDayStatus = 2;
    private T mData;

    public DayCell(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
        // A fresh Calendar with cleared fields is lenient, so an out-of-range day rolls over for
        // the weekday: day 32 of month 1 is weighed as the 1st of month 2, while mDay stays 32.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        mWeekDay = calendar.get(Calendar.DAY_OF_WEEK);
    }

    public int getYear() {
        return mYear;
    }

    public int getMonth() {
        return mMonth;
    }

    public int getDay() {
        return mDay;
    }

    /**
     * Calendar.SUNDAY (1) ... Calendar.SATURDAY (7)
     */
    public int getWeekDay() {
        return mWeekDay;
    }

    public int getDayType() {
        return mDayType;
    }

    public void setDayType(int dayType) {
        mDayType = dayType;
    }

    public int getDayStatus() {
        return mDayStatus;
    }

    public void setDayStatus(int dayStatus) {
        mDayStatus = dayStatus;
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
    }
}
