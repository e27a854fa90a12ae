/*
 * Runs Alipay login through the Alipay SDK. prepare checks that the wallet package is installed,
 * and launch starts authorization. The result arrives as an AlipayCallbackEvent on EventBus: a
 * non-empty code is reported as type "3", and an empty one is reported as a cancel. The launcher
 * stays registered from construction until detach.
 */
package com.qualerel.lib.serv.module.account.third;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alipay.sdk.auth.APAuthInfo;
import com.alipay.sdk.auth.AlipaySDK;

import de.greenrobot.event.EventBus;

/**
 * 支付宝授权登录
 */
public class AlipayLoginLauncher extends ThirdLoginLauncher {
    private static final String APP_ID = "YOUR_ALIPAY_APP_ID";
    private static final String CALLBACK_INFO = "aliauthresult://com.qualerel.android.aliauth.callback:80";
    private static final String ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone";
    private APAuthInfo mAuthInfo = new APAuthInfo(APP_ID, "WAP_FAST_LOGIN", CALLBACK_INFO);

    public AlipayLoginLauncher(Activity activity, ThirdLoginCallback loginCallback) {
        super(activity, loginCallback);
        EventBus.getDefault().register(this);
    }

    @Override
    protected boolean prepare() {
        boolean alipayInstalled = true;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which marks
            // the app as not installed and reports the error.
            mActivity.getPackageManager().getPackageInfo(ALIPAY_PACKAGE_NAME, 0);
        } catch (PackageManager.NameNotFoundException e) {
            alipayInstalled = false;
            callError("未安装支付宝钱包！");
        }
        return alipayInstalled;
    }

    @Override
    protected void launch() {
        AlipaySDK.auth(mActivity, mAuthInfo);
    }

    @Override
    protected void detach() {
        EventBus.getDefault().unregister(this);
        mAuthInfo = null;
    }

    /**
     * EventBus delivers events to methods named onEvent with a matching parameter type, so this
     * receives what AlipayCallbackActivity posts.
     */
    public void onEvent(AlipayCallbackActivity.AlipayCallbackEvent event) {
        if (!TextUtils.isEmpty(event.authCode)) {
            if (mCallback != null) {
                mCallback.onSuccess("3", event.authCode);
            }
        } else {
            callError("登录取消");
        }
    }
}
