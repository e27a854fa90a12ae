/*
 * Creates the native objects that page scripts call and registers them on the container's WebView.
 * The constructor does all the work. It builds nine interface objects, each with the shared
 * IWebapp and its own EJsInterfaceApi constant, plus a WebViewJavaScript bridge. It then adds each
 * object to the WebView under a fixed global name. The fields keep these objects referenced from
 * the handler after registration.
 */
package com.qualerel.lib.serv.module.webapp.utils;

import com.qualerel.lib.serv.module.webapp.jsinterface.WebViewJavaScript;
import com.qualerel.lib.serv.module.webapp.jsinterface.WebappCallHandler;
import com.qualerel.lib.serv.module.webapp.jsinterface.WebappDateTime;
import com.qualerel.lib.serv.module.webapp.jsinterface.WebappMap;
import com.qualerel.lib.serv.module.webapp.jsinterface.WebappNavBar;
import com.qualerel.lib.serv.module.webapp.jsinterface.WebappPay;
import com.qualerel.lib.serv.module.webapp.jsinterface.WebappProject;
import com.qualerel.lib.serv.module.webapp.jsinterface.WebappSale;
import com.qualerel.lib.serv.module.webapp.jsinterface.WebappUser;
import com.qualerel.lib.serv.module.webapp.jsinterface.WebappUtils;
import com.qualerel.lib.serv.module.webapp.jsinterface.WebappWeb;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;

/**
 * 容器JS加载工具类
 *
 */
public class WebappJsInterfaceHandler {

    private IWebapp iWebapp;

    private WebappDateTime _tc_ntv_datetime;
    private WebappSale _tc_ntv_sale;
    private WebappNavBar _tc_ntv_bar;
    private WebappMap _tc_ntv_map;
    private WebappUser _tc_ntv_user;
    private WebappWeb _tc_ntv_web;
    private WebappUtils _tc_ntv_util;
    private WebappPay _tc_ntv_pay;
    private WebappProject _tc_ntv_project;
    private WebViewJavaScript androidJs;

    /**
     * A static factory that only calls the constructor, so registration happens immediately.
     */
    public static WebappJsInterfaceHandler initJsInterfaceHandler(IWebapp iWebapp) {
        return new WebappJsInterfaceHandler(iWebapp);
    }

    public WebappJsInterfaceHandler(IWebapp _iWebapp) {
        iWebapp = _iWebapp;
        initJsInterface();
    }

    private void initJsInterface() {
        // Fails fast before anything is created, so none of the interfaces is registered when the
        // container or its WebView is missing.
        if (iWebapp == null || iWebapp.getWebView() == null) {
            throw new RuntimeException("iWebapp or WebView is null!");
        }

        // Each object receives the shared container and the EJsInterfaceApi constant for its
        // group.
        _tc_ntv_bar = new WebappNavBar(iWebapp, WebappCallHandler.EJsInterfaceApi._js_bar);

        _tc_ntv_util = new WebappUtils(iWebapp, WebappCallHandler.EJsInterfaceApi._js_util);

        _tc_ntv_map = new WebappMap(iWebapp, WebappCallHandler.EJsInterfaceApi._js_map);

        _tc_ntv_user = new WebappUser(iWebapp, WebappCallHandler.EJsInterfaceApi._js_user);

        _tc_ntv_web = new WebappWeb(iWebapp, WebappCallHandler.EJsInterfaceApi._js_web);

        _tc_ntv_datetime = new WebappDateTime(iWebapp, WebappCallHandler.EJsInterfaceApi._js_datetime);

        _tc_ntv_sale = new WebappSale(iWebapp, WebappCallHandler.EJsInterfaceApi._js_sale);

        _tc_ntv_pay = new WebappPay(iWebapp, WebappCallHandler.EJsInterfaceApi._js_pay);

        _tc_ntv_project = new WebappProject(iWebapp, WebappCallHandler.EJsInterfaceApi._js_project);

        // The generic bridge takes only the container and no interface constant.
        androidJs = new WebViewJavaScript(iWebapp);

        // The second argument is the global name the page's JavaScript uses; for example, scripts
        // reach this object as window._tc_ntv_bar. Added objects become visible to page scripts
        // only after the WebView loads a page, so this should run before the content is loaded.
        iWebapp.getWebView().addJavascriptInterface(_tc_ntv_bar, "_tc_ntv_bar");
        iWebapp.getWebView().addJavascriptInterface(_tc_ntv_util, "_tc_ntv_util");
        iWebapp.getWebView().addJavascriptInterface(_tc_ntv_map, "_tc_ntv_map");
        iWebapp.getWebView().addJavascriptInterface(_tc_ntv_user, "_tc_ntv_user");
        iWebapp.getWebView().addJavascriptInterface(_tc_ntv_web, "_tc_ntv_web");
        iWebapp.getWebView().addJavascriptInterface(_tc_ntv_datetime, "_tc_ntv_datetime");
        iWebapp.getWebView().addJavascriptInterface(_tc_ntv_sale, "_tc_ntv_sale");
        iWebapp.getWebView().addJavascriptInterface(_tc_ntv_pay, "_tc_ntv_pay");
        iWebapp.getWebView().addJavascriptInterface(_tc_ntv_project, "_tc_ntv_project");
        // The generic bridge is exposed under the global name Android.
        iWebapp.getWebView().addJavascriptInterface(androidJs, "Android");
    }
}
