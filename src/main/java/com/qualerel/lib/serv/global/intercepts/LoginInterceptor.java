/*
 * Lets a bridge jump go on only for a logged-in user. When the user is not logged in, it opens the
 * login bridge, waits for a String event on the EventBus, and resumes through exec once the
 * session shows as logged in.
 */
package com.qualerel.lib.serv.global.intercepts;

import android.content.Context;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.AccountBridge;
import com.qualerel.lib.serv.bridge.core.model.BridgeData;
import com.qualerel.lib.serv.bridge.interceptor.Interceptor;
import com.qualerel.lib.serv.global.MemoryCache;

import de.greenrobot.event.EventBus;

/**
 * 登录拦截器
 */
public class LoginInterceptor extends Interceptor {

    @Override
    public int intercept(Context context, BridgeData data) {
        //未登录的话则进行登录
        if(MemoryCache.Instance.isLogin()){
            exec();
        } else {
            // Registering before the login page opens makes sure the String event posted after
            // login is not missed.
            EventBus.getDefault().register(this);
            URLBridge.get().bridge(context, AccountBridge.INTERCEPT_LOGIN);
        }
        return 1;
    }

    public void onEventMainThread(String event){
        // Unregisters on the first String event of any content and then rechecks the login state
        // instead of reading the event text; if the user is still logged out, exec is not called.
        EventBus.getDefault().unregister(this);
        if(MemoryCache.Instance.isLogin()) {
            LogCat.printf("login interceptor","login success");
            exec();//登录成功，继续执行
        }
    }

}
