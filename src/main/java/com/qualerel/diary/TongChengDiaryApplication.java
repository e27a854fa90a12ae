/*
 * Sets up the app process: onCreate fills in the device id, starts the analytics, crash, patch,
 * upload, location, A/B test and IM services, and wires URL bridge interceptors from an XML
 * resource. The map manager is created lazily by initEngineManager and only started by
 * startEngineManager once it exists. The class also acts as its own activity lifecycle listener
 * and counts started activities to detect when the app leaves and returns to the foreground. The
 * channel reported to TalkingData is read from entry names inside the APK file.
 */
package com.qualerel.diary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import com.baidu.appsearchlib.NASLib;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.tendcloud.tenddata.TCAgent;
import com.qualerel.diary.storage.DiaryMemoryCache;
import com.qualerel.lib.bugly.BuglyUtil;
import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.andfix.AndFixUtil;
import com.qualerel.lib.serv.apm.perform.PerformanceTrack;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.core.BridgeLoader;
import com.qualerel.lib.serv.component.module.channel.ChannelInitialize;
import com.qualerel.lib.serv.component.module.imageuploader.UploadImageBackgroundManager;
import com.qualerel.lib.serv.device.DeviceUtils;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.lbs.location.LocationClient;
import com.qualerel.lib.serv.module.abtest.ABTest;
import com.qualerel.lib.serv.module.crash.CrashCollection;
import com.qualerel.lib.serv.module.talkingdata.TalkingDataClient;
import com.qualerel.lib.serv.module.im.IMAccount;
import com.qualerel.lib.serv.module.im.IMHelper;
import com.qualerel.lib.serv.global.entity.ShareI;
import com.qualerel.lib.serv.global.intercepts.KeyCheckInterceptor;
import com.qualerel.lib.serv.global.intercepts.LocationInterceptor;
import com.qualerel.lib.serv.global.intercepts.LoginInterceptor;
import com.qualerel.lib.serv.global.intercepts.NoMemberLoginInterceptor;
import com.qualerel.lib.serv.global.intercepts.TagInterceptor;
import com.qualerel.lib.serv.global.intercepts.ValueDecodeInterceptor;
import com.qualerel.lib.serv.global.intercepts.VersionInterceptor;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.lib.serv.utils.ProcessUtil;
import com.qualerel.lib.serv.utils.UiKit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class TongChengDiaryApplication extends Application implements
		Application.ActivityLifecycleCallbacks {

	/**
	 * Assigned at the top of onCreate, so getInstance returns null before the application has been
	 * created.
	 */
	protected static TongChengDiaryApplication mInstance;

	/**
	 * Passed to BMapManager.init; a network-state callback shows a toast asking the user to check
	 * the network, and permission callbacks are ignored.
	 */
	private class MyGeneralListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int iError) {
			UiKit.showToast("网络好像不给力哦，建议您查看一下网络状态。",
					TongChengDiaryApplication.this.getApplicationContext());
		}

		@Override
		public void onGetPermissionState(int iError) {
		}
	}

	public BMapManager mBMapMan;

	public ArrayList<ShareI> activityList = new ArrayList<ShareI>();

	public static TongChengDiaryApplication getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		// Set before super.onCreate and every initializer, so code reached during startup that
		// calls getInstance gets this object.
		mInstance = this;
		super.onCreate();
		// Runs first so the cached device id is already filled in when the SDK initializers below
		// run.
		initDeviceId();
		ChannelInitialize.init(getApplicationContext());
		PerformanceTrack.init(getApplicationContext());
		CrashCollection.init(getApplicationContext());
		AndFixUtil.getInstance().init(getApplicationContext());
		// The patch utility is initialized before download is called on the same singleton.
		AndFixUtil.getInstance().download(getApplicationContext());
		TalkingDataClient.getInstance().init(getApplicationContext());
		UploadImageBackgroundManager.getInstance().initEngine(getApplicationContext());
		LocationClient.init(getApplicationContext());
		ABTest.requestConfig(getApplicationContext());
		// Registered in onCreate so the started-activity counter sees every activity from the
		// first one.
		registerActivityLifecycleCallbacks(this);

		// Resolves res/xml/bridge by name at runtime; if no such resource exists, getIdentifier
		// yields 0.
		loadBridgeXml();
		registerInterceptors();
		IMHelper.initOpenIM(this);
		IMAccount.getInstance().registerLogoutReceiver();

		// talking data
		TCAgent.init(this,"YOUR_TALKINGDATA_APP_ID", getChannelFromZip(getApplicationContext()));
		TCAgent.setReportUncaughtExceptions(true);
	}
	private void initInMainProcess() {
		boolean isMainProcess = true;
        // If the process check throws, isMainProcess keeps its default of true.
        try {
            isMainProcess = ProcessUtil.isMainProcess(this);
        } catch (Exception e) {}
	}

	private void initBugly(){
		String sUid = DiaryMemoryCache.Instance.getRefId();
		String sDeviceId = DeviceUtils.getDeviceId();
		BuglyUtil.initBugly(getApplicationContext(),"YOUR_BUGLY_APP_ID",sUid,sDeviceId,false);
	}
	
	private void loadBridgeXml() {
		int bridgeXmlId = getResources().getIdentifier("bridge", "xml",
				getPackageName());
		BridgeLoader.getInstance().load(getApplicationContext(), bridgeXmlId);
	}

	/**
	 * Static, so it can run without an instance; a null or empty id becomes "00", then the id and
	 * the traffic-guide flag are copied into the shared MemoryCache.
	 */
	public static void initDeviceId() {
		DiaryMemoryCache.Instance.deviceId = DeviceUtils.getDeviceId();
		if (DiaryMemoryCache.Instance.deviceId == null
				|| DiaryMemoryCache.Instance.deviceId.equals("")) {
			DiaryMemoryCache.Instance.deviceId = "00";
		}
		MemoryCache.Instance.deviceId = DiaryMemoryCache.Instance.deviceId;
		MemoryCache.Instance.needShowSaveTrafficGuide = DiaryMemoryCache.Instance.needShowSaveTrafficGuide;
	}

	private void registerInterceptors() {

		// Each name maps to an interceptor class for the bridge, while TagInterceptor is added
		// globally instead of under a name.
		URLBridge.get().injectInterceptor("login", LoginInterceptor.class);
		URLBridge.get().injectInterceptor("unlogin", NoMemberLoginInterceptor.class);
		URLBridge.get().injectInterceptor("valuedecode",
				ValueDecodeInterceptor.class);
		URLBridge.get().injectInterceptor("keycheck",
				KeyCheckInterceptor.class);
		URLBridge.get().injectInterceptor("version", VersionInterceptor.class);
		URLBridge.get().injectInterceptor("location", LocationInterceptor.class);

		URLBridge.get().addGlobalInterceptor(TagInterceptor.class);

	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// attachBaseContext runs before onCreate, so installing MultiDex here lets classes in
		// secondary dex files load during the initialization above.
		MultiDex.install(this);
	}

	public void initEngineManager() {

		// Creates the manager at most once; if the constructor throws, the field stays null, but
		// if init throws, the field keeps the constructed manager.
		if (mBMapMan == null) {
			try {
				mBMapMan = new BMapManager(this);
				boolean result = mBMapMan.init(new MyGeneralListener());
				if (!result) {
					LogCat.e("BMapApiDemoApp", "BMapManager  初始化失败!!!");
				}
			} catch (Exception e) {
			} catch (Error e) {
				LogCat.e("BMapApiDemoApp", "BMapManager  loading error");
			}

		}
	}

	public void startEngineManager() {
		// Does nothing until initEngineManager has created the manager.
		if (mBMapMan != null) {
			mBMapMan.start();
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// Destroys and clears the field, so a later initEngineManager call would build a new
		// manager.
		if (mBMapMan != null) {
			mBMapMan.destroy();
			mBMapMan = null;
		}
		PerformanceTrack.destroy();
	}

	private void checkNewUser() {
		try {
			// The flag defaults to true when never stored; it is cleared only if the
			// "myPreferences_pro" file already holds at least one entry, and any exception is
			// swallowed.
			if (SharedPreferencesUtils.getInstance().getBoolean("newUser", true)) {
				SharedPreferences sp = getSharedPreferences("myPreferences_pro",
						0);
				Map<String, ?> m = sp.getAll();
				if (m.size() > 0)
					SharedPreferencesUtils.getInstance().putBoolean("newUser", false);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

	}

	/**
	 * Number of activities started but not yet stopped.
	 */
	private int mActivityCount;

	/**
	 * Set when the count falls below 1, meaning no activity is visible.
	 */
	private boolean mActivityStartFromHomeBack = false;

	@Override
	public void onActivityStarted(Activity activity) {
		mActivityCount++;
		// Going home takes the count from 1 to 0 and sets the flag, and the next start clears it
		// and calls onAppStart once; moving from A to B starts B (count 2) before A stops (count
		// 1), so the flag stays false. The first launch never calls onAppStart because the flag
		// starts false.
		if (mActivityStartFromHomeBack) {
			mActivityStartFromHomeBack = false;
			NASLib.onAppStart(getApplicationContext());
		}
	}

	@Override
	public void onActivityResumed(Activity activity) {

	}

	@Override
	public void onActivityPaused(Activity activity) {

	}

	@Override
	public void onActivityStopped(Activity activity) {
		mActivityCount--;
		if (mActivityCount < 1) {
			mActivityStartFromHomeBack = true;
			// Performance data is committed each time the app goes to the background.
			PerformanceTrack.commit();
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

	}

	@Override
	public void onActivityDestroyed(Activity activity) {

	}

    /**
     * 在apk的zip条目中读取渠道号，未找到时返回默认渠道
     */
    private static String getChannelFromZip(Context context) {
        ApplicationInfo app = context.getApplicationInfo();
        String filePath = app.sourceDir;
        ZipFile zipfile = null;
        String defaultChannel = "";
        try {
            zipfile = new ZipFile(filePath);
            // The first entry whose name contains "channel_" wins, and the scan stops there.
            for (Enumeration<?> entries = zipfile.entries(); entries
                    .hasMoreElements(); ) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.contains("channel_")) {
                    defaultChannel = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            // On a read failure, defaultChannel stays empty and the fallback below applies.
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // For an entry "META-INF/channel_abc", split gives ["META-INF/channel", "abc"] and "abc"
        // is returned; with no match, the empty string splits to a single element, so "8888" is
        // returned; "channel_a_b" yields only "a".
        String[] split = defaultChannel.split("_");
        String channel = "8888";
        if (split != null && split.length >= 2) {
            channel = split[1];
        }
        return channel;
    }
}
