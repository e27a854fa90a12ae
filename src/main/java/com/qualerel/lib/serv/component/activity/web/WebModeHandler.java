/*
 * Sets a WebView's cache mode from the first wm_cache marker found in a URL, falling back to a
 * choice based on network availability.
 */
package com.qualerel.lib.serv.component.activity.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Webmode handler
 */
public class WebModeHandler {

    /**
     * 配置缓存
     */
    public static void configCacheMode(final WebView webView, final String url) {

        final WebSettings webSettings = webView.getSettings();

        // Markers are tested in the order 1, 0, 2, 3, so a URL with both wm_cache=1 and wm_cache=0
        // gets LOAD_NO_CACHE; url must not be null.
        if (url.contains(WebMode.MODE_NOCACHE)) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else if (url.contains(WebMode.MODE_DEFAULT_CACHE)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else if (url.contains(WebMode.MODE_LOAD_CACHE_ELSE_NETWORK)) {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else if (url.contains(WebMode.LOAD_CACHE_ONLY)) {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        } else {
            WebSettingsUtils.dynamicNetStateCachePolicy(webSettings, webView.getContext());
        }
    }


}
