/*
 * Drives one system notification that reports an update download: show posts an indeterminate bar,
 * the progress update redraws it with a percentage and megabyte counts, updateFailed and the
 * status update swap in a message and a click intent, and end cancels it. All callers share one
 * lazily created instance and one builder. Every method but show does nothing until show has built
 * the builder, and after end the next show starts afresh. Each post uses the same notification id,
 * so it replaces the one before it.
 */
package com.qualerel.diary.home.update;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.qualerel.diary.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NotificationHandler {
	private static NotificationHandler nHandler;
	private NotificationManager mNotificationManager;
	private NotificationCompat.Builder nBuilder;
	private Context mContext;

	private static final int UPDATE_NOTIFY_ID = 3498;
	public static final int B = 0;
	/**
	 * These are power-of-two exponents: format divides by 2 to this power, so MB means 2^20 =
	 * 1,048,576 bytes.
	 */
	public static final int KB = 10;
	public static final int MB = 20;
	public static final int GB = 30;

	private NotificationHandler(Context context) {
		// The application context is kept so that the static instance holds no activity.
		mContext = context.getApplicationContext();
		mNotificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static NotificationHandler getInstance(Context context) {
		if (nHandler == null)
			nHandler = new NotificationHandler(context);
		return nHandler;
	}

	/** 显示更新提示框 */
	public void show(String title) {
		if (nBuilder == null) {
			// A non-empty title becomes "V" plus the version, so "2.1" gives "V2.1"; while a
			// builder exists, later calls ignore the title.
			title = TextUtils.isEmpty(title) ? "" : "V" + title;
			nBuilder = new NotificationCompat.Builder(mContext).setSmallIcon(R.drawable.icon_update_android)
					.setContentTitle(String.format("同程攻略%s下载中", title)).setTicker("开始下载...").setContentIntent(null).setProgress(100, 0, true);
			mNotificationManager.notify(UPDATE_NOTIFY_ID, nBuilder.build());
		}
	}

	/** 更新进度 */
	public void update(String title, int downLength, int totalLength) {
		if (nBuilder != null) {
			// Float division avoids integer truncation: 3,000,000 of 6,000,000 gives 0.5 * 100 =
			// 50. A zero total gives NaN or infinity, which the int cast turns into 0 or
			// Integer.MAX_VALUE.
			int progress = (int) (downLength * 1.0f / totalLength * 100);
			double down = format(downLength, MB);
			double total = format(totalLength, MB);
			String content = String.format("%sMB/%sMB", down, total);

			nBuilder.setSmallIcon(R.drawable.icon_update_android).setContentTitle(String.format("同程攻略%s下载中", title)).setContentText(content).setProgress(100, progress, false).setContentInfo(progress + " %").setContentIntent(null);
			mNotificationManager.notify(UPDATE_NOTIFY_ID, nBuilder.build());
		}
	}

	/** 更新失败点击重新启动下载 */
	public void updateFailed(String title, String msg, PendingIntent mIntent) {
		if (nBuilder != null) {
			nBuilder.setSmallIcon(R.drawable.icon_update_android).setContentTitle(title).setContentText(msg).setProgress(0, 0, false).setContentIntent(mIntent);
			mNotificationManager.notify(UPDATE_NOTIFY_ID, nBuilder.build());
		}
	}

	/** 更新状态 */
	public void update(String title, String msg, PendingIntent mIntent) {
		if (nBuilder != null) {
			nBuilder.setSmallIcon(R.drawable.icon_update_android).setContentTitle(title).setContentText(msg).setContentIntent(mIntent);
			mNotificationManager.notify(UPDATE_NOTIFY_ID, nBuilder.build());
		}
	}

	public void end() {
		nBuilder = null;
		mNotificationManager.cancel(UPDATE_NOTIFY_ID);
	}

	// 保留两位小数
	private static double format(long fileS, int sizeType) {
		DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
		// Rounds to two decimals by formatting and then parsing; Locale.US forces a dot so
		// Double.valueOf can parse the text. For example, 5,767,168 bytes / 2^20 gives 5.5.
		double fileSizeLong = Double.valueOf(df.format((double) fileS / Math.pow(2, sizeType)));
		return fileSizeLong;
	}


}
