/*
 * Sends only the picked date back to the web page.
 */
package com.qualerel.lib.serv.module.webapp.entity.datetime.cbdata;

/**
 * 添加日程日历的回调数据
 */
public class PickRouteCalendarCBData {

    public String selectedDate;
}
