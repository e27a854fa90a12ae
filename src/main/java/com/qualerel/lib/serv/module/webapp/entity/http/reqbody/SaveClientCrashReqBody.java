package com.qualerel.lib.serv.module.webapp.entity.http.reqbody;

import java.io.Serializable;

/**
 * Codes are sent as strings, e.g. errorType "2" for Hybrid JS and clientType "1" for Android.
 */
public class SaveClientCrashReqBody implements Serializable {

    // 崩溃类型(1 Native、2 Hybrid JS)
    public String errorType;

    // 来源(1 Android、2 iOS、3 HTML5、4 XHS)
    public String clientType;

    // iOS OSName(iOS、Android)
    public String oSName;

    // 机型(手机/机顶盒/车机/屏显它们传递设备描述信息)
    public String deviceName;

    // 客户端版本号
    public String clientVersion;

    // 网络类型
    public String network ;

    // 错误信息
    public String errorMsg;

    // 堆栈信息
    public String stackTrace;

}
