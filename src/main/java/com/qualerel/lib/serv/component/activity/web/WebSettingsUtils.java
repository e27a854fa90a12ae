/*
 * Static helpers that configure a WebView's WebSettings: DOM storage and app cache, a cache mode
 * tied to network state, a user-agent suffix and database paths.
 */
package com.qualerel.lib.serv.component.activity.web;

import android.content.Context;
import android.webkit.WebSettings;

import com.qualerel.lib.core.net.Network;
import com.qualerel.lib.serv.global.Config;

/**
 * Some utils! for the WebSettings
 */
public final class WebSettingsUtils {

    /**
     * base
     */
    public static void baseCachePolicy(final WebSettings webSettings, final Context context) {
        //启用DOM存储
        webSettings.setDomStorageEnabled(true);
        //启用应用缓存
        webSettings.setAppCacheEnabled(true);
        // The app cache lives in the app's cache directory.
        final String userCachePath = context.getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(userCachePath);
    }


    /**
     * 根据网络情况缓存
     */
    public static void dynamicNetStateCachePolicy(final WebSettings webSettings, final Context context) {

        //本地缓存的状态
        final int currentMode = webSettings.getCacheMode();
        // Online the WebView uses LOAD_DEFAULT; offline it prefers cached pages and goes to the
        // network only for what is missing.
        final int expectMode = Network.isNetworkAvailable(context) ? WebSettings.LOAD_DEFAULT
                : WebSettings.LOAD_CACHE_ELSE_NETWORK;
        // Writes only when the mode differs.
        if (currentMode != expectMode) {
            webSettings.setCacheMode(expectMode);
        }
    }


    /**
     * 在UserAgent后追加版本信息
     */
    public static void defineUserAgent(final WebSettings webSettings) {
        final String user_agent = webSettings.getUserAgentString();
        // Appends to whatever agent is already set, so calling this twice appends the suffix
        // twice.
        webSettings.setUserAgentString(user_agent + "/TcTravel/" + Config.versionNumber);
    }

    /**
     * 启用数据库并设置数据库路径
     */
    public static void defineDatabase(final WebSettings webSettings, final Context context) {
        webSettings.setDatabaseEnabled(true);
        final String cacheDirPath = context.getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(cacheDirPath);
        // Geolocation permissions are stored in the same private database directory.
        webSettings.setGeolocationDatabasePath(cacheDirPath);
    }

}
