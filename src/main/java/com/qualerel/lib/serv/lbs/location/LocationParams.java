/*
 * Holds options for a single location request: a cache window, a timeout and a loading dialog.
 * LocationClient reads them when started with these params; caching and timeout are both off until
 * enabled, and their durations then default to two minutes and one minute.
 */
package com.qualerel.lib.serv.lbs.location;

import android.app.Dialog;

/**
 * 定位参数配置类
 */
public class LocationParams {
    /**
     * 是否开启定位缓存
     */
    private boolean mCacheEnabled;
    /**
     * 定位缓存时间
     */
    private long mCacheTime = CACHE_TIME;
    /**
     * 是否设置定位超时回调
     */
    private boolean mTimeOutEnabled;
    /**
     * 定位超时时间
     */
    private long mTimeOut = TIME_OUT;

    /**
     * Shown by the client only when the cache cannot answer and a real request starts.
     */
    private Dialog mDialog;

    /**
     * Default cache window: 2 * 60 * 1000 = 120000 ms; a stored place younger than this is
     * returned instead of locating.
     */
    public static final long CACHE_TIME = 2 * 60 * 1000;
    /**
     * Default timeout: 60 * 1000 = 60000 ms before the callback gets onTimeOut.
     */
    public static final long TIME_OUT = 60 * 1000;

    /**
     * 设置是否启用定位缓存
     * @param enabled 是否启用
     */
    public LocationParams setCacheEnabled(boolean enabled) {
        mCacheEnabled = enabled;
        return this;
    }

    public boolean isCacheEnabled() {
        return mCacheEnabled;
    }

    /**
     * 是否设置超时回调
     */
    public LocationParams setTimeOutEnabled(boolean enabled) {
        mTimeOutEnabled = enabled;
        return this;
    }

    public boolean isTimeOutEnabled() {
        return mTimeOutEnabled;
    }

    /**
     * 设置定位缓存有效时长
     * @param time 缓存时长，毫秒
     */
    public LocationParams setCacheTime(long time) {
        mCacheTime = time;
        return this;
    }

    /**
     * 获取缓存时长
     */
    public long getCacheTime() {
        return mCacheTime;
    }

    /**
     * 设置定位超时时间
     * @param time 超时时间，毫秒
     */
    public LocationParams setTimeOut(long time) {
        mTimeOut = time;
        return this;
    }

    /**
     * 获取定位超时时长
     */
    public long getTimeOut() {
        return mTimeOut;
    }

    /**
     * 设置定位等待Dialog
     */
    public LocationParams setLoadingDialog(Dialog dialog) {
        mDialog = dialog;
        return this;
    }

    /**
     * 获取定位等待Dialog
     */
    public Dialog getLoadingDialog() {
        return mDialog;
    }

}
