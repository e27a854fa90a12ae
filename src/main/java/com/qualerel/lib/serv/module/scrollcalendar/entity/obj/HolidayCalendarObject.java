package com.qualerel.lib.serv.module.scrollcalendar.entity.obj;

import java.io.Serializable;

/**
 * 节假日/补假日（GetCalendarHolidayWithBuJia 的一项）
 */
public class HolidayCalendarObject implements Serializable {
    /**
     * yyyy-MM-dd
     */
    public String holidayDate;
    public String holidayName;
    /**
     * 0 节日(休), 1 休, 2 班, 3 节日(不休)
     */
    public String holidayType;
}
