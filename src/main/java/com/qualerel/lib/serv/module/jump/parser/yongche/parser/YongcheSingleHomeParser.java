/*
 * Registered as yongche.singlehome, it opens the yongche web page with no route, the same target
 * YongcheHomeParser uses. setData ignores its input, and parse always succeeds.
 */
package com.qualerel.lib.serv.module.jump.parser.yongche.parser;

import android.app.Activity;

import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.jump.core.base.IParser;
import com.qualerel.lib.serv.module.jump.core.reflect.Node;
import com.qualerel.lib.serv.module.jump.parser.yongche.YongcheDispatcher;

@Node(name = "yongche.singlehome")
public class YongcheSingleHomeParser implements IParser {
	@Override
	public void setData(String[] strings) {
	}

	@Override
	public boolean parse() {
		return true;
	}

	@Override
	public void action(Activity activity, Object data) {
		URLPaserUtils.parseURL(activity, YongcheDispatcher.yongcheUrl);
	}
}
