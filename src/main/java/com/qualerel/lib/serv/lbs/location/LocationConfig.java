/*
 * Holds the options a LocationClient is built with, set through chained setters that each return
 * this. Defaults: place details on, Google geocoding off, foreign location off, auto location off,
 * interval AUTO_LOCATION_SPAN. The client reads isAutoLocationEnabled and getAutoLocationSpan to
 * decide whether, and how long, to wait before re-locating.
 */
package com.qualerel.lib.serv.lbs.location;

/**
 * 通过链式调用配置各项参数的工具类
 * <p/>
 * e.g.
 * <p/>
 * LocationConfig config = LocationConfig.build()
 * .setAutoLocationEnabled(true)
 * .setLocationSpan(50000L);
 */
public class LocationConfig {
    /**
     * 是否获取地点列表（默认开启）
     */
    private boolean mPlaceEnable = true;
    /**
     * 是否使用google地址转换
     */
    private boolean mGoogleEnabled = false;
    /**
     * 是否获取外网
     */
    private boolean mForeignEnabled = false;
    /**
     * 自动定位
     */
    private boolean mAutoLocationEnabled = false;
    /**
     * 自动定位 间隔
     */
    private long mAutoLocationSpan = AUTO_LOCATION_SPAN;

    /**
     * Default auto-location interval: 5 * 60 * 1000 = 300000 ms, five minutes.
     */
    public static final long AUTO_LOCATION_SPAN = 5 * 60 * 1000;

    /**
     * config默认构造函数，防止在类外调用
     */
    private LocationConfig() {
    }

    /**
     * LocationConfig 的静态创建方法，在此可初始化参数配置
     *
     * @return LocationConfig 实例
     */
    public static LocationConfig build() {
        return new LocationConfig();
    }

    /**
     * 需要获取城市的detail信息
     * <p/>
     *
     * @param enable 可否获取城市列表
     */
    public LocationConfig setPlaceEnable(boolean enable) {
        mPlaceEnable = enable;
        return this;
    }

    /**
     * 获取是否需要城市的detail信息
     *
     * @return 是否启用获取城市列表，默认为启用
     */
    public boolean isPlaceEnable() {
        return mPlaceEnable;
    }

    public LocationConfig setGoogleEnabled(boolean enable) {
        mGoogleEnabled = enable;
        return this;
    }

    public boolean isGoogleEnabled() {
        return mGoogleEnabled;
    }

    /**
     * 可否获取外网(海外)定位
     */
    public LocationConfig setForeignEnabled(boolean enable) {
        mForeignEnabled = enable;
        return this;
    }

    /**
     * 获取是否启用海外定位
     *
     * @return 是否启用海外定位
     */
    public boolean isForeignEnabled() {
        return mForeignEnabled;
    }

    /**
     * 是否在一次定位后进行多次定位
     */
    public LocationConfig setAutoLocationEnabled(boolean enable) {
        mAutoLocationEnabled = enable;
        return this;
    }

    /**
     * 获取自动定位配置
     *
     * @return 是否开启自动定位
     */
    public boolean isAutoLocationEnabled() {
        return mAutoLocationEnabled;
    }

    /**
     * 设置自动定位的间隔
     *
     * @param span 时间间隔，毫秒
     */
    public LocationConfig setLocationSpan(long span) {
        // Sets the interval that getAutoLocationSpan returns; the client passes it as a handler
        // delay, and Android treats a negative delay as zero.
        mAutoLocationSpan = span;
        return this;
    }

    /**
     * 获取自动定位的间隔
     * @return 时间间隔，毫秒
     */
    public long getAutoLocationSpan() {
        return mAutoLocationSpan;
    }
}
