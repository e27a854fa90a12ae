/*
 * Serializable log record holding a type, summary, details, key and a creation time string from
 * DateTimeUtils. Both constructors set the time, so it records when the entry was built, not when
 * a sink handles it.
 */
package com.qualerel.lib.serv.module.webapp.plugin.log;

import com.qualerel.lib.serv.utils.date.DateTimeUtils;

import java.io.Serializable;

/**
 * Log实体类
 */
public class WebappLog implements Serializable {
    public String time;
    public LogCatManger.ELogType type;
    public String summary;
    public String details;
    /**
     * LogCat4Webapp does not print this field.
     */
    public String key;

    public WebappLog() {
        this.time = DateTimeUtils.getNowDateAsString();
    }

    public WebappLog(LogCatManger.ELogType type, String summary, String details, String key) {
        this.type = type;
        this.summary = summary;
        this.details = details;
        this.key = key;
        this.time = DateTimeUtils.getNowDateAsString();
    }
}
