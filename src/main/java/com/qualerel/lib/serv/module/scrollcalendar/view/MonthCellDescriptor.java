/*
 * One day in the month grid. The date, day number, month membership, selectability and today flags
 * are fixed at construction, while selection and the public display fields such as content, price
 * and markStr are changed afterwards, selection only from within this package.
 */
package com.qualerel.lib.serv.module.scrollcalendar.view;

import java.util.Date;

/**
 * 日历中一天的描述（月份网格中的一格）
 */
public class MonthCellDescriptor {
    private final Date date;
    private final int value;
    private final boolean isCurrentMonth;
    private final boolean isSelectable;
    private final boolean isToday;
    /**
     * The only private field that changes after construction; its setter is package-private, so
     * only classes in this package move the selection.
     */
    private boolean isSelected;
    /**
     * 角标类型：0 无，1 休，2 班
     */
    private int type;

    public boolean isWeekend;
    public boolean bHoliday;
    /**
     * 替代日期数字显示的文本（今天、节日名...），空时显示日期数字
     */
    public String content;
    /**
     * "0" 表示无价格
     */
    public String price = "0";
    /**
     * True only when price exactly equals the month's lowest-price string.
     */
    public boolean isMonthLowest;
    /**
     * Null when the day has no mark.
     */
    public String markStr;

    /**
     * Package-private; CalendarPickerView.init creates cells through this constructor.
     */
    MonthCellDescriptor(Date date, boolean currentMonth, boolean selectable, boolean selected, boolean today,
                        int value, boolean weekend) {
        this.date = date;
        this.isCurrentMonth = currentMonth;
        this.isSelectable = selectable;
        this.isSelected = selected;
        this.isToday = today;
        this.value = value;
        this.isWeekend = weekend;
    }

    public Date getDate() {
        return date;
    }

    public int getValue() {
        return value;
    }

    public boolean isCurrentMonth() {
        return isCurrentMonth;
    }

    public boolean isSelectable() {
        return isSelectable;
    }

    public boolean isSelected() {
        return isSelected;
    }

    void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isToday() {
        return isToday;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
