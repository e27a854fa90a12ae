/*
 * Registered as yongche.zuche, it opens the yongche web page at the zucheRoute hash route by
 * joining the two dispatcher strings. It takes no input, and parse always succeeds.
 */
package com.qualerel.lib.serv.module.jump.parser.yongche.parser;

import android.app.Activity;

import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.jump.core.base.IParser;
import com.qualerel.lib.serv.module.jump.core.reflect.Node;
import com.qualerel.lib.serv.module.jump.parser.yongche.YongcheDispatcher;

@Node(name = "yongche.zuche")
public class ZucheParser implements IParser {

    @Override
    public void setData(String[] data) {
    }

    @Override
    public boolean parse() {
        return true;
    }

    @Override
    public void action(Activity activity, Object data) {
        URLPaserUtils.parseURL(activity, YongcheDispatcher.yongcheUrl
                + YongcheDispatcher.zucheRoute);
    }
}
