/*
 * Resolves a URL to a parser through a chain of dispatchers and then runs it. attach creates a
 * controller; dispatch reads the query parameters, trims internal URLs, asks the given dispatcher
 * for a parser, and keeps descending while that parser is itself a dispatcher, feeding each one
 * the URL the previous dispatcher reports. parseAndAction then runs parse and, only if that
 * succeeds, action. dispatch must come before parseAndAction, which does nothing when no parser
 * was found.
 */
package com.qualerel.lib.serv.module.jump;

import android.app.Activity;
import android.text.TextUtils;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.module.jump.core.base.IDispatcher;
import com.qualerel.lib.serv.module.jump.core.base.IKeyValueParser;
import com.qualerel.lib.serv.module.jump.core.base.IParser;
import com.qualerel.lib.serv.track.TraceTag;
import com.qualerel.lib.serv.utils.HttpRequestParser;

import java.util.HashMap;

public final class URLController {

    private String mUrl;
    private IParser mParser;
    private HashMap<String, String[]> parameterMap;

    private URLController(String url) {
        this.mUrl = url;
    }

    public static URLController attach(String url) {
        LogCat.v("wrn parser url", "解析： " + url);
        return new URLController(url);
    }

    public URLController dispatch(IDispatcher dispatcher) {
        mUrl = keyValueCheck(mUrl);
        try {
            // An exception here is swallowed, so mParser keeps its earlier value, which is null on
            // a fresh controller.
            mParser = dispatcher.dispatch(mUrl);
        } catch (Exception e) {
        }

        // Each child dispatcher receives the URL its parent reports, not mUrl; a null URL while a
        // child dispatcher remains is treated as a programming error.
        String url = dispatcher.getDispatcherUrl();
        while (mParser != null && mParser instanceof IDispatcher) {
            IDispatcher childDispatcher = (IDispatcher) mParser;
            if (url == null) {
                throw new IllegalArgumentException("Please check your class " + childDispatcher.getClass().getName() + ", have you called"
                        + " setDispatcherUrl in you method dispatch() ?");
            }

            try {
                mParser = childDispatcher.dispatch(url);
            } catch (Exception e) {
                // A failing child ends the chain with no parser, so parseAndAction will do
                // nothing.
                mParser = null;
            }

            /** 这里的设置，主要是为了最后的外链中，参数能够通过URL传进来 */
            if (mParser != null && mParser instanceof IKeyValueParser) {
                ((IKeyValueParser) mParser).setParameterMap(parameterMap);
            }
            // The URL this child reports becomes the input for the next level, if there is one.
            url = childDispatcher.getDispatcherUrl();
        }

        return this;
    }

    /**
     * 分析格式为tctclient...之类的URL中的参数。
     * 主要用于：1，解析URL的相关参数；2，对于“/internal”等内部URL，去除后面的参数（“?..”）。
     *
     * @param url tctclient...之类的URL
     * @return 如果是与native对应的URL，则返回去除了参数的URL，否则还是返回原来的URL。
     */
    private String keyValueCheck(String url) {
        // Parameters are read from the full URL before any query string is cut off below, so a
        // final IKeyValueParser still gets them.
        parameterMap = (HashMap<String, String[]>) HttpRequestParser.parse(url).getParameterMap();
        if ((url.startsWith("http://app.example/internal")
                || url.startsWith("tctravel://app.example/internal")) && !url.contains("/h5/")) {
            int questIndex = url.indexOf('?');
            // The check on the index leaves URLs without a '?' unchanged.
            if (questIndex > 0) {
                url = url.substring(0, questIndex);
            }
        }

        // Tracking tags found in the parameters are set as a side effect of dispatching; empty
        // values leave the current tags as they are.
        String tcnatag = HttpRequestParser.getParameter(parameterMap, "tcnatag");
        if (!TextUtils.isEmpty(tcnatag)) {
            TraceTag.setTagWithLevel(0, tcnatag);
        }
        String tcwebtag = HttpRequestParser.getParameter(parameterMap, "tcwebtag");
        if (!TextUtils.isEmpty(tcwebtag)){
            TraceTag.WEBTAG = tcwebtag;
        }

        return url;
    }

    /**
     * 开始解析并进行动作（若成功的话）
     *
     * @param data     将data在树的各节点中传递使用。
     */
    public void parseAndAction(Activity activity, Object data) {
        if (mParser != null && mParser.parse()) {
            mParser.action(activity, data);
        }
    }

    public void parseAndAction(Activity activity) {
        this.parseAndAction(activity, null);
    }

}
