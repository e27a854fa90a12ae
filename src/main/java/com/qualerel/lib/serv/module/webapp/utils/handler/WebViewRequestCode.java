/*
 * Holds the request codes passed to startActivityForResult for web view flows. The fixed codes run
 * consecutively from 1234 to 1252, and the bounds for randomly chosen codes sit above them, so the
 * two sets never overlap.
 */
package com.qualerel.lib.serv.module.webapp.utils.handler;

public class WebViewRequestCode {
    public static final int WEBVIEW_REFRESH = 1234;
    public static final int WEBVIEW_NEEDLOGIN_URL = 1235;
    public static final int WEBVIEW_UPLOAD_PHOTO = 1236;
    public static final int WEBVIEW_SCENERY_CITY_SELECT = 1237;
    public static final int WEBVIEW_SELFTRIP_CITY_SELECT = 1238;
    /*** h5 登陆回调*/
    public static final int WEBVIEW_LOGIN_FROM_H5 = 1239;
    /**
     * Fallback code: WebviewJumpHandler substitutes it whenever a caller passes requestCode 0.
     */
    public static final int WEBVIEW_REQ_FOR_CALLBACK = 1240;
    //获取通讯录
    public static final int WEBVIEW_GET_CONTACTS = 1241;
    //获取现金红包
    public static final int WEBVIEW_SELECT_REDPACKAGE = 1242;
    //获取地址选择
    public static final int WEBVIEW_SELECT_MAILING_ADDRESS = 1243;

    public static final int WEBVIEW_PAY_BY_CREDIT_CARD = 1244;

    //选择城市
    public static final int WEBVIEW_SELECT_CIYT = 1245;

    public static final int WEBVIEW_PICK_COMMON_CONTACTS = 1246;

    public static final int WEBVIEW_PICK_FLIGHT_COMMON_CONTACTS = 1247;

    public static final int WEBVIEW_CHOOSE_PHOTO = 1248;
    //国际机票日期选择控件
    public static final int WEBVIEW_PICK_IFLIGHT_CALENDAR = 1249;
    //国际机票乘机人选择
    public static final int WEBVIEW_PICK_INTERFLIGHT_COMMON_CONTACTS = 1250;

    public static final int WEBVIEW_PICK_COMMON_CALENDAR = 1251;

    public static final int WEBVIEW_CHECK_LOCKPATTERN = 1252;

    //随机请求码范围1300~1500
    public static final int WEBVIEW_REQUESTCODE_RANDOM_MIN = 1300;
    public static final int WEBVIEW_REQUESTCODE_RANDOM_MAX = 1500;
}
