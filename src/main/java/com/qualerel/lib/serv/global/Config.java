/*
 * Holds process-wide mutable static settings, read and changed directly by other code: debug and
 * toast switches, the API host, the version number and the platform string.
 */
package com.qualerel.lib.serv.global;

/**
 * 配置项
 */
public class Config {
    /**
     * 是否是debug模式
     */
    public static boolean IS_OPEN_DEBUG = false;
    public static boolean IS_WEBAPP_USE_NA_URL = true;
    public static boolean IS_SHOW_ERROR_INPUT = false;//输入框错误提示
    public static String hostName = "https://mobileapi.example/";// 正式和测试使用的网络请求头
    public static String versionNumber = "8.1.6";//版本号
    public static String VersionType = "android";// 版本类型
    public static boolean IS_OPEN_EVENT_TOAST = false;//事件输出
    public static boolean IS_OPEN_TALKING_DATA_TOAST = false;//TalkingData数据输出

}
