/*
 * Lists the event kinds the client can report. Each constant pairs a dotted event name with a
 * default value. TrendPoint.build copies both into a new point, so adding a constant here is all
 * that is needed to report a new event.
 */
package com.qualerel.lib.serv.trend.entity;

/**
 * 所有客户端埋点类型定义
 */

public enum Trend {
    // APK更新结果上报
    CLIENT_ANDROID_APK_UPDATE("client.android.apk.update", "1"),

    // 客户端阶段画面时间上报
    CLIENT_ANDROID_PAGE_DRAW("client.android.page.draw", "1"),

    // 唤醒推送处理
    CLIENT_WAKE_RECEIVE("client.wake.receive", "1"),

    // 客户端热修复
    CLIENT_ANDROID_HOTFIX("client.android.hotfix", "1"),

    // 定位地址上报
    CLIENT_LOCATION("client.location", "1"),

    // 国外定位地址上报(谷歌)
    CLIENT_LOCATION_FOREIGN("client.location.foreign", "1"),

    // 混合模式更新结果上报
    HYBRID_UPGRADE_RESULT("client.hy.upgrade.result", "1"),

    // 混合模式下载耗时(ms)
    HYBRID_UPGRADE_DOWNLOADTIME("client.hy.upgrade.downloadtime", "1"),

    // 复制第二次耗时(ms)
    HYBRID_UPGRADE_SECCOSTTIME("client.hy.upgrade.seccosttime", "1"),

    // zip包解压耗时(ms)
    HYBRID_UPGRADE_LOCALZIPCOSTTIME("client.hy.upgrade.localzipcosttime", "1"),

    // 本地包校验耗时(ms)
    HYBRID_UPGRADE_LOCALCHECKCOSTTIME("client.hy.upgrade.localcheckcosttime", "1"),

    // 更新包zip包大小
    HYBRID_UPGRADE_NEWPACKAGEZIPTIME("client.hy.upgrade.newpackageziptime", "1"),

    // 公共资源包加载
    HYBRID_COMMODLOAD_RESULT("client.hy.commodload.result", "1"),

    // 公共资源包加载耗时(ms)
    HYBRID_COMMODLOAD_UNCOMURL("client.hy.commodload.uncomurl", "1"),

    // WebViewCore记录时延(RTT有效)
    CLIENT_RTT("client.rtt", "1");


    /**
     * Dotted event key, for example "client.location" for CLIENT_LOCATION. It becomes the point's
     * name and cannot be changed later.
     */
    final String name;

    /**
     * Default value for the point. Every constant here uses "1", and callers can replace it on
     * each point with TrendPoint.setValue.
     */
    final String value;

    Trend(String n, String vl) {
        name = n;
        value = vl;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
