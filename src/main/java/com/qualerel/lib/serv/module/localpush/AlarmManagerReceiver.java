/*
 * Handles the broadcast that AlarmManagerHelper schedules. It reads the SecKillAlarmObject, shows
 * a notification that opens the activity named by the loading_activity string resource, and
 * deletes the fired alarm's row. When a repeat interval is set, it schedules the next alarm
 * through AlarmManagerHelper. The notification intent carries a marker extra and the same object,
 * which doJumpFromHome and getSecKillUrl read later.
 */
package com.qualerel.lib.serv.module.localpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qualerel.lib.serv.R;

public class AlarmManagerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent) {
            return;
        }

        SecKillAlarmObject secKillAlarmObject = null;
        // 获取跳转相关的数据
        if (intent.getSerializableExtra("seckillAlarmObj") instanceof SecKillAlarmObject) {
            secKillAlarmObject = (SecKillAlarmObject) intent.getSerializableExtra("seckillAlarmObj");
        }

        if (secKillAlarmObject == null) {
            return;
        }

        Class<?> loadingClazz = null;
        // 加载loading_activity获得其类
        try {
            loadingClazz = Class.forName(context.getResources().getString(R.string.loading_activity));
        } catch (ClassNotFoundException e) {
        }

        Intent notiIntent = new Intent(context, loadingClazz);
        // 设置并列属性
        notiIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notiIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        notiIntent.putExtra("fromAlarmNotificaion", "fromAlarmNotificaion");

        // The alarm id also serves as the notification id and the PendingIntent request code.
        long notiId = secKillAlarmObject.alarmId;

        // 通知ID=alarmid
        notiIntent.putExtra("seckillAlarmObj", secKillAlarmObject);
        setNotification(context, secKillAlarmObject.notificationTitle, secKillAlarmObject.notificationContent, notiIntent, notiId);

        // 删除已经通知的闹钟id
        SeckillAlarmDaoUtils seckillAlarmDaoUtils = new SeckillAlarmDaoUtils();
        // After this delete, getAlarmStatus for the URL reports false unless another row for it
        // exists, such as the one the repeat below inserts.
        seckillAlarmDaoUtils.delete(notiId);

        // 重复周期闹钟
        setAlarmTimeRepeat(context, secKillAlarmObject);
    }

    /**
     * 重复周期闹钟
     * <p/>
     * 如果设定了闹钟时间间隔 ( alarmRepeatInterval > 0 ), 在通知后，会再设置一个 alarmRepeatInterval
     * 毫秒后触发的闹钟。
     *
     * @param context
     * @param secKillAlarmObject
     */
    private void setAlarmTimeRepeat(Context context, SecKillAlarmObject secKillAlarmObject) {
        // 设置下次触发的闹钟
        if (null != secKillAlarmObject && secKillAlarmObject.alarmRepeatInterval > 0) {
            long alarmTimeInterval = secKillAlarmObject.alarmRepeatInterval;

            // 闹钟的重复间隔
            secKillAlarmObject.startTimeInMillis = alarmTimeInterval;

            // 触发时间：现在时间+重复间隔时间
            AlarmManagerHelper.AlarmBuilder nextbuilder = new AlarmManagerHelper.AlarmBuilder()
                    .buildUrl(secKillAlarmObject.activityUrl)
                    .buildNotifiContent(secKillAlarmObject.notificationContent)
                    .buildNotifiTitle(secKillAlarmObject.notificationTitle)
                    .buildAlarmTimeInterval(alarmTimeInterval)
                    .buildStartTimeInMillis(SystemClock.elapsedRealtime() + alarmTimeInterval);
            // 重新设置一个闹钟
            AlarmManagerHelper.getInstance().setAlarmTime(context, nextbuilder);
        }
    }

    /**
     * 显示闹钟通知，标题或内容为空时不显示
     */
    private void setNotification(Context context, String notifiTitle, String notifiContent, Intent intent, long id) {
        if (TextUtils.isEmpty(notifiTitle) || TextUtils.isEmpty(notifiContent))
            return;

        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // 设置PendingIntent
        PendingIntent contentIntent = PendingIntent.getActivity(context, (int) id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // 设置状态栏的内容和Title，显示通知
        Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.notification_icon)
                .setTicker(notifiTitle).setWhen(System.currentTimeMillis())
                .setContentTitle(notifiTitle).setContentText(notifiContent).setContentIntent(contentIntent).build();
        // Auto-cancel removes the notification when it is tapped; default sound and vibration are
        // added to it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // 显示到通知栏
        manager.notify((int) id, notification);
    }

}
