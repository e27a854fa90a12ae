/*
 * Downloads a new APK in the background after a version check, mirrors its progress in the update
 * notification and opens the system installer when it finishes. load stores the check result,
 * shows the notification, registers a receiver for taps on it and starts the download through
 * LoaderExecutor. Loader callbacks are posted to a Handler bound to the thread that built this
 * object, where they update, end or mark the notification as failed. The static stop clears the
 * shown flags and stops the shared task only while a forced update is flagged.
 */
package com.qualerel.diary.home.update;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.qualerel.batchloader.LoaderError;
import com.qualerel.batchloader.LoaderExecutor;
import com.qualerel.batchloader.LoaderListener;
import com.qualerel.batchloader.entity.LoaderInfo;
import com.qualerel.batchloader.load.LoaderTask;
import com.qualerel.diary.diary.entity.resbody.CheckVersionResBody;
import com.qualerel.lib.core.encode.sha1.SHA1;
import com.qualerel.lib.serv.trend.TrendClient;
import com.qualerel.lib.serv.trend.entity.obj.TrendPoint;
import com.qualerel.lib.serv.utils.UiKit;

import java.io.File;

public class VersionUpdater {
	private static final String LOAD_DIR = "/sdcard/TongCheng/load";

	private static final String ACTION_UPDATE_COTENT_CLICK = "action.update.CONTENT_CLICK";

	private static boolean isForceUpdate = false;
	public static final String RET_CODE_VER_ERR = "-1"; // 版本号错误
	public static final String RET_CODE_LOAD_ERR = "-2"; // 加载错误
	public static final String RET_CODE_LOAD_OVER = "0"; // 加载完成

	private CheckVersionResBody checkVersionResBody;

	private boolean isFromMore;
	private Context activity;

	private static boolean isShowing;
	private static boolean isShown;
	private LoaderInfo loadInfo;
	private Handler handler = new Handler();
	private String skipVerifySha1;
	private String sha1;
	/**
	 * The task is static so that stop can reach it without an instance; each load overwrites it
	 * with the latest download.
	 */
	private static LoaderTask task;

	private TrendPoint mPoint;

	static class SilentLoadCallback extends LoaderListener {

		@Override
		public void onLoad(String url, int curLength, int allLength) {
		}

		@Override
		public void onCompleted(String url, String filePath) {
		}

		@Override
		public void onError(String url, LoaderError loaderError) {
		}
	}

	public static void stop() {
		isShown = false;
		isShowing = false;
		// Only a forced update is stopped here; other downloads keep running, though both flags
		// are still cleared.
		if (task != null && isForceUpdate) {
			task.stop();
			task = null;
		}
	}

	public VersionUpdater(Context act, boolean isFromMore) {
		this.activity = act;
		this.isFromMore = isFromMore;
	}

	public void post(Runnable r) {
		if (handler != null) {
			handler.post(r);
		}
	}

	private final LoaderListener loaderListener = new LoaderListener() {


		@Override
		public void onLoad(String url, int down, int total) {
			handleLoading(down, total);
		}

		@Override
		public void onCompleted(String url, String path) {
			handleLoadOver(path);
		}

		@Override
		public void onError(String url, LoaderError loaderError) {
			post(new Runnable() {

				@Override
				public void run() {
					// a tap on the notification loads again, through the receiver registered in load
					NotificationHandler.getInstance(activity).updateFailed("更新下载失败", "点击重新下载",
							PendingIntent.getBroadcast(activity, 0, new Intent(ACTION_UPDATE_COTENT_CLICK), 0));
				}
			});
		}

		@Override
		public void onCancelled(String url) {
			// A cancelled download removes the notification directly, without posting to the
			// handler as the other callbacks do.
			super.onCancelled(url);
			NotificationHandler.getInstance(activity).end();
		}
	};

	public void load(CheckVersionResBody body) {
		if (body == null) {
			return;
		}
		checkVersionResBody = body;
		NotificationHandler.getInstance(activity).show(body.latestVersionNum);

		// The file name embeds the version, so latest version 3.2 is saved as diary_update_3.2.apk
		// under LOAD_DIR.
		String apkName = "diary_update_" + body.latestVersionNum + ".apk";
		loadInfo = new LoaderInfo.Builder().url(body.downloadUrl).dir(LOAD_DIR).name(apkName).build();
		// The receiver is registered before the download starts, so it is already listening if the
		// first attempt fails quickly.
		registerUpdaterReceiver();

		// 开始下载
		task = LoaderExecutor.load(loadInfo, loaderListener);
		UiKit.showToast("同程攻略正在后台为您更新", activity);
	}

	private void commitTrack(String code) {
		if (mPoint != null) {
			mPoint.put("update_result", code);
			TrendClient.getInstance().commit(mPoint);
		}
	}

	/** 处理加载事件 */
	private void handleLoading(final int down, final int total) {
		post(new Runnable() {

			@Override
			public void run() {
				// This reads checkVersionResBody, which load sets before starting the download;
				// its version fills the notification title.
				NotificationHandler.getInstance(activity).update(checkVersionResBody.latestVersionNum, down, total);
			}
		});
	}

	/** 处理加载完成事件 */
	private void handleLoadOver(final String filePath) {
		post(new Runnable() {

			@Override
			public void run() {
				NotificationHandler.getInstance(activity).end();
				// The receiver is dropped on success because the ended notification can no longer
				// be tapped to retry.
				unregisterUpdaterReceiver();
				install(activity, filePath);
			}
		});
	}


	private static boolean checkSHA1(String filePath, String switchCode, String sha1) {
		// The checks short-circuit: a switch code of "1" or an empty expected hash passes without
		// hashing the file; otherwise SHA1.sha1VerifyCheck decides.
		return TextUtils.equals(switchCode, "1") || TextUtils.isEmpty(sha1) || SHA1.sha1VerifyCheck(filePath, sha1);
	}

	private static void install(Context context, String fileName) {
		try {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The package-archive MIME type routes the file URI to the system installer.
			// FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start it.
			i.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
			context.startActivity(i);
		} catch (Exception e) {
			UiKit.showToast("安装文件出错" , context);
		}
	}

	private class NotifiContentClickReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The retry reuses the loadInfo and listener kept from load, so progress and
			// completion go through the same handlers.
			LoaderExecutor.load(loadInfo, loaderListener);
		}
	}

	private void unregisterUpdaterReceiver() {
		if (notifiContentClickReceiver != null) {
			try {
				activity.unregisterReceiver(notifiContentClickReceiver);
			} catch (IllegalArgumentException e) {
				// 页面已销毁时系统已注销
			}
			notifiContentClickReceiver = null;
		}
	}

	private void registerUpdaterReceiver() {
		// Unregistering first keeps a repeated load from leaving an earlier receiver registered.
		unregisterUpdaterReceiver();
		notifiContentClickReceiver = new NotifiContentClickReceiver();
		IntentFilter intentFilter = new IntentFilter(ACTION_UPDATE_COTENT_CLICK);
		activity.registerReceiver(notifiContentClickReceiver, intentFilter);
	}

	private NotifiContentClickReceiver notifiContentClickReceiver;

}
