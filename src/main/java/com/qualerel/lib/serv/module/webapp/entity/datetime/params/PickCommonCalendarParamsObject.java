/*
 * Parameters for a general calendar: title, date bounds, preselected date, tip text, price setup
 * and marked dates.
 */
package com.qualerel.lib.serv.module.webapp.entity.datetime.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

import java.util.ArrayList;

/**
 * 通用日历的参数
 */
public class PickCommonCalendarParamsObject extends BaseParamsObject {

    public String title;

    /**
     * Dates are plain strings; their format is not fixed here.
     */
    public String startDate;

    public String endDate;

    public String selectedDate;

    public String tips;

    public PriceConfObject priceConf;

    /** 每项为含 date 与 text 的对象 */
    public ArrayList<Object> markDate;
}
