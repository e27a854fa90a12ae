/*
 * Closes the calling screen when the context is an Activity; bridgeData is not read.
 */
package com.qualerel.lib.serv.bridge.action.impl;

import android.app.Activity;
import android.content.Context;

import com.qualerel.lib.serv.bridge.action.IAction;
import com.qualerel.lib.serv.bridge.core.model.BridgeData;

public class ActivityFinishAction implements IAction {
    @Override
    public void actEvent(Context context, final BridgeData bridgeData) {

        // Non-Activity contexts are skipped silently, and the isFinishing check avoids asking a
        // closing Activity to finish again.
        if (context instanceof Activity) {
            Activity currentActivity = ((Activity) context);
            if( !currentActivity.isFinishing()){
                currentActivity.finish();
            }
        }
    }
}
