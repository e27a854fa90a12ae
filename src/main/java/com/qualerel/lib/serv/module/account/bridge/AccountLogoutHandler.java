/*
 * Bridge action that logs the user out. When memory shows a login, it wipes stored user info and
 * login data, then broadcasts action.account.logout so listeners can react.
 */
package com.qualerel.lib.serv.module.account.bridge;

import android.content.Context;
import android.content.Intent;

import com.qualerel.lib.serv.bridge.action.IAction;
import com.qualerel.lib.serv.bridge.core.model.BridgeData;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.entity.AccountUserInfo;
import com.qualerel.lib.serv.module.account.cache.LoginDataStore;

public class AccountLogoutHandler implements IAction {
    public AccountLogoutHandler() {
    }

    @Override
    public void actEvent(Context context, BridgeData data) {
        // With no login, nothing is cleared and no broadcast is sent.
        if (!MemoryCache.Instance.isLogin()) {
            return;
        }

        AccountUserInfo.clear();
        LoginDataStore.clearLoginData();
        // The broadcast goes last, after both stores are cleared.
        context.sendBroadcast(new Intent("action.account.logout"));
    }
}
