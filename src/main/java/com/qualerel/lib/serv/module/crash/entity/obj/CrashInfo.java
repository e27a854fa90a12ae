package com.qualerel.lib.serv.module.crash.entity.obj;

/**
 * crash错误日志
 */
public class CrashInfo {
    /**
     * Written by CrashStorage.commit and read back by checkout.
     */
    public AppInfo appInfo;// APP信息
    public ErrorInfo errorInfo;// 错误信息
    public CustomerInfo customerInfo;// 用户信息
    /**
     * Null when stored; set only when CrashStorage.checkout reads the report.
     */
    public String rt;// 上报时间点
}
