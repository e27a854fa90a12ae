/*
 * Bridge action that opens WebViewActivity and copies all of the event's external data into it as
 * extras. It returns without doing anything when the url parameter is missing or empty.
 */
package com.qualerel.lib.serv.global.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qualerel.lib.serv.bridge.action.IAction;
import com.qualerel.lib.serv.bridge.core.model.BridgeData;
import com.qualerel.lib.serv.module.webapp.WebViewActivity;

/**
 * 打开需要登录的网页：bridge 参数 "url"（其余参数一并带入），登录由事件的 login 拦截器先行完成
 */
public class WebLoginAction implements IAction {

    @Override
    public void actEvent(Context context, BridgeData bridgeData) {
        if (TextUtils.isEmpty(bridgeData.get("url"))) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtras(bridgeData.externalData);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, or Android throws an exception.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
