/*
 * Names and shared values for the webapp module: folder and file-name parts, mark strings that
 * identify webapp instances, and lists and counters used across the module. Only the final fields
 * are constants. The other static fields are state that any caller can change.
 */
package com.qualerel.lib.serv.module.webapp;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Webapp 常量
 */
public class WebappConstant {
    public static final String WEBAPP_FOLDER_NAME = "webapp";
    public static final String WEBAPP_CAPTURE_FOLDER_NAME = "capture";
    public static final String WEBAPP_CACHE_PREFIX = "cache_";
    public static final String IMG_SUFFIX = ".webapp";

    public static final String MARK_HOME_WEBAPP_TAB = "mark_home_tab";// 首页Tab下的webapp标记
    public static final String MARK_ROB = "mark_rob";// 抢特价的标记
    public static final String MARK_PAY = "mark_pay";// 支付的标记
    public static final String MARK_DISCOVERY = "mark_discovery";// 发现的标记
    public static final String MARK_WEBAPP = "mark_webapp_";// WebappTabLayout默认的标记前缀
    public static final String NONLOGIN_PREFIX = "nonlogin_";// 未登陆状态下点击的标识

    /**
     * final fixes only the reference; the list itself, which starts with "1" and "2", can still be
     * changed.
     */
    public static final ArrayList<String> perLoadComponent = new ArrayList<>(Arrays.asList("1", "2"));//指定时机要加载的组件。
    public static ArrayList<String> webviewMarkList=new ArrayList<>();
    public static String unComUrl;
    /**
     * Both counters start at zero; nothing in this class changes them.
     */
    public static int sucCompRes = 0;
    public static int failCompRes = 0;
    /**
     * Fixed at 3.
     */
    public static final int maxClickProject=3;
}
