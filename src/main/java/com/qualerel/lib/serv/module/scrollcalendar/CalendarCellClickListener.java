/*
 * Single-method callback; CalendarPickerView passes a new Calendar set to the clicked cell's date.
 */
package com.qualerel.lib.serv.module.scrollcalendar;

import java.util.Calendar;

/**
 * 日历单元格点击回调，由各日历页面实现
 */
public interface CalendarCellClickListener {
    void onCellClick(Calendar calendar);
}
