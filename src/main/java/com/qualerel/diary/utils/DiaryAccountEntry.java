/*
 * Runs the account start-up flow as a single shared instance: creating it registers a receiver for
 * "action.query.info" on the given activity and adds IMAccount as an observer. login() loads the
 * cached login data and sends a silent login request. A success or a network error goes on to a
 * member-info query, and observers are notified only when that query succeeds. A business error
 * instead tracks two events, logs out, opens the home page, shows a re-login dialog and notifies
 * observers. destroy() must be called to unregister the receiver and drop the instance.
 */
package com.qualerel.diary.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.diary.user.login.cache.DiaryLoginDataStore;
import com.qualerel.lib.biz.openssl.Crypto;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.AccountBridge;
import com.qualerel.lib.serv.bridge.config.DiaryBridge;
import com.qualerel.lib.serv.component.observer.DataChangeObservable;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.entity.AccountUserInfo;
import com.qualerel.lib.serv.module.account.entity.AccountParameter;
import com.qualerel.lib.serv.module.account.entity.reqbody.LoginReqBody;
import com.qualerel.lib.serv.module.im.IMAccount;
import com.qualerel.diary.user.login.resbody.DiaryStaticLoginResBody;
import com.qualerel.lib.serv.module.talkingdata.TalkingDataClient;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * 程序启动后账号入口，即登录、自动登录或注销的入口
 */
public class DiaryAccountEntry extends DataChangeObservable {

	/**
	 * Set back to null only by destroy(), so the next getInstance call builds a new entry bound to
	 * the activity passed then.
	 */
	private static DiaryAccountEntry sAccountEntry;
	private DiaryBaseActionBarActivity mActivity;
	private QueryUserInfoBroadcastReceiver mQueryUserInfoBroadcastReceiver;

	private DiaryAccountEntry(DiaryBaseActionBarActivity activity) {
		this.mActivity = activity;
		registerQueryUserInfoBroadcast();
		registerObserver(IMAccount.getInstance());
	}

	/**
	 * The activity argument is used only when no instance exists yet; later calls return the
	 * existing entry still bound to the first activity.
	 */
	public static DiaryAccountEntry getInstance(DiaryBaseActionBarActivity activity) {
		if (sAccountEntry == null) {
			sAccountEntry = new DiaryAccountEntry(activity);
		}
		return sAccountEntry;
	}

	/**
	 * 执行登录或自动登录
	 */
	public void login() {
		/*
		 * 有缓存的登录信息时才执行自动登录，否则不处理
		 */
		if (DiaryLoginDataStore.hasCache()) {
			/*
			 * user login with cache
			 */
			DiaryLoginDataStore.readCache();

			/*
			 * user account information read from cache.
			 */
			AccountUserInfo.flush();

			/*
			 * send static_login service to check in.
			 */
			checkAccount();

		}
	}

	/**
	 * The receiver is unregistered through the same activity that registered it, before observers
	 * are cleared and the shared instance is dropped.
	 */
	public void destroy() {
		unregisterQueryUserInfoBroadcast();
		unregisterAll();
		sAccountEntry = null;
	}

	/**
	 * Builds the silent login from the login name in MemoryCache, the cached password
	 * (Crypto-encrypted, then Base64-encoded) and the stored versionNo (default "0"). It relies on
	 * login() having called readCache first, otherwise getPassword has nothing loaded.
	 */
	private void checkAccount() {
		LoginReqBody reqBody = new LoginReqBody();
		reqBody.loginName = MemoryCache.Instance.getLoginName();
		reqBody.password = new String(Base64.encode(Crypto.encrypt(DiaryLoginDataStore.getPassword())));
		reqBody.isUserLogin = "0";
		reqBody.versionNo = mActivity.shPrefUtils.getString("versionNo", "0");
		Requester requester = RequesterFactory.create(mActivity, new WebService(AccountParameter.HOME_LOGIN),
				reqBody);
		mActivity.sendRequestWithNoDialog(requester, new IRequestCallback() {

			public void onSuccess(JsonResponse responseInfo, RequestInfo requestInfo) {
				if (mActivity != null) {
					TalkingDataClient.getInstance().onLogin(mActivity);
					
					/*
					 * 记录静默登录返回的最新版本号
					 */
					DiaryStaticLoginResBody resBody = responseInfo.getResponseBody(DiaryStaticLoginResBody.class);
					// Only a non-null versionNo from the response overwrites the stored one, and
					// commitValue persists it.
					if (resBody != null && resBody.versionNo != null) {
						SharedPreferencesUtils.getInstance().putString("versionNo", resBody.versionNo);
						SharedPreferencesUtils.getInstance().commitValue();
					}
					
					/*
					 * 发送用户信息请求
					 */
					queryUserInfo();
				}
			}

			// A transport failure does not log the user out; the member info is still queried
			// using the cached session.
			public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
				if (mActivity != null) {
					queryUserInfo();
				}
			}

			public void onBizError(JsonResponse responseInfo, RequestInfo requestInfo) {
				if (mActivity != null) {
					// Sends two events under the same id: one with the fixed suffix "sb" and one
					// with the server's response description appended to "lxdl_".
					Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1217", "lxdl_" + "sb");
					Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1217",
							"lxdl_" + responseInfo.getRspDesc());
					lockAccount();
				}
			}

		});
		
	}

	/**
	 * 主动请求用户信息
	 */
	private void queryUserInfo() {
		// Only a successful query notifies observers; on error they are left with the state they
		// already had.
		DiaryAccountQuery.query(mActivity, new DiaryAccountQuery.QueryCallBack() {

			@Override
			public void onSuccess() {

				if (mActivity != null) {
					notifyChanged();
				}
			}

			@Override
			public void onError() {
			}
		});
	}

	/**
	 * 账号认证业务失败，注销账号并提示重新登录
	 */
	private void lockAccount() {
		// The order is logout, then the home page, then the dialog on top of it, and notifyChanged
		// last so that observers such as IMAccount see the logged-out state.
		URLBridge.get().bridge(mActivity, AccountBridge.LOGOUT);
		URLBridge.get().bridge(mActivity, DiaryBridge.HOME_PAGE);
		showReloginDialog();
		notifyChanged();
	}

	/**
	 * 展示重登录对话框
	 */
	private void showReloginDialog() {
		// Only the "BTN_RIGHT" type opens the login page; any other type does nothing. The dialog
		// cannot be cancelled by back or by an outside touch, so the user must press a button.
		CommonShowInfoDialog dialog = new CommonShowInfoDialog(mActivity, new CommonShowInfoDialogListener() {
			
			@Override
			public void refreshUI(String sType) {
				if (sType.equals("BTN_RIGHT")) {
					URLBridge.get().bridge(mActivity, DiaryBridge.CAMERA_LOGIN);
				}
			}
		}, 0, "为保证您的账号安全，请重新登录", "", "重新登录");
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.showdialog();
	}

	/**
	 * 注册查询用户信息广播
	 */
	private void registerQueryUserInfoBroadcast() {
		// The receiver object is reused if it already exists, but registerReceiver runs on every
		// call; the constructor is the only caller here.
		if (mQueryUserInfoBroadcastReceiver == null) {
			mQueryUserInfoBroadcastReceiver = new QueryUserInfoBroadcastReceiver();
		}
		IntentFilter intentFilter = new IntentFilter("action.query.info");
		mActivity.registerReceiver(mQueryUserInfoBroadcastReceiver, intentFilter);
	}

	/**
	 * 注销查询用户信息广播
	 */
	private void unregisterQueryUserInfoBroadcast() {
		// The null guard and reset make a second unregister call a no-op instead of unregistering
		// the same receiver twice.
		if (mQueryUserInfoBroadcastReceiver != null) {
			mActivity.unregisterReceiver(mQueryUserInfoBroadcastReceiver);
			mQueryUserInfoBroadcastReceiver = null;
		}
	}

	/**
	 * 查询用户信息广播接收器
	 */
	private class QueryUserInfoBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Lets other components trigger a member-info refresh by broadcasting this action; the
			// action is checked again even though the filter already matches it.
			if (intent != null && "action.query.info".equals(intent.getAction())) {
				/*
				 * 重新发送用户信息请求
				 */
				queryUserInfo();
			}
		}

	}
}
