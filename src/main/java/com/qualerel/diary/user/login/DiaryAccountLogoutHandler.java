/*
 * Bridge action that acts only when the in-memory cache reports a logged-in user: it wipes the
 * cached account info and the stored login data, then broadcasts a logout intent for other
 * components to react to.
 */
package com.qualerel.diary.user.login;

import android.content.Context;
import android.content.Intent;

import com.qualerel.diary.user.login.cache.DiaryLoginDataStore;
import com.qualerel.lib.serv.bridge.action.IAction;
import com.qualerel.lib.serv.bridge.core.model.BridgeData;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.entity.AccountUserInfo;

public class DiaryAccountLogoutHandler implements IAction {

    @Override
    public void actEvent(Context context, BridgeData data) {
        if (MemoryCache.Instance.isLogin()) {
            AccountUserInfo.clear();
            DiaryLoginDataStore.clearLoginData();
            context.sendBroadcast(new Intent("action.account.logout"));
        }
    }
}
