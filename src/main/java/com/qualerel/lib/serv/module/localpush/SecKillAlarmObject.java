package com.qualerel.lib.serv.module.localpush;

import java.io.Serializable;

/**
 * 秒杀闹钟：由 {@link AlarmManagerHelper.AlarmBuilder} 组装，随闹钟Intent传给 {@link AlarmManagerReceiver}
 */
public class SecKillAlarmObject implements Serializable {
    /** 闹钟id，即seckill_alarm表中的行id，也是通知id */
    public long alarmId;
    /** 统一入口链接地址 */
    public String activityUrl;
    public String notificationTitle;
    public String notificationContent;
    /** 重复间隔，单位毫秒，大于0时通知后再设下一次闹钟 */
    public long alarmRepeatInterval;
    /** 触发时间，以 SystemClock.elapsedRealtime 为基准 */
    public long startTimeInMillis;
}
