/*
 * Variant of the login-related parser that adds a secondary text to the login screen and also
 * listens for Bundle events. A Bundle whose loginSource equals this parser's node triggers
 * directAction without checking the login state. As with the String handler, it unregisters after
 * any Bundle event.
 */
package com.qualerel.lib.serv.module.jump;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

/**
 * 可同时应对已登录和未登录情况下的parser，若未登录，则进入登录页之后会出现"非会员直接预订"字样，
 * 并且在登录页面登录状态被刷新（MemoryCache.Instance.isLogin()==true）之后，
 * 还是会跳转到相应的界面，就像已登录情况下一样。
 * <p/>
 * 区别于BaseLoginRelatedParser，这里收到带有当前节点的Bundle事件时，不论是否登录，都直接跳转到相应界面。
 */
public abstract class BaseUnLoginRelatedParser extends BaseLoginRelatedParser {
    public static final String KEY_UNLOGIN_TAG = "node_unlogin";

    @Override
    protected void handleExtralIntent(Intent intent) {
        intent.putExtra("loginSecondaryText", "非会员直接预订");
        super.handleExtralIntent(intent);
    }

    public void onEventMainThread(Bundle data) {
        String node = data.getString("loginSource");
        // getNode is only set inside startLogin, so before a login attempt it is null and no
        // non-empty node can match.
        if (!TextUtils.isEmpty(node) && TextUtils.equals(node, getNode()) && mActivity!=null) {
            directAction(mActivity, mData);
        }
        EventBus.getDefault().unregister(this);
    }
}
