/*
 * Plain holder for an expiry picker: a base Calendar, a year offset from the base year and a
 * maximum offset, each read through a getter.
 */
package com.qualerel.lib.serv.module.payment.entity;

import java.util.Calendar;

/**
 * 有效期选择框的数据：基准日期、相对基准年的年份偏移、最大偏移（0 不限）
 */
public class CalendarForYXQReqData {
    /**
     * The setter stores the reference it is given, so later changes made to that Calendar
     * elsewhere show here.
     */
    private Calendar curCal;
    private int iOffset;
    private int iMaxSel;

    public Calendar getCurCal() {
        return curCal;
    }

    public void setCurCal(Calendar curCal) {
        this.curCal = curCal;
    }

    public int getiOffset() {
        return iOffset;
    }

    public void setiOffset(int iOffset) {
        this.iOffset = iOffset;
    }

    public int getiMaxSel() {
        return iMaxSel;
    }
}
