/*
 * Response wrapper for calendarHolidayBJList, which has no initialiser and so stays null until
 * assigned.
 */
package com.qualerel.lib.serv.module.scrollcalendar.entity.resbody;

import com.qualerel.lib.serv.module.scrollcalendar.entity.obj.HolidayCalendarObject;

import java.util.ArrayList;

public class GetJourneyHolidayCalendarResBody {
    public ArrayList<HolidayCalendarObject> calendarHolidayBJList;
}
