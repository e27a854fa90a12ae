/*
 * Builds train web page URLs from a base address plus hash routes and path segments, then hands
 * each URL to URLPaserUtils.parseURL for the given activity. Each public method returns whether a
 * jump was made. The order detail methods need either a logged-in user or a phone stored in shared
 * preferences under offline_order_phone_ followed by the order id. Without either, they return
 * false and do not navigate.
 */
package com.qualerel.lib.serv.module.jump.train;

import android.app.Activity;
import android.text.TextUtils;

import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class TrainWebappJumpHandler {

    public static final String trainUrl = "http://h5.travel.example/internal/h5/file/18/main.html?wvc1=1&wvc2=1";
    public static final String homeRoute = "#/index";
    public static final String listRoute = "#/trainlist";
    public static final String detailRoute = "#/traindetail";
    public static final String orderDetailRoute = "#/order/detail/";

    /**
     * Always returns true, so it never blocks a jump; every caller still checks it before
     * navigating.
     */
    private static boolean bHasHandle() {
        return true;
    }

    /**
     * 响应火车票首页
     */
    public static boolean webappHomeJump(Activity curActivity, String fromStation, String toStation) {
        boolean bResult = bHasHandle();
        if (bResult) {
            String url = trainUrl + homeRoute;
            // fromStation takes precedence: when both stations are given, only /from/ and the from
            // station are appended. With neither station, the plain home route is opened.
            if (!TextUtils.isEmpty(fromStation)) {
                url += "/from/" + fromStation;
            } else if (!TextUtils.isEmpty(toStation)) {
                url += "/to/" + toStation;
            }
            URLPaserUtils.parseURL(curActivity, url);
        }
        return bResult;
    }

    /**
     * 响应火车车次列表
     */
    public static boolean webappListJump(Activity curActivity, String fromStation, String toStation, String startDate, boolean isOnlyDG) {
        boolean bResult = bHasHandle();
        if (bResult) {
            String date;
            // Keeps the text before the first space, so a value D T becomes D; an empty or null
            // value is used as it is.
            if (!TextUtils.isEmpty(startDate)) {
                date = startDate.split(" ")[0];
            } else {
                date = startDate;
            }
            // Stations A and B, date D and isOnlyDG true give trainUrl plus
            // #/trainlist/A/B/D/true.
            String busUrl = trainUrl + listRoute + "/" + fromStation + "/" + toStation + "/" + date + "/" + (isOnlyDG ? "true" : "false");
            URLPaserUtils.parseURL(curActivity, busUrl);
        }
        return bResult;
    }

    /**
     * 响应火车次详情
     */
    public static boolean webappDetailJump(Activity curActivity,
                                           String trainNo,
                                           String fromStation,
                                           String toStation,
                                           String startDate,
                                           String startTime,
                                           String arrivalTime,
                                           String seatType,
                                           String trainUseTime,
                                           String onlyDG) {
        boolean bResult = bHasHandle();
        if (bResult) {
            // Only the date, the two stations and the train number go into the path, in that
            // order.
            String busUrl = trainUrl + detailRoute + "/" + startDate + "/" + fromStation + "/" + toStation + "/" + trainNo;
            URLPaserUtils.parseURL(curActivity, busUrl);
        }
        return bResult;
    }

    /**
     * 响应火车票订单详情
     */
    public static boolean webappOrderDetailJump(Activity curActivity,
                                                String orderId,
                                                boolean backToClose) {
        boolean bResult;
        // An empty or null order id returns false without a preferences lookup.
        if (TextUtils.isEmpty(orderId)) {
            bResult = false;
        } else {
            bResult = bHasHandle();
            if (bResult) {
                // A logged-in user gets the phone segment 0; otherwise the stored offline phone
                // replaces it, and a missing phone stops the jump.
                String orderPhone = "0";
                if (!MemoryCache.Instance.isLogin()) {        // 未登录
                    SharedPreferencesUtils shPrefUtils = SharedPreferencesUtils.getInstance();
                    String offlineOrderPhone = shPrefUtils.getString("offline_order_phone_" + orderId, "");
                    if (TextUtils.isEmpty(offlineOrderPhone)) {
                        bResult = false;
                    } else {
                        orderPhone = offlineOrderPhone;
                    }
                }
                if (bResult) {
                    // The single-argument URLEncoder.encode uses the platform default charset. The
                    // last segment is close when backToClose is true and allOrders otherwise, so
                    // order 7 with backToClose and a logged-in user gives
                    // #/order/detail/7/close/0.
                    String busUrl = trainUrl + orderDetailRoute + URLEncoder.encode(orderId) + "/" + (backToClose ? "close" : "allOrders") + "/" + orderPhone;
                    URLPaserUtils.parseURL(curActivity, busUrl);
                }
            }
        }
        return bResult;
    }

    /**
     * 响应火车票订单详情
     */
    public static boolean webappOrderDetailJump(Activity curActivity,
                                                String orderId,
                                                String fromgrab) {
        // Follows the same rules as the boolean overload, but the order id is encoded as UTF-8 and
        // the caller's fromgrab string becomes the segment after the id.
        boolean bResult;
        if (TextUtils.isEmpty(orderId)) {
            bResult = false;
        } else {
            bResult = bHasHandle();
            if (bResult) {
                String orderPhone = "0";
                if (!MemoryCache.Instance.isLogin()) {        // 未登录
                    SharedPreferencesUtils shPrefUtils = SharedPreferencesUtils.getInstance();
                    String offlineOrderPhone = shPrefUtils.getString("offline_order_phone_" + orderId, "");
                    if (TextUtils.isEmpty(offlineOrderPhone)) {
                        bResult = false;
                    } else {
                        orderPhone = offlineOrderPhone;
                    }
                }
                if (bResult) {
                    try {
                        String busUrl = trainUrl + orderDetailRoute + URLEncoder.encode(orderId, "UTF-8") + "/" + fromgrab + "/" + orderPhone;
                        URLPaserUtils.parseURL(curActivity, busUrl);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bResult;
    }
}
