/*
 * Owns the process-wide IM kit for the signed-in user and wraps login, logout and screen launches
 * around it. initOpenIM sets up the SDK in the main process. init must then create the kit,
 * because login, the chat launchers and the login-state checks do nothing or return false while
 * the kit is null. A connection listener and an activity-lifecycle callback drive two flags.
 * isKickOff is set when the server drops the session with code -3 and is cleared by a successful
 * login or logout. isInIM follows whether the last started activity is an IM screen.
 */
package com.qualerel.lib.serv.module.im;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.kit.common.IMBaseActivity;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.ui.WxChattingActvity;
import com.alibaba.mobileim.ui.WxConversationActivity;
import com.alibaba.wxlib.util.SysUtil;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.MessageBridge;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.module.im.activity.IMNetworkErrorActivity;
import com.qualerel.lib.serv.module.im.listener.IMLoginListener;
import com.qualerel.lib.serv.module.im.ui.IMCustomNotification;
import com.qualerel.lib.serv.module.im.ui.IMCustomUIHelper;
import com.qualerel.lib.serv.module.im.ui.SmilyCustomSample;
import com.qualerel.lib.serv.track.Track;

import java.util.List;

public class IMHelper {

	private static final String TAG = IMHelper.class.getSimpleName();

	/**
	 * Created eagerly when the class loads, so TongChengDiaryApplication.getInstance() must already be
	 * set by then. The constructor runs only once, so the lifecycle callbacks are registered only
	 * once.
	 */
	private static IMHelper ourInstance = new IMHelper();

	private YWIMKit mIMKit;

	/**
	 * True after a disconnect with code -3; cleared only when login or logout succeeds, and read
	 * through isKickOff().
	 */
	private boolean isKickOff = false;

	/**
	 * Whether the most recently started activity is an IMBaseActivity; it decides whether a
	 * kick-off shows the re-login dialog.
	 */
	private boolean isInIM = false;

	/**
	 * One listener instance is reused, so addConnectionListener can remove it before adding it
	 * again.
	 */
	private YWConnectionListenerImpl mYWConnectionListenerImpl = new YWConnectionListenerImpl();

	/**
	 * Cached in the constructor for isAppOnForeground, which matches a running process against
	 * packageName.
	 */
	private ActivityManager activityManager;

	private String packageName;

	public static IMHelper getInstance() {
		return ourInstance;
	}

	private IMHelper() {

		registerActivityLifecycleCallbacks();

		TongChengDiaryApplication tongChengApplication = TongChengDiaryApplication.getInstance();
		activityManager = (ActivityManager) tongChengApplication.getSystemService(Context.ACTIVITY_SERVICE);
		packageName = tongChengApplication.getPackageName();
	}

	public static void initOpenIM(Application application) {

		SysUtil.setApplication(application);

		// In the SDK's TCMS service process nothing more is set up. If that check throws, the
		// exception is dropped and setup continues as if it were not that process.
		try {
			if (SysUtil.isTCMSServiceProcess(application))
				return;
		} catch (Exception e) {
		}

		// Defaults to true, so a failing main-process check still leads to full SDK setup.
		boolean isMainProcess = true;
		try {
			isMainProcess = SysUtil.isMainProcess();
		} catch (Exception e) {
		}

		// Only the main process installs the UI customization, starts the SDK with the app key,
		// adds the emoticon plugin and turns off SDK logging. Other processes just keep the
		// application set above.
		if (isMainProcess) {

			IMCustomUIHelper.initCustom();

			// 初始化SDK
			YWAPI.init(application, "OPENIM_APP_KEY");
			// 添加SmilyCustomSample表情插件
			SmilyCustomSample.init();
			// 关闭SDK调试日志
			YWAPI.enableSDKLogOutput(false);
		}
	}

	public YWIMKit getIMKit() {
		return mIMKit;
	}

	/**
	 * openIM初始化
	 */
	public void init(String userid) {

		//第一步，创建IMKit
		mIMKit = YWAPI.getIMKitInstance(userid, "OPENIM_APP_KEY");

		// From here on mIMKit is set, so login, the chat launchers and addConnectionListener can
		// act. Calling init again swaps in a new kit for the given user id.
		IMProfile.initProfileCallback();

		// 初始化自定义点击和通知栏配置
		IMCustomNotification.init();

		// 监听会话更新通知
		IMUtils.getInstance().initConversationUnreadListener();

		// 监听IM备注修改通知
		IMRemarks.getInstance().initIMUserRemarks();

		// 监听im角色变更通知
		IMUserTypes.getInstance().initIMUserTypes();

        // 获取旅游顾问解绑配置
		IMUtils.getInstance().getTravelConsultantUnbindConfig();

		// 添加连接状态监听
		addConnectionListener();
	}

	/**
	 * 登录
	 */
	public void login(String userid, String password, final IWxCallback iWxCallback) {

		// 第二步：登录IM
		if (mIMKit != null) {
			// Does nothing when init has not created the kit yet, and the caller's callback is
			// then never invoked.
			IYWLoginService loginService = mIMKit.getLoginService();
			YWLoginParam loginParam = YWLoginParam.createLoginParam(userid, password);
			// The SDK callback is wrapped so that success clears isKickOff before the caller hears
			// of it. Progress and errors are only logged and passed on, and a null caller callback
			// is allowed.
			loginService.login(loginParam, new IWxCallback() {

				@Override
				public void onSuccess(Object... arg0) {
					YWLog.e(TAG, "onSuccess:" + arg0.toString());
					isKickOff = false;
					if (iWxCallback != null) {
						iWxCallback.onSuccess(arg0);
					}
				}

				@Override
				public void onProgress(int arg0) {
					YWLog.e(TAG, "onProgress:" + arg0);
					if (iWxCallback != null) {
						iWxCallback.onProgress(arg0);
					}
				}

				@Override
				public void onError(int errCode, String description) {
					YWLog.e(TAG, "onError:" + errCode + ", " + description);
					if (iWxCallback != null) {
						iWxCallback.onError(errCode, description);
					}
				}
			});

		}
	}

	/**
	 * 退出
	 */
	public void logout(final IWxCallback iWxCallback) {
		if (mIMKit != null) {
			// As with login, nothing happens and no callback fires while the kit is null. The
			// lifecycle code calls this with a null callback when the app goes to the background.
			IYWLoginService mLoginService = mIMKit.getLoginService();

			mLoginService.logout(new IWxCallback() {

				@Override
				public void onSuccess(Object... arg0) {
					YWLog.i(TAG, "退出成功");
					isKickOff = false;
					if (iWxCallback != null) {
						iWxCallback.onSuccess(arg0);
					}
				}

				@Override
				public void onProgress(int arg0) {
					YWLog.e(TAG, "onProgress:" + arg0);
					if (iWxCallback != null) {
						iWxCallback.onProgress(arg0);
					}
				}

				@Override
				public void onError(int errCode, String description) {
					YWLog.i(TAG, "退出失败,请重新登录");
					if (iWxCallback != null) {
						iWxCallback.onError(errCode, description);
					}
				}
			});
		}

	}

	/**
	 * 打开会话列表界面
	 *
	 * @param context 上下文
	 */
	public void showConversations(Context context) {
		if (mIMKit != null && context != null) {
			// Silently skipped when the kit has not been created or context is null.
			Intent intent = mIMKit.getConversationActivityIntent();
			context.startActivity(intent);
		}
	}

	/**
	 * 打开单聊界面
	 *
	 * @param context 上下文
	 * @param userId  聊天对象的Id
	 */
	public void startChat(Context context, String userId) {
		// Uses the same app key that initOpenIM and init pass to the SDK.
		startChat(context, userId, "OPENIM_APP_KEY");
	}

	/**
	 * 打开单聊界面
	 *
	 * @param context 上下文
	 * @param appKey  appKey
	 * @param userId  聊天对象的Id
	 */
	public void startChat(Context context, String userId, String appKey) {
		startChat(mIMKit, context, userId, appKey);
	}

	/**
	 * 打开单聊界面
	 *
	 * @param ywimKit 消息服务接口
	 * @param context 上下文
	 * @param appKey  appKey
	 * @param userId  聊天对象的Id
	 */
	private void startChat(YWIMKit ywimKit, Context context, String userId, String appKey) {
		if (ywimKit != null && context != null) {
			Intent intent = ywimKit.getChattingActivityIntent(userId, appKey);
			context.startActivity(intent);
		}
	}

	/**
	 * 打开群聊界面
	 *
	 * @param context 上下文
	 * @param tribeId 群Id
	 */
	public void startTribe(Context context, long tribeId) {
		startTribe(mIMKit, context, tribeId);
	}

	/**
	 * 打开群聊界面
	 *
	 * @param ywimKit 消息服务接口
	 * @param context 上下文
	 * @param tribeId 群Id
	 */
	private void startTribe(YWIMKit ywimKit, Context context, long tribeId) {
		if (ywimKit != null && context != null) {
			Intent intent = ywimKit.getTribeChattingActivityIntent(tribeId);
			context.startActivity(intent);
		}
	}

	public boolean isLogin() {
		// False before init. Otherwise it is true only while the core reports the success state,
		// so a session that is still logging in counts as not logged in.
		return mIMKit != null && mIMKit.getIMCore().getLoginState() == YWLoginState.success;
	}

	public boolean isLogining() {
		return mIMKit != null && mIMKit.getIMCore().getLoginState() == YWLoginState.logining;
	}

	public boolean isKickOff() {
		return isKickOff;
	}

	/**
	 * 添加连接状态监听
	 */
	private void addConnectionListener() {
		if (mIMKit != null) {
			YWIMCore imCore = mIMKit.getIMCore();
			// 先解除之前的监听，再添加新的监听
			imCore.removeConnectionListener(mYWConnectionListenerImpl);
			imCore.addConnectionListener(mYWConnectionListenerImpl);
		}
	}

	/**
	 * 连接状态监听实现
	 */
	private class YWConnectionListenerImpl implements IYWConnectionListener {

		@Override
		public void onReConnecting() {

		}

		@Override
		public void onReConnected() {
			YWLog.i(TAG, "onReConnected");
			// After a reconnect the message listeners are told to refresh.
			IMUtils.getInstance().notifyMessageListeners();
		}

		@Override
		public void onDisconnect(int code, String info) {
			// -3代表被踢下线
			if (code == -3) {
				// Other disconnect codes are ignored. checkInIM reads isInIM before the close
				// broadcast goes out, and listeners are notified after isKickOff is already true.
				YWLog.i(TAG, "被踢下线");
				isKickOff = true;

				// 如果在IM页面则弹窗提示重新登录
				checkInIM();

				// 通知
				IMUtils.getInstance().notifyMessageListeners();

				// 关闭IM页面
				finishIMActivities();
			}
		}
	}

	/**
	 * 关闭IM页面
	 */
	private void finishIMActivities() {
		Intent intent = new Intent("action_clear_activity");
		// Sent through LocalBroadcastManager, so only receivers registered in this process for
		// action_clear_activity get it.
		LocalBroadcastManager.getInstance(TongChengDiaryApplication.getInstance()).sendBroadcast(intent);
	}

	/**
	 * 如果在IM页面则弹窗提示重新登录
	 */
	private void checkInIM() {
		// No dialog is shown when the kick happens on a non-IM screen; the only trace is
		// isKickOff.
		if (isInIM) {
			// Choosing OK re-inits and logs in again, then opens the message center through
			// URLBridge on success. A failed login and Cancel are both ignored.
			IMAccount.getInstance().showKickOffDialog(new IMAccount.DialogListener() {
				@Override
				public void onOk() {
					// 重新登录
					IMAccount.getInstance().initAndLogin(false, new IMLoginListener() {
						@Override
						public void onSuccess(Object... object) {
							// 登录成功跳转IM消息中心
							URLBridge.get().bridge(TongChengDiaryApplication.getInstance(), MessageBridge.CENTER);
						}
						@Override
						public void onError(int code, String info) {
						}
					});
				}

				@Override
				public void onCancel() {
				}
			});
		}
	}

	/**
	 * 注册 Activity 生命周期的回调接口
	 */
	private void registerActivityLifecycleCallbacks() {
		TongChengDiaryApplication.getInstance().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

			@Override
			public void onActivityCreated(Activity activity, Bundle bundle) {
			}

			// Each start overwrites isInIM, so it follows whichever activity started last; stops
			// do not reset it.
			@Override
			public void onActivityStarted(Activity activity) {

				// 判断是否在IM页面
				isInIM = activity instanceof IMBaseActivity;
			}

			@Override
			public void onActivityResumed(Activity activity) {
				// Page views are tracked only for the SDK's chat and conversation-list screens, on
				// every resume, under the activity's simple class name.
				if (activity instanceof WxChattingActvity || activity instanceof WxConversationActivity) {
					// 打点
					Track track = Track.getInstance(TongChengDiaryApplication.getInstance());
					track.trackPageView(activity.getClass().getSimpleName());
				}
			}

			@Override
			public void onActivityPaused(Activity activity) {

			}

			// On each stop, the session ends with no callback if the app is out of the foreground,
			// push is off in IMKVStore and the user is logged in. With push on, which is the
			// default, the session stays open in the background.
			@Override
			public void onActivityStopped(Activity activity) {
				// 如果app不在前台并且推送未开启，则退出im
				if (!isAppOnForeground()
						&& !IMKVStore.isNotificationEnable()
						&& isLogin()) {
					logout(null);
				}
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

			}

			@Override
			public void onActivityDestroyed(Activity activity) {

			}
		});
	}

	/**
	 * 判断app是否在前台运行
	 */
	public boolean isAppOnForeground() {

		// Looks for a running process whose name equals the package name exactly and whose
		// importance is foreground. A null process list yields false.
		boolean isOnForeground = false;
		// Returns a list of application processes that are running on the device
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

		if (appProcesses != null) {
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				if (appProcess.processName.equals(packageName)
						&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					isOnForeground = true;
					break;
				}
			}
		}
		return isOnForeground;
	}

	/**
	 * 判断网络状态 true：可用,false: 不可用
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) TongChengDiaryApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns true as soon as any network reports CONNECTED. It returns false when the service
		// or the array is missing or no entry is connected.
		if (connectivityManager != null) {
			NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
			if (allNetworkInfo != null && allNetworkInfo.length > 0) {
				for (NetworkInfo networkInfo : allNetworkInfo) {
					if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * 跳转网络错误页面
	 */
	public void startNetworkErrorActivity(Context context) {
		Intent intent = IMNetworkErrorActivity.getIntent(context);
		// Starting an activity from a non-Activity context, such as the application context
		// IMMessage passes in, requires FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
