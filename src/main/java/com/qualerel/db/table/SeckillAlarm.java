/*
 * Row of seckill_alarm holding an id and one activity URL, which has a getter and a setter.
 */
package com.qualerel.db.table;

/**
 * 秒杀提醒 (table "seckill_alarm").
 */
public class SeckillAlarm {
    private Long id;
    private String activityUrl;

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }
}
