/*
 * Member centre parser. It accepts any path and, in directAction, bridges the activity to the
 * account profile with request code 1234.
 */
package com.qualerel.lib.serv.module.jump.parser.common.parser;

import android.app.Activity;

import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.AccountBridge;
import com.qualerel.lib.serv.module.jump.BaseLoginRelatedParser;
import com.qualerel.lib.serv.module.jump.core.base.IParser;
import com.qualerel.lib.serv.module.jump.core.reflect.Node;

/**
 * 会员中心
 * 
 */
@Node(name = "common.memberinfo")
public class MemberInfoParser extends BaseLoginRelatedParser implements IParser {
	public static final int WEBVIEW_REFRESH = 1234;
	
	@Override
	public void setData(String[] patterns) {
		// EMPTY
	}

	@Override
	public boolean parse() {
		return true;
	}

	@Override
	public void directAction(Activity activity, Object msg) {
		// WEBVIEW_REFRESH is passed as the third bridge argument. Its value, 1234, is the same as
		// the constant in MobileBindParser.
		URLBridge.get().bridge(activity, AccountBridge.PROFILE, WEBVIEW_REFRESH);
	}
}
