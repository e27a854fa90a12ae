package com.qualerel.lib.serv.module.crash.entity.obj;

/**
 * crash APP信息
 */
public class AppInfo {
    /**
     * Filled by CrashHandler.buildAppInfo at crash time and stored with the report.
     */
    public String iv;// 客户端内部版本号
    public String ov;// 客户端版本号
    public String pb;// 包名
    public String refId;// 渠道号
}
