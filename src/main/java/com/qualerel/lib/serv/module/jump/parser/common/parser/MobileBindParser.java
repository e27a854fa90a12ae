/*
 * Mobile binding parser. When no mobile number is cached it opens MobileBindActivity for a result;
 * otherwise its action does nothing.
 */
package com.qualerel.lib.serv.module.jump.parser.common.parser;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.account.MobileBindActivity;
import com.qualerel.lib.serv.module.jump.BaseLoginRelatedParser;
import com.qualerel.lib.serv.module.jump.core.base.IParser;
import com.qualerel.lib.serv.module.jump.core.reflect.Node;

/**
 * h5手机绑定
 * 
 */
@Node(name = "common.bindmobile")
public class MobileBindParser extends BaseLoginRelatedParser implements IParser {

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
	public void directAction(final Activity activity, final Object msg) {
		// TextUtils.isEmpty treats null and the empty string alike, so either one opens the
		// binding screen.
		if (TextUtils.isEmpty(MemoryCache.Instance.getMobile())) {
			Intent intent = new Intent(activity, MobileBindActivity.class);
			// The result comes back to the calling activity's onActivityResult with request code
			// 1234, WEBVIEW_REFRESH.
			activity.startActivityForResult(intent, WEBVIEW_REFRESH);
		}
	}
}
