/*
 * Calls login() only for broadcasts with the action "action.account.login". The base login does
 * nothing, so subclasses override it to start a login.
 */
package com.qualerel.lib.serv.module.account.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 继承该类并重写login方法，收到登录广播时在login方法中发起登录
 */
public class AccountLoginReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 收到登录广播时，拉起登录
        if (intent != null && "action.account.login".equals(intent.getAction())) {
            login();
        }
    }

    // 由子类重写
    public void login() {

    }
}
