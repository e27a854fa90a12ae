/*
 * Runs QQ login through the Tencent SDK. prepare creates the client and fails with an error when
 * the client cannot do SSO login. launch requests the "all" scope. The JSON result is read for
 * openid and access_token and reported as type "1" in that order, which ThirdLoginPolicy stores as
 * userId then token. SDK errors and cancels become callError messages.
 */
package com.qualerel.lib.serv.module.account.third;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLoginLauncher extends ThirdLoginLauncher {
    private static final String APP_ID = "YOUR_QQ_APP_ID";
    private Tencent mTencent;

    public QQLoginLauncher(Activity activity, ThirdLoginCallback callback) {
        super(activity, callback);
    }

    @Override
    protected boolean prepare() {
        // launch relies on the mTencent instance created here.
        mTencent = Tencent.createInstance(APP_ID, mActivity);
        boolean qqInstalled = true;
        if (!(mTencent != null && mTencent.isSupportSSOLogin(mActivity))) {
            qqInstalled = false;
            callError("未安装QQ客户端");
        }
        return qqInstalled;
    }

    @Override
    public void launch() {
        mTencent.login(mActivity, "all", new IUiListener() {

            @Override
            public void onError(UiError error) {
                callError("登录错误：" + error.errorMessage);
            }

            @Override
            public void onComplete(Object result) {
                parseResult(result);
            }

            @Override
            public void onCancel() {
                callError("登录取消");
            }
        });
    }

    @Override
    protected void detach() {
        mTencent = null;
    }

    private void parseResult(Object qqResultObj) {
        try {
            // The SDK result's toString is parsed as JSON; if either key is missing, getString
            // throws and the error path reports bad return parameters.
            JSONObject qqResultJson = new JSONObject(qqResultObj.toString());
            String openId = qqResultJson.getString("openid");
            String accessToken = qqResultJson.getString("access_token");
            if (mCallback != null) {
                mCallback.onSuccess("1", openId, accessToken);
            }
        } catch (JSONException e) {
            callError("登录返回参数错误");
        }
    }
}
