/*
 * Parameters for a date-time picker, nested in dateTimeInfo beside the inherited tagname.
 */
package com.qualerel.lib.serv.module.webapp.entity.datetime.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

import java.io.Serializable;

/**
 * 选择日期时间的参数
 */
public class GetDateTimeParamsObject extends BaseParamsObject {

    public DateTimeInfo dateTimeInfo;

    /**
     * All values are strings, so the interval and times must be parsed by the reader.
     */
    public static class DateTimeInfo implements Serializable {
        /** 间隔分钟数 */
        public String timeInterval;
        /** 最早可选时间 yyyy-MM-dd HH:mm */
        public String startTime;
        /** 最晚可选时间 yyyy-MM-dd HH:mm */
        public String endTime;
        /** 默认选中时间 */
        public String selectTime;
        public String title;
    }
}
