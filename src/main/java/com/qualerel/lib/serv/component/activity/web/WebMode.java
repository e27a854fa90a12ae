/*
 * Marker strings appended to a URL to request special WebView handling. The wm_cache values are
 * matched by WebModeHandler with String.contains, so a marker works anywhere in the URL, and each
 * maps to one WebSettings cache mode.
 */
package com.qualerel.lib.serv.component.activity.web;

/**
 * wm: web mode
 * 这部分是WebView中的加载模式，将需要特殊处理的url可以通过添加后缀来进行特殊处理。
 *
 */
public class WebMode {

    /**
     * 用于控制历史浏览记录
     */
    public static final String MODE_HISTORY_IGNORE = "wm_history=1";
    public static final String MODE_HISTORY_BACK = "wm_history=0";

    /**
     * 清除历史记录
     */
    public static final String MODE_HISTORY_CLEAR = "wm_history=2";

    // 加载模式,作用于webview设置本身
    /**
     * 默认缓存模式
     */
    public static final String MODE_DEFAULT_CACHE = "wm_cache=0";
    /**
     * 不使用缓存，只从网络获取数据.
     */
    public static final String MODE_NOCACHE = "wm_cache=1";
    /**
     * 优先从缓存加载数据，没有缓存时从网络获取.
     */
    public static final String MODE_LOAD_CACHE_ELSE_NETWORK = "wm_cache=2";
    /**
     * 只从缓存加载数据.
     */
    public static final String LOAD_CACHE_ONLY = "wm_cache=3";

}
