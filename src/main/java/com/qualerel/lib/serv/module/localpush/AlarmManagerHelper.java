/*
 * Schedules one-shot wake-up alarms for a URL, records each one as a database row through
 * SeckillAlarmDaoUtils, and cancels or checks them by URL. Callers fill an AlarmBuilder.
 * setAlarmTime then inserts a row and uses the row id as both the alarm id and the PendingIntent
 * request code. It registers a broadcast with action android.intent.action.seckill_alrm that
 * carries the SecKillAlarmObject. cancelAlarm and getAlarmStatus look the id up again by URL, so
 * the stored row is what links a URL to its pending alarm. doJumpFromHome and getSecKillUrl read
 * the extras that AlarmManagerReceiver puts on the notification intent after an alarm fires.
 */
package com.qualerel.lib.serv.module.localpush;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.diary.web.URLPaserUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 使用AlarmManager操作,按照重复时间循环的一次性闹钟<br>
 * {@link AlarmBuilder} 一次性使用的Builder
 * {@link #setAlarmTime(Context, AlarmBuilder)} 向系统设置一次性闹钟
 */
public class AlarmManagerHelper {
    /**
     * The AlarmManager is taken from the application context, so the shared instance keeps no
     * reference to any caller's Context.
     */
    private final AlarmManager alarmManager = (AlarmManager) TongChengDiaryApplication.getInstance().getApplicationContext().getSystemService(Context.ALARM_SERVICE);
    private static AlarmManagerHelper alarmManagerHelper;

    /**
     * Lazily creates the one shared instance; synchronized so that two concurrent first calls
     * cannot create two instances.
     */
    public synchronized static AlarmManagerHelper getInstance() {
        if (alarmManagerHelper == null) {
            alarmManagerHelper = new AlarmManagerHelper();
        }
        return alarmManagerHelper;
    }

    private AlarmManagerHelper() {

    }

    /**
     * 设置系统闹钟
     *
     * @param context
     * @param alarmBuilder 使用 alarmBuilder 组装闹钟,组装完毕后,调用 {@link AlarmBuilder#build()} 生成解析后的闹钟对象
     * @return 是否设置成功
     */
    public boolean setAlarmTime(Context context, AlarmBuilder alarmBuilder) {
        if (alarmBuilder == null || context == null) {
            return false;
        }
        // 解析并且得到最终闹钟的数据
        SecKillAlarmObject secKillAlarmObject = alarmBuilder.build();

        // A missing URL is rejected before any row is written, because the URL is the key later
        // used to find and cancel the alarm.
        String activityUrl = secKillAlarmObject.activityUrl;
        if (TextUtils.isEmpty(activityUrl)) {
            return false;
        }

        // 记录当前闹钟数据
        SeckillAlarmDaoUtils seckillAlarmDaoUtils = new SeckillAlarmDaoUtils();
        // Every call inserts a new row, so setting the same URL twice leaves two rows and two
        // alarms with different ids.
        long alarmId = seckillAlarmDaoUtils.insertSeckillAlarm(activityUrl);
        if (alarmId == -1) { // 数据库操作失败
            return false;
        }

        // 本地通知的主动Intent,闹钟触发时，收到广播AlarmManagerReceiver (onReceive方法中需要使用)
        final Intent intent = new Intent("android.intent.action.seckill_alrm");
        // The id is stored in the object before it goes into the extras, so the receiver can use
        // it as the notification id and delete the matching row.
        secKillAlarmObject.alarmId = alarmId; // 设置闹钟的id
        intent.putExtra("seckillAlarmObj", secKillAlarmObject);
        // Using (int) alarmId as the request code keeps each alarm's PendingIntent distinct.
        // cancelAlarm must rebuild an intent with the same action and request code to match it;
        // extras do not take part in that match.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) alarmId, intent, 0);
        // The time is read on the elapsedRealtime clock because ELAPSED_REALTIME_WAKEUP is used.
        // For example, elapsedRealtime 5,000 plus a 60,000 ms delay gives 65,000, which fires one
        // minute later and wakes the device.
        long triggerAtTime = secKillAlarmObject.startTimeInMillis;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // 如果是android4.4以及以上,需要使用反射调用SDK 19 新增的方法 alarmManager.setExact
                Method method = AlarmManager.class.getDeclaredMethod("setExact", int.class, long.class, PendingIntent.class);
                // If any of the three reflection exceptions below is thrown, its stack trace is
                // printed and the method returns false without registering an alarm.
                method.invoke(alarmManager, AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pendingIntent);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                return false;
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                return false;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, pendingIntent);
        }
        return true;
    }

    /**
     * 更具url地址,取消闹钟
     *
     * @param context
     * @param activityUrl 统一入口,链接地址
     */
    public void cancelAlarm(Context context, String activityUrl) {
        if (TextUtils.isEmpty(activityUrl) || context == null) {
            return;
        }


        Intent intent = new Intent("android.intent.action.seckill_alrm");
        SeckillAlarmDaoUtils seckillAlarmDaoUtils = new SeckillAlarmDaoUtils();
        // The id is looked up by URL because it was the request code in setAlarmTime. The intent
        // below has the same action and no extras, which is enough for the PendingIntent to match.
        long alarmId = seckillAlarmDaoUtils.query(activityUrl);
        // 取消闹钟ID为alarmId的闹钟
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) alarmId, intent, 0);
        alarmManager.cancel(pendingIntent);
        // 清除数据库中，数据
        seckillAlarmDaoUtils.delete(alarmId);
    }

    /**
     * 更具url获得当前闹钟的状态(是否设置)
     *
     * @param activityUrl 统一入口,链接地址
     * @return true:已经设置闹钟, false:闹钟尚未被设置
     */
    public boolean getAlarmStatus(Context context, String activityUrl) {
        SeckillAlarmDaoUtils seckillAlarmDaoUtils = new SeckillAlarmDaoUtils();
        long alarmId = seckillAlarmDaoUtils.query(activityUrl);
        // query returns -1 when no row holds this URL, which gives false; the context argument is
        // not read.
        return alarmId > 0 ? true : false;
    }

    /**
     * 通过闹钟通知,进入home界面，处理后续跳转<br>
     *
     * @param activity
     * @param intent
     */
    public void doJumpFromHome(Activity activity, Intent intent) {
        if (null == intent || null == activity) {
            return;
        }
        // 通过闹钟跳转
        String fromAlarmNotificaion = intent.getStringExtra("fromAlarmNotificaion");
        // AlarmManagerReceiver sets this marker on the notification intent. Only when the marker
        // is present is the alarm object read, and its URL is passed to URLPaserUtils.parseURL
        // with a Bundle carrying the same marker.
        if (!TextUtils.isEmpty(fromAlarmNotificaion) && "fromAlarmNotificaion".equals(fromAlarmNotificaion)) {
            SecKillAlarmObject secKillAlarmObject = (SecKillAlarmObject) intent.getSerializableExtra("seckillAlarmObj");
            Bundle data = new Bundle();
            data.putString("fromAlarmNotificaion", "fromAlarmNotificaion");
            URLPaserUtils.parseURL(activity, secKillAlarmObject.activityUrl, data);
        }
    }

    /**
     * Makes the same marker check as doJumpFromHome but only returns the alarm URL, or null when
     * the intent is null or the marker is absent.
     */
    public static String getSecKillUrl(final Intent intent) {
        if (intent == null) {
            return null;
        }
        // 通过闹钟跳转
        String fromAlarmNotificaion = intent.getStringExtra("fromAlarmNotificaion");
        if (!TextUtils.isEmpty(fromAlarmNotificaion) && "fromAlarmNotificaion".equals(fromAlarmNotificaion)) {
            SecKillAlarmObject secKillAlarmObject = (SecKillAlarmObject) intent.getSerializableExtra("seckillAlarmObj");
            return secKillAlarmObject.activityUrl;
        }
        return null;
    }
    /**
     * 闹钟Builder,接受配置，并且解析成 {@link SecKillAlarmObject} 对象
     */
    public static class AlarmBuilder {
        /**
         * Created in the constructor and changed by each build method. build returns this same
         * object, so calling the builder again afterwards also changes an object already returned.
         */
        private SecKillAlarmObject secKillAlarmObject;

        public AlarmBuilder() {
            secKillAlarmObject = new SecKillAlarmObject();
        }

        /**
         * 构建链接地址,统一入口地址
         *
         * @param url 链接地址
         * @return
         */
        public AlarmBuilder buildUrl(String url) {
            if (secKillAlarmObject == null) {
                throw new NullPointerException();
            }
            secKillAlarmObject.activityUrl = url;
            return this;
        }

        /**
         * 构建闹钟通知标题
         */
        public AlarmBuilder buildNotifiTitle(String notificationTitle) {
            if (secKillAlarmObject == null) {
                throw new NullPointerException();
            }
            secKillAlarmObject.notificationTitle = notificationTitle;
            return this;
        }

        /**
         * 构建闹钟通知内容
         */
        public AlarmBuilder buildNotifiContent(String notificationContent) {
            if (secKillAlarmObject == null) {
                throw new NullPointerException();
            }
            secKillAlarmObject.notificationContent = notificationContent;
            return this;
        }

        /**
         * 构建闹钟的重复周期,循环间隔时间,单位毫秒
         *
         * @param alarmTimeInterval 间隔时间
         * @return
         */
        public AlarmBuilder buildAlarmTimeInterval(long alarmTimeInterval) {
            if (secKillAlarmObject == null) {
                throw new NullPointerException();
            }
            // A value above 0 makes AlarmManagerReceiver schedule the next alarm that many
            // milliseconds after each firing; 0 or less gives no repeat.
            secKillAlarmObject.alarmRepeatInterval = alarmTimeInterval;
            return this;
        }

        /**
         * 构建闹钟开启时间
         *
         * @param timeInMillis 闹钟触发时间(以 SystemClock.elapsedRealtime 为基准)，单位毫秒
         * @return
         */
        public AlarmBuilder buildStartTimeInMillis(long timeInMillis) {
            if (secKillAlarmObject == null) {
                throw new NullPointerException();
            }
            // This is an absolute point on the elapsedRealtime clock, not a delay, because
            // setAlarmTime passes it directly to the AlarmManager.
            secKillAlarmObject.startTimeInMillis = timeInMillis;
            return this;
        }

        /**
         * 生成最终的闹钟对象
         *
         * @return 完整配置后的闹钟
         */
        public SecKillAlarmObject build() {
            return secKillAlarmObject;
        }
    }

}
