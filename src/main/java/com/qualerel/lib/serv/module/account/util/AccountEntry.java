/*
 * Re-validates a cached login and keeps user info current for observers. login loads the cached
 * credentials and calls checkAccount, which re-sends them to the login service. A success or a
 * network error goes on to queryUserInfo, while a business error calls lockAccount to log out,
 * return home and force a re-login dialog. The ACTION_QUERY_INFO broadcast also triggers
 * queryUserInfo. A single instance is held statically, bound to the activity it was first created
 * with, until destroy releases it.
 */
package com.qualerel.lib.serv.module.account.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.qualerel.lib.biz.openssl.Crypto;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.AccountBridge;
import com.qualerel.lib.serv.bridge.config.HomePageBridge;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.component.observer.DataChangeObservable;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.entity.AccountUserInfo;
import com.qualerel.lib.serv.module.account.cache.LoginDataStore;
import com.qualerel.lib.serv.module.account.entity.AccountParameter;
import com.qualerel.lib.serv.module.account.entity.reqbody.LoginReqBody;
import com.qualerel.diary.user.login.resbody.DiaryStaticLoginResBody;
import com.qualerel.lib.serv.module.talkingdata.TalkingDataClient;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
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
 * 账户功能入口
 */
public class AccountEntry extends DataChangeObservable {
    /**
     * Once this is set, getInstance ignores its argument, so the first activity stays in use until
     * destroy clears it.
     */
    private static AccountEntry sAccountEntry;

    private BaseActionBarActivity mActivity;
    private QueryUserInfoBroadcastReceiver mQueryUserInfoBroadcastReceiver;

    /**
     * The receiver is registered during construction, so every instance must be paired with
     * destroy to unregister it from the same activity.
     */
    private AccountEntry(BaseActionBarActivity act) {
        mActivity = act;
        registerQueryUserInfoBroadcast();
    }

    public static AccountEntry getInstance(BaseActionBarActivity act) {
        if (sAccountEntry == null) {
            sAccountEntry = new AccountEntry(act);
        }
        return sAccountEntry;
    }

    /**
     * Does nothing without a login cache. Otherwise it loads the cache first, because checkAccount
     * reads the login name from MemoryCache and the password from LoginDataStore.
     */
    public void login() {
        if (LoginDataStore.hasCache()) {
            Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1096", "auto");
            LoginDataStore.readCache();
            AccountUserInfo.flush();
            checkAccount();
        }
    }

    /**
     * Unregisters the receiver and calls the inherited unregisterAll, then clears the shared
     * instance so the next getInstance builds a new one bound to the activity it is given.
     */
    public void destroy() {
        unregisterQueryUserInfoBroadcast();
        unregisterAll();
        sAccountEntry = null;
    }

    /**
     * 校验账号：先用缓存的账号密码重新登录，成功或网络失败后查询用户信息，业务失败则封杀账户
     */
    private void checkAccount() {
        LoginReqBody body = new LoginReqBody();
        body.loginName = MemoryCache.Instance.getLoginName();
        body.password = new String(Base64.encode(Crypto.encrypt(LoginDataStore.getPassword())));
        body.isUserLogin = "0";
        // Sends the stored version number, or "0" when none has been saved; the success handler
        // saves the version the server returns.
        body.versionNo = mActivity.shPrefUtils.getString("versionNo", "0");
        Requester requester = RequesterFactory.create(mActivity, new WebService(AccountParameter.HOME_LOGIN), body);
        mActivity.sendRequestWithNoDialog(requester, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (mActivity != null) {
                    TalkingDataClient.getInstance().onLogin(mActivity);
                    Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1217", "lxdl_cg");
                    DiaryStaticLoginResBody resBody = jsonResponse.getResponseBody(DiaryStaticLoginResBody.class);
                    if (resBody != null && resBody.versionNo != null) {
                        SharedPreferencesUtils.getInstance().putString("versionNo", resBody.versionNo);
                        SharedPreferencesUtils.getInstance().commitValue();
                    }
                    queryUserInfo();
                }
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                if (mActivity != null) {
                    queryUserInfo();
                }
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (mActivity != null) {
                    Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1217", "lxdl_sb");
                    Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1217", "lxdl_" + jsonResponse.getRspDesc());
                    lockAccount();
                }
            }
        });
    }

    /**
     * On success, records the member level and notifies observers; failures are ignored, so the
     * user info already held stays in place.
     */
    private void queryUserInfo() {
        AccountQuery.query(mActivity, new AccountQuery.QueryCallBack() {
            @Override
            public void onSuccess() {
                if (mActivity != null) {
                    Track.getInstance(mActivity).sendCommonEvent(mActivity, "a_1219", "v" + MemoryCache.Instance.getLevel());
                    notifyChanged();
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 封杀账户：登出并回到首页，弹框提示重新登录
     */
    private void lockAccount() {
        URLBridge.get().bridge(mActivity, AccountBridge.LOGOUT);
        URLBridge.get().bridge(mActivity, HomePageBridge.HOME_PAGE);
        showReloginDialog();
        notifyChanged();
    }

    private void showReloginDialog() {
        CommonShowInfoDialog reloginDialog = new CommonShowInfoDialog(
                mActivity, new CommonShowInfoDialogListener() {
            @Override
            public void refreshUI(String sType) {
                if (sType.equals("BTN_RIGHT")) {
                    URLBridge.get().bridge(mActivity, AccountBridge.LOGIN);
                }
            }
        }, 0,
                "为保证您的账号安全，请重新登录", "", "重新登录");
        // The dialog cannot be dismissed with back or an outside touch, so the user must press a
        // button; only "BTN_RIGHT" opens the login page.
        reloginDialog.setCancelable(false);
        reloginDialog.setCanceledOnTouchOutside(false);
        reloginDialog.showdialog();
    }

    private void registerQueryUserInfoBroadcast() {
        // The receiver object is reused, but registerReceiver runs on every call.
        if (mQueryUserInfoBroadcastReceiver == null) {
            mQueryUserInfoBroadcastReceiver = new QueryUserInfoBroadcastReceiver();
        }
        IntentFilter intentFilter = new IntentFilter(AccountConstants.ACTION_QUERY_INFO);
        mActivity.registerReceiver(mQueryUserInfoBroadcastReceiver, intentFilter);
    }

    private void unregisterQueryUserInfoBroadcast() {
        if (mQueryUserInfoBroadcastReceiver != null) {
            // Nulling the receiver after unregistering makes a repeated call do nothing instead of
            // unregistering twice.
            mActivity.unregisterReceiver(mQueryUserInfoBroadcastReceiver);
            mQueryUserInfoBroadcastReceiver = null;
        }
    }

    private class QueryUserInfoBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rechecks the action even though the filter only admits ACTION_QUERY_INFO, and
            // ignores a null intent.
            if (intent != null && AccountConstants.ACTION_QUERY_INFO.equals(intent.getAction())) {
                queryUserInfo();
            }
        }
    }
}
