/*
 * On the "after.password.alter" action, passes the "account" string extra to the subclass's
 * backToPage. That value is null if the extra is absent.
 */
package com.qualerel.lib.serv.module.account.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 该广播接收器用来处理修改登录密码成功后所做的操作。<br>
 * 该类继承后使用，子类实现backToPage方法处理密码修改成功后需要进行的操作。
 */
public abstract class AfterPwdAlteredBroadcastReceiver extends BroadcastReceiver {

	public static final String ACTION_AFTER_PWD_ALTER = "after.password.alter";
	public static final String KEY_ACCOUNT = "account";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		if (ACTION_AFTER_PWD_ALTER.equals(intent.getAction())) {
			String account = intent.getStringExtra(KEY_ACCOUNT);
			backToPage(account);
			// On an ordered broadcast, aborting stops lower-priority receivers from also handling
			// the password change.
			abortBroadcast();
		}
	}

	/**
	 * 各个页面实现此方法
	 */
	protected abstract void backToPage(String account);
}
