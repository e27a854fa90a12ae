// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which cannot be had: the WeChat API.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    void unregisterApp();

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    /** Hands the answer that WeChat started the app's entry screen with to the handler; false if it holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    void detach();
}
