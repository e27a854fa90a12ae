/*
 * Serves as a bridge action that takes the "url" entry from the incoming bridge data and opens it
 * as a webview page tagged with the fixed mark "lyk_index". It hands that pair to the webview jump
 * handler, which uses the mark when clearing webviews.
 */
package com.qualerel.lib.serv.module.payment.travelcard.bridge;

import android.app.Activity;
import android.content.Context;

import com.qualerel.lib.serv.bridge.action.IAction;
import com.qualerel.lib.serv.bridge.core.model.BridgeData;
import com.qualerel.lib.serv.module.webapp.entity.web.params.WebviewMarkParamsObject;
import com.qualerel.lib.serv.module.webapp.utils.jumphandler.WebviewJumpHandler;

public class TravelCardAction implements IAction {

	@Override
	public void actEvent(Context mApplicationContext, BridgeData mBridgeData) {
		String mUrl = mBridgeData.get("url");
		WebviewMarkParamsObject object = new WebviewMarkParamsObject();
		object.jumpUrl =  mUrl;
		object.mark =  "lyk_index";
		// The cast means the context passed in must be an Activity; any other Context type throws
		// a ClassCastException here.
		WebviewJumpHandler.clearWebviewWithMark((Activity)mApplicationContext, object);
	}

}
