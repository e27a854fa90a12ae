/*
 * Clears needLock on any broadcast it receives, so checkLockPattern returns false until
 * notifyAppStart or a later notifyAppHomeBack sets the flag again.
 */
package com.qualerel.lib.serv.module.lockpattern;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qualerel.lib.core.utils.LogCat;

public class LoginBroadCastReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogCat.i("LoginBroadCastReceive", "LoginBroadCastReceive received");
        LockPatternController.Instance.needLock = false;
    }

}
