/*
 * Handles a bridge action by passing the action's external bundle to URLBridge, picking either the
 * login or the non-login personal-center comment bridge from the isNeedLogin parameter.
 */
package com.qualerel.lib.serv.module.comment.manualtarget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.action.IAction;
import com.qualerel.lib.serv.bridge.config.CommentBridge;
import com.qualerel.lib.serv.bridge.config.IBridge;
import com.qualerel.lib.serv.bridge.core.model.BridgeData;

/**
 * 评论
 */

public class CommentManualTarget implements IAction {
    private static final String NEED_LOGIN = "1";

    @Override
    public void actEvent(Context context, BridgeData bridgeData) {
        //bridge 传过来的参数
        Bundle bundle = bridgeData.externalData;
        URLBridge.get().bridge(context, getBridge(bridgeData), bundle);
    }

    private IBridge getBridge(BridgeData bridgeData) {
        String isNeedLogin = bridgeData.get("isNeedLogin");
        // Login is the default: "1", null and "" all pick the login bridge, and only some other
        // value, such as "0", picks the non-login one.
        if (NEED_LOGIN.equals(isNeedLogin) || TextUtils.isEmpty(isNeedLogin)) {
            return CommentBridge.PERSONAL_CENTER_LOGIN;
        }
        return CommentBridge.PERSONAL_CENTER_UN_LOGIN;
    }


}
