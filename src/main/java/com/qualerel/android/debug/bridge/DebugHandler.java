/*
 * Reacts to a bridge action event. It copies the request code, intent flag, target and extra
 * bundle out of the bridge data, then shows a fixed toast in the given context.
 */
package com.qualerel.android.debug.bridge;

import android.content.Context;
import android.os.Bundle;

import com.qualerel.lib.serv.bridge.action.IAction;
import com.qualerel.lib.serv.bridge.core.model.BridgeData;
import com.qualerel.lib.serv.utils.UiKit;

public class DebugHandler implements IAction {

    @Override
    public void actEvent(Context context, BridgeData bridgeData) {
        int mRequestCode = bridgeData.requestCode;
        int intentFlag = bridgeData.intentFlag;
        String action = bridgeData.target;
        Bundle externalData = bridgeData.externalData;

        UiKit.showToast("What the fuck !!!", context);
    }
}
