/*
 * Holds the start and end day cells of one continuous date range selection in two public fields.
 */
package com.qualerel.lib.serv.module.travelassistant.calendar;

import com.qualerel.lib.serv.module.travelassistant.calendar.model.DayCell;

/**
 * 一般用于多选时的默认值设置
 * 但是还可以采用这种方式连续选择；即起始时间与结束时间的选择
 */
public class ContinuousSelectItem<T> {
    public DayCell<T> mStartDayCell;
    public DayCell<T> mEndDayCell;
}
