/*
 * Handles trace and analytics calls that H5 pages make through the JS bridge. Each public method
 * turns the call's payload into a typed params object with getH5CallContentObject and checks that
 * one required field is present. It then forwards the values to Track or TalkingDataClient and
 * writes a WebappLog through LogCatManger: _h5_trace when the call was forwarded, _h5_err_trace
 * when the required field is missing. The methods keep no state between calls and can be invoked
 * in any order. Every method swallows exceptions, so a malformed payload never reaches the
 * dispatcher, but such a failure also leaves no log entry.
 */
package com.qualerel.lib.serv.module.webapp.utils;

import android.text.TextUtils;

import com.qualerel.lib.serv.module.talkingdata.TalkingDataClient;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallTObject;
import com.qualerel.lib.serv.module.webapp.entity.utils.params.SaveTracelogParamsObject;
import com.qualerel.lib.serv.module.webapp.entity.utils.params.TalkingDataProductInfoObject;
import com.qualerel.lib.serv.module.webapp.entity.utils.params.TalkingDataSaveLogParamsObject;
import com.qualerel.lib.serv.module.webapp.entity.utils.params.WebappTrackParamsObject;
import com.qualerel.lib.serv.module.webapp.plugin.log.LogCatManger;
import com.qualerel.lib.serv.module.webapp.plugin.log.WebappLog;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;
import com.qualerel.lib.serv.track.Track;

public class WebappTraceTools {

    /**
     * Records a page view. Only pagename is required; resourceId is passed through as it is and
     * may be empty. A null wrapper or param goes to the error log instead of throwing.
     */
    public static void set_page(IWebapp iWebapp, H5CallContent h5CallContent) {
        try {
            H5CallTObject<WebappTrackParamsObject> h5Tobj = h5CallContent.getH5CallContentObject(WebappTrackParamsObject.class);
            if (h5Tobj != null && h5Tobj.param != null && !TextUtils.isEmpty(h5Tobj.param.pagename)) {//参数是否正确
                Track.getInstance(iWebapp.getWebappActivity())
                        .trackPageView(h5Tobj.param.pagename, h5Tobj.param.resourceId);
                LogCatManger.getInstance().logHandler(iWebapp,
                        new WebappLog(LogCatManger.ELogType._h5_trace, h5CallContent.jsApiName,
                                h5CallContent.formatString, null));
            } else {//参数错误
                LogCatManger.getInstance().logHandler(iWebapp,
                        new WebappLog(LogCatManger.ELogType._h5_err_trace, h5CallContent.jsApiName,
                                h5CallContent.formatString, null));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Sends a custom event. eventId is the required field; pagename only chooses which Track
     * overload is used.
     */
    public static void set_event(IWebapp iWebapp, H5CallContent h5CallContent) {
        try {
            H5CallTObject<WebappTrackParamsObject> h5Tobj = h5CallContent.getH5CallContentObject(WebappTrackParamsObject.class);
            if (h5Tobj != null && h5Tobj.param != null && !TextUtils.isEmpty(h5Tobj.param.eventId)) {//参数是否正确
                // Without a pagename, the activity-based overload of sendCommonEvent is used. With
                // one, the page-scoped overload gets two empty strings in its middle arguments:
                // pagename "home", eventId "click" and type "t" become sendCommonEvent("home", "",
                // "", "click", "t").
                if (TextUtils.isEmpty(h5Tobj.param.pagename)) {
                    Track.getInstance(iWebapp.getWebappActivity())
                            .sendCommonEvent(iWebapp.getWebappActivity(), h5Tobj.param.eventId,
                                    h5Tobj.param.type);
                } else {
                    Track.getInstance(iWebapp.getWebappActivity())
                            .sendCommonEvent(h5Tobj.param.pagename, "", "", h5Tobj.param.eventId,
                                    h5Tobj.param.type);
                }
                LogCatManger.getInstance().logHandler(iWebapp,
                        new WebappLog(LogCatManger.ELogType._h5_trace, h5CallContent.jsApiName,
                                h5CallContent.formatString, null));
            } else {//参数错误
                LogCatManger.getInstance().logHandler(iWebapp,
                        new WebappLog(LogCatManger.ELogType._h5_err_trace, h5CallContent.jsApiName,
                                h5CallContent.formatString, null));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Sends a categorised event. category is the only required field; every other field is
     * forwarded even when null.
     */
    public static void set_category_event(IWebapp iWebapp, H5CallContent h5CallContent) {
        try {
            H5CallTObject<WebappTrackParamsObject> h5Tobj = h5CallContent.getH5CallContentObject(WebappTrackParamsObject.class);
            if (h5Tobj != null && h5Tobj.param != null && !TextUtils.isEmpty(h5Tobj.param.category)) {//参数是否正确
                WebappTrackParamsObject params = h5Tobj.param;
                // Only an eventType of exactly "1" goes to sendResourceEvent with desc. Any other
                // value goes to postWebappData with action and pagename instead, and that includes
                // null, which the constant-first equals handles without throwing.
                if ("1".equals(params.eventType)) {
                    Track.getInstance(iWebapp.getWebappActivity()).sendResourceEvent(params.category, params.optLabel, params.optValue, params.desc);
                } else {
                    Track.getInstance(iWebapp.getWebappActivity())
                            .postWebappData(params.category, params.action, params.optLabel, params.optValue,
                                    params.pagename);
                }
                LogCatManger.getInstance().logHandler(iWebapp,
                        new WebappLog(LogCatManger.ELogType._h5_trace, h5CallContent.jsApiName,
                                h5CallContent.formatString, null));
            } else {//参数错误
                LogCatManger.getInstance().logHandler(iWebapp,
                        new WebappLog(LogCatManger.ELogType._h5_err_trace, h5CallContent.jsApiName,
                                h5CallContent.formatString, null));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Validates a trace-log payload that needs both a non-empty category and a non-empty value.
     * Nothing is forwarded to Track, so the WebappLog entry is the method's only output.
     */
    public static void save_tracelog(IWebapp iWebapp, H5CallContent h5CallContent) {
        try {
            // If getH5CallContentObject returns null, reading param throws into the outer catch,
            // and no log entry of either type is written.
            SaveTracelogParamsObject saveTracelogParamsObject =
                    h5CallContent.getH5CallContentObject(SaveTracelogParamsObject.class).param;
            if (saveTracelogParamsObject != null && !TextUtils.isEmpty(saveTracelogParamsObject.category)
                    && !TextUtils.isEmpty(saveTracelogParamsObject.value)) {//参数是否正确
                try {
                    Integer.valueOf(saveTracelogParamsObject.category);
                } catch (Exception ex) {
                }
                LogCatManger.getInstance().logHandler(iWebapp,
                        new WebappLog(LogCatManger.ELogType._h5_trace, h5CallContent.jsApiName,
                                h5CallContent.formatString, null));
            } else {//参数错误
                LogCatManger.getInstance().logHandler(iWebapp,
                        new WebappLog(LogCatManger.ELogType._h5_err_trace, h5CallContent.jsApiName,
                                h5CallContent.formatString, null));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Reports a product-detail view to TalkingDataClient. It needs productInfo with a non-empty
     * projectTag; productId and productName may be empty.
     */
    public static void td_save_product_detail(IWebapp iWebapp, H5CallContent h5CallContent) {
        try {
            H5CallTObject<TalkingDataSaveLogParamsObject> h5Tobj =
                    h5CallContent.getH5CallContentObject(TalkingDataSaveLogParamsObject.class);
            // A null wrapper throws at this read and is swallowed by the outer catch, so that case
            // is not logged as a parameter error.
            TalkingDataSaveLogParamsObject h5TdObj = h5Tobj.param;
            if (h5TdObj != null && h5TdObj.productInfo != null
                    && !TextUtils.isEmpty(h5TdObj.productInfo.projectTag)) {//参数是否正确
                TalkingDataProductInfoObject talkingDataProductInfoObject = h5TdObj.productInfo;
                // The unit price comes from getUnitPrice() and not from a raw field, so any
                // conversion of the price happens inside the params object.
                TalkingDataClient.getInstance().onViewProductDetail(iWebapp.getWebappActivity(),
                        talkingDataProductInfoObject.projectTag, talkingDataProductInfoObject.productId,
                        talkingDataProductInfoObject.productName, talkingDataProductInfoObject.getUnitPrice());
                LogCatManger.getInstance().logHandler(iWebapp,
                        new WebappLog(LogCatManger.ELogType._h5_trace, h5CallContent.jsApiName,
                                h5CallContent.formatString, null));
            } else {//参数错误
                LogCatManger.getInstance().logHandler(iWebapp,
                        new WebappLog(LogCatManger.ELogType._h5_err_trace, h5CallContent.jsApiName,
                                h5CallContent.formatString, null));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Reports a successful order, with the same projectTag validation as td_save_product_detail.
     */
    public static void td_save_order_success(IWebapp iWebapp, H5CallContent h5CallContent) {
        try {
            H5CallTObject<TalkingDataSaveLogParamsObject> h5Tobj =
                    h5CallContent.getH5CallContentObject(TalkingDataSaveLogParamsObject.class);
            TalkingDataSaveLogParamsObject h5TdObj = h5Tobj.param;
            if (h5TdObj != null && h5TdObj.productInfo != null
                    && !TextUtils.isEmpty(h5TdObj.productInfo.projectTag)) {//参数是否正确
                TalkingDataProductInfoObject productInfoObject = h5TdObj.productInfo;
                // The total price, unit price and amount come from getters on the product info,
                // while the order id and product fields are read directly.
                TalkingDataClient.getInstance().onOrderSuccess(iWebapp.getWebappActivity(),
                        productInfoObject.projectTag, productInfoObject.orderId,
                        productInfoObject.productName, productInfoObject.productId,
                        productInfoObject.getTotalPrice(),
                        productInfoObject.getUnitPrice(), productInfoObject.getAmount());
                LogCatManger.getInstance().logHandler(iWebapp,
                        new WebappLog(LogCatManger.ELogType._h5_trace, h5CallContent.jsApiName,
                                h5CallContent.formatString, null));
            } else {//参数错误
                LogCatManger.getInstance().logHandler(iWebapp,
                        new WebappLog(LogCatManger.ELogType._h5_err_trace, h5CallContent.jsApiName,
                                h5CallContent.formatString, null));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Reports a successful payment. projectTag is still required, even though onPaySuccess
     * receives only the order id, total price and pay type.
     */
    public static void td_save_pay_success(IWebapp iWebapp, H5CallContent h5CallContent) {
        try {
            H5CallTObject<TalkingDataSaveLogParamsObject> h5Tobj =
                    h5CallContent.getH5CallContentObject(TalkingDataSaveLogParamsObject.class);
            TalkingDataSaveLogParamsObject h5TdObj = h5Tobj.param;
            if (h5TdObj != null && h5TdObj.productInfo != null
                    && !TextUtils.isEmpty(h5TdObj.productInfo.projectTag)) {//参数是否正确
                TalkingDataProductInfoObject productInfoObject = h5TdObj.productInfo;
                TalkingDataClient.getInstance().onPaySuccess(
                        iWebapp.getWebappActivity(), productInfoObject.orderId,
                        productInfoObject.getTotalPrice(), productInfoObject.payType);
                LogCatManger.getInstance().logHandler(iWebapp,
                        new WebappLog(LogCatManger.ELogType._h5_trace, h5CallContent.jsApiName,
                                h5CallContent.formatString, null));
            } else {//参数错误
                LogCatManger.getInstance().logHandler(iWebapp,
                        new WebappLog(LogCatManger.ELogType._h5_err_trace, h5CallContent.jsApiName,
                                h5CallContent.formatString, null));
            }
        } catch (Exception ex) {
        }
    }
}
