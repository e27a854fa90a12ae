/*
 * Login screen that reports its outcome on the default EventBus when destroyed. It posts the
 * string success if loginSuccess ran and failed otherwise, which includes leaving the screen
 * without logging in.
 */
package com.qualerel.lib.serv.module.account.bridge;

import com.qualerel.lib.serv.module.account.LoginActivity;

import de.greenrobot.event.EventBus;

public class LoginInterceptActivity extends LoginActivity {

    boolean flag = false;
    @Override
    public void loginSuccess() {
        super.loginSuccess();
        flag = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(flag ? "success" : "failed");
    }
}
