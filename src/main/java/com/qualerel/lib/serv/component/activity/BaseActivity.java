/*
 * Base for the app's activities that ties shared services to the lifecycle. onCreate restores
 * MemoryCache from the saved bundle, creates the HttpService, caches display metrics and may
 * create a screenshot observer. Each onResume pins the font scale to 1, reports page draw time
 * once, logs a page view, and registers the screenshot observer and the connectivity receiver.
 * onPause undoes both registrations and dismisses the loading dialog, and onDestroy cancels all
 * requests. The request wrappers need onCreate to have run, since that is where the HttpService is
 * created.
 */
package com.qualerel.lib.serv.component.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;

import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.component.module.http.HttpService;
import com.qualerel.lib.serv.component.module.screenshot.ShotScreenObserver;
import com.qualerel.lib.serv.component.module.screenshot.entity.ScreenCaptureObj;
import com.qualerel.lib.serv.component.receiver.SaveTrafficNetStateReceiver;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.trend.TrendClient;
import com.qualerel.lib.serv.trend.entity.Trend;
import com.qualerel.lib.serv.trend.entity.obj.TrendPoint;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;

public abstract class BaseActivity extends FragmentActivity {


	/**
	 * Creation time in milliseconds; it is zeroed after the first onResume reports it, so later
	 * resumes skip the draw-time event.
	 */
	private long mTimeStart;
	
	// android 截屏相关
	private Handler observerHandler = new Handler();
	private ShotScreenObserver observer;
	private ContentResolver contentResolver;


	/**
	 * 非流量提醒Receiver
	 */
	private SaveTrafficNetStateReceiver receiver;


	/**
	 * 是否需要显示省流量版
	 */
	protected boolean needShowSaveTrafficGuide = true;

	public DisplayMetrics dm; // 显示屏信息
	public LayoutInflater layoutInflater; // 类实例布局视图

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTimeStart = System.currentTimeMillis();

		// Paired with MemoryCache.set in onSaveInstanceState to read the cache back on recreation;
		// the bundle is null on a first creation.
		MemoryCache.get(savedInstanceState);
		mHttpService = new HttpService(this);
		dm = MemoryCache.Instance.dm;
		// Metrics are measured once and kept in MemoryCache, so later activities reuse the first
		// measurement.
		if (dm == null) {
			dm = new DisplayMetrics(); // 手机显示屏信息
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			MemoryCache.Instance.dm = dm;
		}
		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 初始化截屏事件监听
		ScreenCaptureObj screenCaptureObj = MemoryCache.Instance.getScreenCaptureObj();
		// The observer is built unless a capture config exists whose isOpenScreenShot equals "0";
		// with no config, it is built. When skipped, contentResolver stays null, which makes
		// registerObserver and unRegisterObserver do nothing.
		if (screenCaptureObj == null || !"0".equals(screenCaptureObj.isOpenScreenShot)) {
            contentResolver = getContentResolver();
			observer = new ShotScreenObserver(this, observerHandler);
		}
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		MemoryCache.set(outState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Run on every resume, so a font size change made while the activity was in the background
		// does not resize its text.
		keepDefaultFont();
		if (mTimeStart != 0) {
			TrendPoint point = TrendPoint.build(Trend.CLIENT_ANDROID_PAGE_DRAW);
			point.put("page_name", getClass().getSimpleName());
			// Example: created at 1000 ms and first resumed at 1350 ms, this sends time "350".
			point.put("time", String.valueOf(System.currentTimeMillis() - mTimeStart));
			TrendClient.getInstance().post(point);
			mTimeStart = 0;
		}

		// Both values come from overridable hooks, so subclasses can change what is logged without
		// touching onResume.
		Track.getInstance(getApplication()).trackPageView(getTrackPageName(), getTrackResourceId());
        registerObserver();

		registerNetStateReceiver();
    }

	private void keepDefaultFont() {
		final Resources res = getResources();
		final Configuration cfg = res.getConfiguration();
		// Forcing 1 makes text sizes ignore the user's font scale setting.
		cfg.fontScale = 1f;
		res.updateConfiguration(cfg, res.getDisplayMetrics());
	}

	/**
	 * 统计页面，子类可重写该方法以实现统计的各种需求
	 */
	protected String getTrackPageName() {
		return getClass().getSimpleName();
	}

	/**
	 * 页面资源id，子类可重写
	 */
	protected String getTrackResourceId() {
		return null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 释放dailog，避免内存泄露，子类若对loading有特殊要求自行处理
		mHttpService.dismissLoadingDialog(null);
        unRegisterObserver();
		// Also closes the screenshot share dialog if it is showing, since the observer stops
		// listening while paused.
		if (observer != null && observer.getShareShotDialog() != null && observer.getShareShotDialog().isShowing()) {
			observer.getShareShotDialog().dismiss();
		}
		unregisterNetStateReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		/** 取消所有网络请求 */
		mHttpService.cancelAllRequest();
	}

	/**
	 * 注册截屏事件监听，用于分享截屏
	 */
	private void registerObserver() {
		if (null != contentResolver) {
			// Passing true also watches descendant URIs, so each new row under external images
			// notifies the observer.
			contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
		}
	}

	/**
	 * 取消注册截屏事件监听，用于分享截屏
	 */
	private void unRegisterObserver() {
		if (null != contentResolver) {
			contentResolver.unregisterContentObserver(observer);
		}
	}

	private void registerNetStateReceiver() {
		// needShowSaveTrafficGuide is read on each resume. A new receiver instance is created
		// after each unregister.
		if (needShowSaveTrafficGuide) {
			if (receiver == null) {
				receiver = new SaveTrafficNetStateReceiver();
			}
			// Listens for connectivity changes only while resumed; onPause removes the receiver
			// through unregisterNetStateReceiver.
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(receiver, intentFilter);
		}
	}

	private void unregisterNetStateReceiver() {
		// The null check covers pauses where needShowSaveTrafficGuide prevented registration;
		// unregistering a receiver that was never registered throws IllegalArgumentException.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}

	}

	// ===============================================
	// http相关操作
	// ===============================================

	private HttpService mHttpService;

	public void resetHttpTasker() {
		mHttpService.buildHttpTasker();
	}

	/**
	 * http请求(无第三方等待弹窗)
	 */
	public String sendRequestWithNoDialog(Requester requester, IRequestListener listener) {
		// Passing null as the dialog config is what leaves out the loading dialog.
		return mHttpService.request(requester, null, listener);
	}

	/**
	 * http请求
	 */
	public String sendRequestWithDialog(Requester requester, DialogConfig dialogConfig, IRequestListener listener) {
		return mHttpService.request(requester, dialogConfig, listener);
	}

	/**
	 * 取消请求
	 */
	public void cancelRequest(String key) {
		mHttpService.cancelRequest(key);
	}
}
