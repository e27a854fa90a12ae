/*
 * Opens the bus web page with optional start and end cities taken from the key-value parameters.
 * setData and parse do nothing, and parse always succeeds.
 */
package com.qualerel.lib.serv.module.jump.parser.yongche.parser;

import android.app.Activity;
import android.text.TextUtils;

import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.jump.core.base.IKeyValueParser;
import com.qualerel.lib.serv.module.jump.core.base.IParser;
import com.qualerel.lib.serv.module.jump.core.reflect.Node;
import com.qualerel.lib.serv.module.jump.parser.yongche.BusDispatcher;
import com.qualerel.lib.serv.utils.HttpRequestParser;

import java.util.HashMap;

@Node(name = "bus.home")
public class BusHomeParser implements IParser, IKeyValueParser {

    /**
     * Set through setParameterMap and read only in action, so the map has to be supplied before
     * action runs.
     */
    private HashMap<String, String[]> parameterMap;

    @Override
    public void setData(String[] data) {
    }

    @Override
    public boolean parse() {
        return true;
    }

    @Override
    public void action(Activity activity, Object data) {

        String startCity = HttpRequestParser.getParameter(parameterMap,
                "startCity");
        String endCity = HttpRequestParser.getParameter(parameterMap, "endCity");

        // Each city is appended only when it is non-empty, and it is appended as given; with
        // startCity A and no endCity, the result is busUrl followed by &startCity=A.
        String jumpUrl = BusDispatcher.busUrl
                + (!TextUtils.isEmpty(startCity) ? ("&startCity=" + startCity) : "")
                + (!TextUtils.isEmpty(endCity) ? ("&endCity=" + endCity) : "");

        URLPaserUtils.parseURL(activity, jumpUrl);
    }

    @Override
    public void setParameterMap(HashMap<String, String[]> parameterMap) {
        this.parameterMap = parameterMap;
    }

}
