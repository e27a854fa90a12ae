/*
 * Routes a URL to a parser: attach wraps the URL, dispatch resolves it through a chain of
 * dispatchers to a final parser, and parseAndAction runs that parser against an activity. Calls
 * must follow that order, since parseAndAction does nothing while no parser has been found. Before
 * dispatching, the query parameters are captured and tracking tags found among them are recorded.
 */
package com.qualerel.diary.web;

import android.app.Activity;
import android.text.TextUtils;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.module.jump.core.base.IDispatcher;
import com.qualerel.lib.serv.module.jump.core.base.IKeyValueParser;
import com.qualerel.lib.serv.module.jump.core.base.IParser;
import com.qualerel.lib.serv.track.TraceTag;
import com.qualerel.lib.serv.utils.HttpRequestParser;

import java.util.HashMap;

/**
 * 路由入口
 */
@SuppressWarnings("unchecked")
public final class URLController {

    private IParser mParser;
    private String mUrl;

    /**
     * Query parameters of the URL taken before any trimming; handed to key-value parsers found
     * during dispatch.
     */
    private HashMap<String, String[]> parameterMap;

    private URLController(String url) {
        mUrl = url;
    }

    public static URLController attach(String url) {
        LogCat.v("wrn parser url", "解析： " + url);
        return new URLController(url);
    }

    public URLController dispatch(final IDispatcher dispatcher) {
        // Parameters are read before internal non-h5 links lose their query string, so they stay
        // available to parsers.
        mUrl = keyValueCheck(mUrl);
        try {
            // A failure in the first dispatcher is swallowed and leaves no parser, so nothing runs
            // later.
            mParser = dispatcher.dispatch(mUrl);
        } catch (Exception e) {
        }
        String rootUrl = dispatcher.getDispatcherUrl();
        IDispatcher nextDispatcher;
        // While a dispatcher returns another dispatcher, the next one gets the URL the previous
        // one stored through getDispatcherUrl, and a null stored URL throws. A failing nested
        // dispatch ends the chain with no parser. Only parsers produced inside this loop receive
        // the parameter map.
        while (mParser != null && mParser instanceof IDispatcher) {
            nextDispatcher = (IDispatcher) mParser;
            if (rootUrl == null)
                throw new IllegalArgumentException("Please check your class " + nextDispatcher.getClass().getName() + ", have you called setDispatcherUrl in you method dispatch() ?");
            try {
                mParser = nextDispatcher.dispatch(rootUrl);
            } catch (Exception e) {
                mParser = null;
            }
            if (mParser != null && mParser instanceof IKeyValueParser) {
                ((IKeyValueParser) mParser).setParameterMap(parameterMap);
            }
            rootUrl = nextDispatcher.getDispatcherUrl();
        }
        return this;
    }

    private String keyValueCheck(String url) {
        HttpRequestParser httpRequestParser = HttpRequestParser.parse(url);
        parameterMap = (HashMap) httpRequestParser.getParameterMap();
        // Internal app links outside /h5/ are cut at the first '?', so .../internal/page?a=1
        // becomes .../internal/page; index > 0 leaves URLs without '?' untouched.
        if (url.startsWith("http://app.example/internal") || url.startsWith("tctravel://app.example/internal")) {
            if (!url.contains("/h5/")) {
                int index = url.indexOf('?');
                if (index > 0) {
                    url = url.substring(0, index);
                }
            }
        }

        String tcnatag = HttpRequestParser.getParameter(parameterMap, "tcnatag");
        if (!TextUtils.isEmpty(tcnatag)) {
            // 记录跳转URL带的tcnatag
            TraceTag.setTagWithLevel(0, tcnatag);
        }
        String tcwebtag = HttpRequestParser.getParameter(parameterMap, "tcwebtag");
        if (!TextUtils.isEmpty(tcwebtag)) {
            TraceTag.WEBTAG = tcwebtag;
        }
        return url;
    }

    public void parseAndAction(Activity activity, Object tag) {
        // action runs only when a parser exists and its parse() returns true.
        if (mParser != null && mParser.parse()) {
            mParser.action(activity, tag);
        }
    }

    public void parseAndAction(Activity activity) {
        parseAndAction(activity, null);
    }
}
