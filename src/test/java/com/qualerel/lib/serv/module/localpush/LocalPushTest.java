/*
 * Sets a repeating alarm through AlarmManagerHelper, fires it by hand through Robolectric's
 * ShadowAlarmManager, and checks the notification posted and the alarm left behind. A builder with
 * no URL is rejected. getAlarmStatus reports whether an alarm is known for a URL. The scheduled
 * list is cleared before firing, so the one alarm found afterwards must have been set by the
 * receiver.
 */
package com.qualerel.lib.serv.module.localpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.qualerel.diary.DiaryLoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Local push: an alarm set through AlarmManagerHelper fires AlarmManagerReceiver, which posts the
 * notification, forgets the alarm and sets the next one of a repeating alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalPushTest {

    @Test
    public void firedAlarmPostsItsNotification() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        String url = "tctravel://seckill/42";
        assertFalse(AlarmManagerHelper.getInstance().getAlarmStatus(ctx, url));
        // A builder with nothing set has no URL, and setAlarmTime refuses it by returning false.
        assertFalse(AlarmManagerHelper.getInstance().setAlarmTime(ctx, new AlarmManagerHelper.AlarmBuilder()));
        assertTrue(AlarmManagerHelper.getInstance().setAlarmTime(ctx, new AlarmManagerHelper.AlarmBuilder()
                .buildUrl(url).buildNotifiTitle("秒杀开始").buildNotifiContent("您关注的秒杀即将开始")
                .buildAlarmTimeInterval(60000).buildStartTimeInMillis(SystemClock.elapsedRealtime() + 1000)));
        assertTrue(AlarmManagerHelper.getInstance().getAlarmStatus(ctx, url));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
        // The pending alarm is taken before the scheduled list is emptied.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        alarms.getScheduledAlarms().clear();
        // Sending its PendingIntent delivers the broadcast to AlarmManagerReceiver as the alarm
        // would; idling the main looper lets the receiver's work run.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted, titled as the builder set it, and its tap intent
        // opens the loading activity.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("秒杀开始", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(DiaryLoadingActivity.class.getName(), // string loading_activity
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // the fired alarm is forgotten and the repeat of 60 s is set anew
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The URL is still known, because the repeat was stored again.
        assertTrue(AlarmManagerHelper.getInstance().getAlarmStatus(ctx, url));
    }
}
