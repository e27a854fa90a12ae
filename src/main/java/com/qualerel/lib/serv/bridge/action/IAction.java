/*
 * The contract for one bridge action, run with the caller's Context and the request data.
 */
package com.qualerel.lib.serv.bridge.action;

import android.content.Context;

import com.qualerel.lib.serv.bridge.core.model.BridgeData;

public interface IAction {
   void actEvent(Context context, BridgeData bridgeData);
}
