/*
 * Registered as the yongche.bus node, it opens the bus web page with no route or parameters. It
 * ignores the data array and the action's data argument, and parse always succeeds.
 */
package com.qualerel.lib.serv.module.jump.parser.yongche.parser;

import android.app.Activity;

import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.jump.core.base.IParser;
import com.qualerel.lib.serv.module.jump.core.reflect.Node;
import com.qualerel.lib.serv.module.jump.parser.yongche.BusDispatcher;

@Node(name = "yongche.bus")
public class YongcheBusParser implements IParser {
    @Override
    public void setData(String[] data) {
    }

    @Override
    public boolean parse() {
        return true;
    }

    @Override
    public void action(Activity activity, Object data) {
        String jumpUrl = BusDispatcher.busUrl;
        URLPaserUtils.parseURL(activity, jumpUrl);
    }
}
