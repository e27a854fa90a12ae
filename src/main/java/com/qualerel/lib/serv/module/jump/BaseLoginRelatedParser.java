/*
 * Runs a subclass's directAction at once when the user is logged in; otherwise it saves the
 * activity and data, registers itself on the EventBus, and opens LoginActivity tagged with this
 * class's node name. A String event equal to that node, arriving while logged in, then replays
 * directAction with the saved arguments. Every String event it receives unregisters it, matched or
 * not, so it waits for only one login round.
 */
package com.qualerel.lib.serv.module.jump;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.account.LoginActivity;
import com.qualerel.lib.serv.module.jump.core.base.IParser;
import com.qualerel.lib.serv.module.jump.core.reflect.NodeUtil;

import de.greenrobot.event.EventBus;

/**
 * 标准的登录跳转树型结构下游节点，
 * 若用户已经登录，则直接跳转，不再登录，否则发起登录并等待登录的成功回调，登录成功回到原activity，再进行跳转。
 */
public abstract class BaseLoginRelatedParser implements IParser {

    protected Object mData;

    protected Activity mActivity;

    private String mNode;

    @Override
    public void action(Activity activity, Object data) {
        if (MemoryCache.Instance.isLogin()) {
            directAction(activity, data);
        } else {
            mActivity = activity;
            mData = data;
            startLogin(activity);
        }
    }

    private void startLogin(Activity activity) {
        // Registered before the login screen starts, so an event posted by the login flow cannot
        // arrive before this listener exists.
        EventBus.getDefault().register(this);
        mNode = NodeUtil.reflectNodeName(getClass());
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        // The node sent as loginSource is the value onEventMainThread compares incoming events
        // against.
        intent.putExtra("loginSource", mNode);
        handleExtralIntent(intent);
        activity.startActivity(intent);
    }

    protected void handleExtralIntent(Intent intent) {
        // 选择性在intent中添加一些参数。
    }

    public void onEventMainThread(String node) {
        // All four conditions must hold: a non-empty node, equal to this parser's, the user now
        // logged in, and an activity saved by action.
        if (!TextUtils.isEmpty(node) && TextUtils.equals(node, mNode) &&
                MemoryCache.Instance.isLogin() && mActivity!=null) {
            directAction(mActivity, mData);
        }
        EventBus.getDefault().unregister(this);
    }

    public abstract void directAction(Activity activity, Object data);

    protected String getNode() {
        return mNode;
    }

}
