/*
 * Picked date plus untyped price info, sent back to the web page.
 */
package com.qualerel.lib.serv.module.webapp.entity.datetime.cbdata;

/**
 * 通用日历的回调数据：选中日期与价格信息
 */
public class PickCommonCalendarCBData {

    public String selectedDate;

    public Object priceInfo;
}
