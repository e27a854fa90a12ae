/*
 * Calls logout() only for broadcasts with the action "action.account.logout". The base logout is
 * empty and is meant to be overridden.
 */
package com.qualerel.lib.serv.module.account.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 继承该类并重写logout方法，收到登出广播时执行退出登录的逻辑
 */
public class AccountLogoutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "action.account.logout".equals(intent.getAction())) {
            logout();
        }
    }

    // 由子类重写
    public void logout() {

    }
}
