/*
 * Builds an explicit Intent from bridgeData and starts that Activity, forwarding its extras and
 * flags.
 */
package com.qualerel.lib.serv.bridge.action.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qualerel.lib.serv.bridge.action.IAction;
import com.qualerel.lib.serv.bridge.core.model.BridgeData;

public class ActivityStartAction implements IAction {

    @Override
    public void actEvent(Context context, BridgeData bridgeData) {

        Intent intent = new Intent();
        // target must be a full Activity class name inside the context's own package.
        intent.setClassName(context, bridgeData.target);

        if (bridgeData.externalData != null) {
            intent.putExtras(bridgeData.externalData);
        }

        // A value of -1 means no extra flags are added.
        if (bridgeData.intentFlag != -1) {
            intent.addFlags(bridgeData.intentFlag);
        }

        // Launching from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or Android can
        // refuse the start.
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Activities start for a result, so onActivityResult gets bridgeData.requestCode back. A
        // negative code acts like a plain start.
        if(context instanceof Activity){
            ((Activity) context).startActivityForResult(intent, bridgeData.requestCode);
        }else{
            context.startActivity(intent);
        }
    }
}
