/*
 * Exposes date and calendar pickers to a page as JavaScript methods. Each method packs the raw
 * JSON and a fixed action name into an H5CallContent and passes it, with the IWebapp, to that
 * IWebapp's activity callback. No method parses or checks the JSON or returns a value, so the page
 * gets no result from the call itself.
 */
package com.qualerel.lib.serv.module.webapp.jsinterface;

import android.webkit.JavascriptInterface;

import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;

/**
 * 日期事件类js接口类
 *
 */
public class WebappDateTime {
    /**
     * Supplies the activity callback and is also passed to it as the first argument of every call.
     */
    private IWebapp iWebapp;
    /**
     * Interface tag attached to every H5CallContent this object creates; fixed at construction.
     */
    private WebappCallHandler.EJsInterfaceApi jsInterfaceApi;

    public WebappDateTime(IWebapp iWebapp, WebappCallHandler.EJsInterfaceApi jsInterfaceApi) {
        this.iWebapp = iWebapp;
        this.jsInterfaceApi = jsInterfaceApi;
    }

    /**
     * 启动日期&时间选择
     *
     * @param _json {
     *              "action":"pick_datetime", // 功能标记
     *              "data":{
     *              "date":"2014-10-11",      // 默认日期
     *              "max":"2014-12-11",       // 最大日期限制
     *              "min":"2014-6-11"         // 最小日期限制
     *              }
     *              }
     */
    @JavascriptInterface
    public void pick_datetime(String _json) {
        // The literal name is the only thing that distinguishes these calls, since all five
        // methods otherwise forward the same arguments; renaming it changes the request the
        // handler receives.
        iWebapp.getIActivityCallBack()
                .sendH5CallToHandler(
                        iWebapp,
                        H5CallContent.createH5CallContent(jsInterfaceApi,
                                "pick_datetime", _json));
    }

    /**
     * 启动日期选择控件
     *
     * @param _json {
     *              "action":"pick_date",       // 功能标记
     *              "data":{
     *              "date":"2014-10-11",      // 默认日期
     *              "max":"2014-12-11",       // 最大日期限制
     *              "min":"2014-6-11"         // 最小日期限制
     *              }
     *              }
     */
    @JavascriptInterface
    public void pick_date(String _json) {
        // Same flow under "pick_date". The documented date, max and min fields are not read here,
        // only carried inside _json.
        iWebapp.getIActivityCallBack()
                .sendH5CallToHandler(
                        iWebapp,
                        H5CallContent.createH5CallContent(jsInterfaceApi,
                                "pick_date",
                                _json));
    }

    /**
     * 航旅纵横日历
     *
     * @param _json
     */
    @JavascriptInterface
    public void pick_iflight_calendar(String _json) {
        // Forwarded under "pick_iflight_calendar" with the payload unparsed.
        iWebapp.getIActivityCallBack()
                .sendH5CallToHandler(
                        iWebapp,
                        H5CallContent.createH5CallContent(
                                jsInterfaceApi,
                                "pick_iflight_calendar",
                                _json));
    }

    /**
     * 酒店日历
     *
     * @param _json
     */
    @JavascriptInterface
    public void pick_common_calendar(String _json) {
        // Forwarded under "pick_common_calendar" with the payload unparsed.
        iWebapp.getIActivityCallBack()
                .sendH5CallToHandler(
                        iWebapp,
                        H5CallContent.createH5CallContent(
                                jsInterfaceApi,
                                "pick_common_calendar",
                                _json));
    }

    /**
     * 单程往返日期选择
     *
     * @param _json { "action":"pick_route_calendar", // 功能标记 "data":{} }
     */
    @JavascriptInterface
    public void pick_route_calendar(String _json) {
        // Forwarded under "pick_route_calendar". A null or empty _json is sent the same way, since
        // nothing here checks it.
        iWebapp.getIActivityCallBack()
                .sendH5CallToHandler(
                        iWebapp,
                        H5CallContent.createH5CallContent(
                                jsInterfaceApi,
                                "pick_route_calendar",
                                _json));
    }

}
