/*
 * Parser that accepts any path and closes the given activity.
 */
package com.qualerel.lib.serv.module.jump.parser.common.parser;

import android.app.Activity;

import com.qualerel.lib.serv.module.jump.core.base.IParser;
import com.qualerel.lib.serv.module.jump.core.reflect.Node;

/**
 * 本地关闭界面解析器
 */
@Node(name = "common.close")
public class CloseParser implements IParser {

	public static final int WEBVIEW_COMMON_CLOSE = 100;

	@Override
	public void setData(String[] patterns) {
		// EMPTY
	}

	@Override
	public boolean parse() {
		return true;
	}

	@Override
	public void action(Activity activity, Object msg) {
		// parse always succeeds, so action runs for any data. An activity that is already
		// finishing is left alone.
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}

}
