package com.qualerel.lib.serv.module.travelassistant.calendar.extend;

import com.qualerel.lib.serv.module.scrollcalendar.entity.obj.HolidayCalendarObject;
import com.qualerel.lib.serv.module.travelassistant.calendar.model.DayCell;

/**
 * Runs after the default text is chosen. The returned string is styled by highlight, so it must
 * not be null.
 */
public interface TCCalendarListener<T extends HolidayCalendarObject> {
    /**
     * 转换日历DayCell显示的文本
     *
     * @param showTxt 显示的文本
     * @param dayCell 日历的载体
     * @return 转换后显示的文本
     */
    String convertShowTxt(String showTxt, DayCell<T> dayCell);
}
