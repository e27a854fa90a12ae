/*
 * Base activity for the diary screens. It owns a DiaryHttpService that subclasses use to send and
 * cancel requests, and it shares display metrics and saved state through MemoryCache. It also ties
 * a screenshot content observer and an optional connectivity receiver to the resume/pause cycle.
 * onCreate builds the service and decides whether the observer exists. onResume registers the
 * observer and receiver and starts TCAgent page tracking, onPause unregisters both and dismisses
 * the loading dialog, and onDestroy cancels outstanding requests.
 */
package com.qualerel.diary.base;

import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;

import com.tendcloud.tenddata.TCAgent;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.diary.net.http.DiaryHttpService;
import com.qualerel.lib.serv.component.module.screenshot.ShotScreenObserver;
import com.qualerel.lib.serv.component.module.screenshot.entity.ScreenCaptureObj;
import com.qualerel.lib.serv.component.receiver.SaveTrafficNetStateReceiver;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;

public abstract class DiaryBaseActivity extends FragmentActivity {

	private long mTimeStart;

	/**
	 * Created in onCreate, so the request, cancel and dialog methods below must not run before
	 * this activity's onCreate has run.
	 */
	private DiaryHttpService mHttpService;

	private Handler observerHandler = new Handler();
	private ShotScreenObserver observer;
	private ContentResolver contentResolver;

	public LayoutInflater layoutInflater;
	public DisplayMetrics dm;

    private SaveTrafficNetStateReceiver receiver;
	/**
	 * 是否需要显示省流量教育对话框
	 */
	protected boolean needShowSaveTrafficGuide = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mTimeStart = System.currentTimeMillis();
        // Hands the saved Bundle to MemoryCache; this is the counterpart of MemoryCache.set in
        // onSaveInstanceState.
        MemoryCache.get(savedInstanceState);
		mHttpService = new DiaryHttpService(this);

		// Display metrics are measured from the default display only when MemoryCache holds none,
		// then stored there so later activities reuse the same object.
		dm = MemoryCache.Instance.dm;
		if (dm == null) {
			dm = new DisplayMetrics();
			Display display = getWindowManager().getDefaultDisplay();
			display.getMetrics(dm);
			MemoryCache.Instance.dm = dm;
		}
		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With no ScreenCaptureObj, or one whose isOpenScreenShot is not "0", the observer is
        // built. Otherwise contentResolver and observer stay null, which turns registerObserver
        // and unRegisterObserver into no-ops.
        ScreenCaptureObj obj = MemoryCache.Instance.getScreenCaptureObj();
        if (obj == null) {
            contentResolver = getContentResolver();
            observer = new ShotScreenObserver(this, observerHandler);
        } else if (!"0".equals(obj.isOpenScreenShot)) { // 不禁用时才会去取，禁用时不处理。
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
	protected void onStop() {
		super.onStop();
        // Page end is reported in onStop while page start is reported in onResume, so each TCAgent
        // page span runs from resume to stop.
        TCAgent.onPageEnd(this, getClass().getSimpleName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(mTimeStart!=0){
			mTimeStart=0;
		}
		registerObserver();
        registerNetStateReceiver();
        TCAgent.onPageStart(this, getClass().getSimpleName());
	}

	/**
	 * @return the trackPageName
	 */
	protected String getTrackPageName() {
		return getClass().getSimpleName();
	}

	protected String getTrackResourceId() {
		return null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Any loading dialog the service is showing is closed whenever the activity leaves the
		// foreground.
		mHttpService.dismissLoadingDialog(null);
		unRegisterObserver();
		// The screenshot share dialog belongs to the observer, so it is closed together with the
		// observer's unregistration.
		if(observer != null && observer.getShareShotDialog() != null && observer.getShareShotDialog().isShowing()){
			observer.getShareShotDialog().dismiss();
		}
        unregisterNetStateReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Requests still in flight are cancelled so their listeners do not run against a destroyed
		// activity.
		mHttpService.cancelAllRequest();
	}
	
	private void registerObserver() {
		if(contentResolver != null){
				// Passing true also delivers changes for URIs below the external images URI, not
				// only the URI itself.
				contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
		}
	}

	private void unRegisterObserver() {
		if(contentResolver != null){
				contentResolver.unregisterContentObserver(observer);
		}
	}



    /**
     * 注册网络变化监听
     */
    private void registerNetStateReceiver() {
        // The receiver is registered only if a subclass sets needShowSaveTrafficGuide before
        // onResume. A new instance is created after each unregister.
        if (needShowSaveTrafficGuide) {
            if (receiver == null)
                receiver = new SaveTrafficNetStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(receiver, filter);
        }
    }


    /**
     * 注销网络变化监听
     */
    private void unregisterNetStateReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so only an instance created by registerNetStateReceiver is unregistered.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

	public void resetHttpTasker() {
		mHttpService.buildHttpTasker();
	}

	/**
	 * 发起不带Dialog提示的请求,返回请求的requestId
	 *
	 * @param requestListener IRequestListener事件监听接口
	 * @param requester       request请求
	 */
	public String sendRequestWithNoDialog(Requester requester, IRequestListener requestListener) {
		// A null DialogConfig makes the request run without a dialog. The returned id is what
		// cancelRequest expects.
		return mHttpService.request(requester, null, requestListener);
	}


	/**
	 * 发起请求，默认加载动画
	 *
	 * @param requestListener IRequestListener事件监听接口
	 * @param requester       request请求
	 */
	public String sendRequestWithDialog(Requester requester, DialogConfig dialogConfig,
			IRequestListener requestListener) {
		return mHttpService.request(requester, dialogConfig, requestListener);
	}

	public void cancelRequest(String requestId) {
		mHttpService.cancelRequest(requestId);
	}

}
