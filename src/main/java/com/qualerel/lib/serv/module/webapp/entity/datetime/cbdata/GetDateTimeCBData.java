/*
 * Returns the picked date and time to the web page as one string.
 */
package com.qualerel.lib.serv.module.webapp.entity.datetime.cbdata;

/**
 * 选择日期时间的回调数据
 */
public class GetDateTimeCBData {

    public String selectTime;
}
