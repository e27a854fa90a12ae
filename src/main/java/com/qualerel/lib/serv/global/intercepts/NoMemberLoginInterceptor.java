/*
 * Works like the login check but offers a non-member path. The login bridge is opened with a
 * secondary text in its Bundle, and the jump resumes through exec when the EventBus delivers the
 * String "success".
 */
package com.qualerel.lib.serv.global.intercepts;

import android.content.Context;
import android.os.Bundle;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.AccountBridge;
import com.qualerel.lib.serv.bridge.core.model.BridgeData;
import com.qualerel.lib.serv.bridge.interceptor.Interceptor;
import com.qualerel.lib.serv.global.MemoryCache;

import de.greenrobot.event.EventBus;

/**
 * 非会员登陆过滤器
 */
public class NoMemberLoginInterceptor extends Interceptor {

    @Override
    public int intercept(Context context, BridgeData data) {
        if(MemoryCache.Instance.isLogin()){
            exec();
        } else {
            EventBus.getDefault().register(this);
            Bundle bundle = new Bundle();
            // Passes the non-member booking label to the login bridge under "loginSecondaryText".
            bundle.putString("loginSecondaryText","非会员直接预订");
            URLBridge.get().bridge(context, AccountBridge.INTERCEPT_LOGIN, bundle);
        }
        return 1;
    }

    public void onEventMainThread(String event){
        EventBus.getDefault().unregister(this);
        // Unlike LoginInterceptor, continuing depends only on the event text and not on the login
        // state, so a "success" event lets the jump go on while the user stays logged out; any
        // other String unregisters without calling exec.
        if("success".equals(event)){
            LogCat.printf("nomember interceptor","unlogin success");
            exec();
        }
    }
}
