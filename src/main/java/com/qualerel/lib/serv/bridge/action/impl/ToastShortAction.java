/*
 * Shows the "text" value from bridgeData as a short toast on the given context.
 */
package com.qualerel.lib.serv.bridge.action.impl;

import android.content.Context;
import android.widget.Toast;

import com.qualerel.lib.serv.bridge.action.IAction;
import com.qualerel.lib.serv.bridge.core.model.BridgeData;

public class ToastShortAction implements IAction {
    @Override
    public void actEvent(Context context, BridgeData bridgeData) {
        // Same as ToastLongAction except for the display length, and it has the same threading
        // needs.
        Toast.makeText(context, bridgeData.get("text"), Toast.LENGTH_SHORT).show();
    }
}
