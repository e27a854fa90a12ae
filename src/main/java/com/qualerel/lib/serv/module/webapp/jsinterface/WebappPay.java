/*
 * Forwards payment and recommend-page calls from a page to the IWebapp's activity callback. Each
 * is an H5CallContent holding a fixed action name and the raw JSON; no payload is parsed and
 * nothing is returned.
 */
package com.qualerel.lib.serv.module.webapp.jsinterface;

import android.webkit.JavascriptInterface;

import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;

/**
 * 支付类js接口类
 */
public class WebappPay {
    /**
     * Supplies the activity callback and is also passed to it with each call.
     */
    private IWebapp iWebapp;
    /**
     * Interface tag given to every H5CallContent this object creates.
     */
    private WebappCallHandler.EJsInterfaceApi jsInterfaceApi;

    public WebappPay(IWebapp iWebapp, WebappCallHandler.EJsInterfaceApi jsInterfaceApi) {
        this.iWebapp = iWebapp;
        this.jsInterfaceApi = jsInterfaceApi;
    }

    /**
     * 信用卡支付
     *
     * @param _json
     */
    @JavascriptInterface
    public void pay_creditcard(String _json) {
        // Forwarded under "pay_creditcard"; card details, if any, are not read here.
        iWebapp.getIActivityCallBack().sendH5CallToHandler(
                iWebapp,
                H5CallContent.createH5CallContent(jsInterfaceApi,
                        "pay_creditcard", _json));
    }

    /**
     * 支付宝支付
     *
     * @param _json
     */
    @JavascriptInterface
    public void pay_alipay(String _json) {
        // Forwarded under "pay_alipay".
        iWebapp.getIActivityCallBack().sendH5CallToHandler(
                iWebapp,
                H5CallContent.createH5CallContent(jsInterfaceApi,
                        "pay_alipay", _json));
    }

    /**
     * 启动支付接口
     *
     * @param _json
     */
    @JavascriptInterface
    public void pay_platform(String _json) {
        // Forwarded under "pay_platform", which is separate from the flight variant below.
        iWebapp.getIActivityCallBack().sendH5CallToHandler(
                iWebapp,
                H5CallContent.createH5CallContent(jsInterfaceApi,
                        "pay_platform", _json));
    }

    /**
     * 打开推荐页面
     *
     * @param _json
     */
    @JavascriptInterface
    public void open_recommend_page(String _json) {
        // Forwarded under "open_recommend_page", though it is not a payment call.
        iWebapp.getIActivityCallBack().sendH5CallToHandler(
                iWebapp,
                H5CallContent.createH5CallContent(jsInterfaceApi,
                        "open_recommend_page", _json));
    }

    /**
     * 启动支付接口(机票)
     *
     * @param _json
     */
    @JavascriptInterface
    public void flight_pay_platform(String _json) {
        // Forwarded under "flight_pay_platform"; apart from the name, it sends the same arguments
        // as pay_platform.
        iWebapp.getIActivityCallBack().sendH5CallToHandler(
                iWebapp,
                H5CallContent.createH5CallContent(jsInterfaceApi,
                        "flight_pay_platform", _json));
    }
}
