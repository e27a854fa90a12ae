/*
 * Hands the request to a caller-chosen IAction named by bridgeData.target, passing the same
 * context and data through.
 */
package com.qualerel.lib.serv.bridge.action.impl;

import android.content.Context;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.bridge.action.IAction;
import com.qualerel.lib.serv.bridge.core.model.BridgeData;
import com.qualerel.lib.serv.utils.ReflectUtils;

public class ManualHandlerAction implements IAction {

    @Override
    public void actEvent(Context context, BridgeData bridgeData) {

        // The cast needs the resolved object to implement IAction. A non-null object of another
        // type throws ClassCastException here instead of reaching the log branch.
        IAction action = (IAction) ReflectUtils.getTarget(bridgeData.target);
        if (action != null) {
            action.actEvent(context, bridgeData);
        } else {
            LogCat.printf("ManualHandlerAction", "Please check the target [%s] if it is right & implements IAction !!",
                    bridgeData.target);
        }
    }
}
