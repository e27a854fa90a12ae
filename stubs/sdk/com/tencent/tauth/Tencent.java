// Stand-in for the QQ open SDK (com.tencent.tauth), which cannot be had. A plain sign-in: login answers at once
// with an open id and token made from the app id (no QQ client, no network).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSupportSSOLogin(Activity activity) {
        return true;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        try {
            JSONObject result = new JSONObject();
            result.put("openid", "qq-" + Integer.toHexString(appId.hashCode()));
            result.put("access_token", "qq-token-" + Integer.toHexString(appId.hashCode()));
            listener.onComplete(result);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
        }
        return 0;
    }
}
