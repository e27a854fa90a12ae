/*
 * Forwards navigation-bar, toolbar, WebView history, share and IM calls from a page to the
 * IWebapp's activity callback. Each method wraps the raw JSON and a fixed action name in an
 * H5CallContent, and none parses its payload or returns a value. Unlike
 * WebViewJavaScript.shareInfoFromH5, which shows sharing at once from four arguments,
 * shareInfoFromH5 here takes one JSON string and leaves the work to the handler.
 */
package com.qualerel.lib.serv.module.webapp.jsinterface;

import android.webkit.JavascriptInterface;

import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;

/**
 * 导航控制类js接口类
 */
public class WebappNavBar {
    /**
     * Supplies the activity callback and is also passed to it with each call.
     */
    private IWebapp iWebapp;
    /**
     * Interface tag given to every H5CallContent this object creates.
     */
    private WebappCallHandler.EJsInterfaceApi jsInterfaceApi;

    public WebappNavBar(IWebapp iWebapp, WebappCallHandler.EJsInterfaceApi jsInterfaceApi) {
        this.iWebapp = iWebapp;
        this.jsInterfaceApi = jsInterfaceApi;
    }

    /**
     * 设置title与最右按钮信息
     *
     * @param _json
     */
    @JavascriptInterface
    public void set_navbar(String _json) {
        // Forwarded under "set_navbar"; the title and button details stay inside _json.
        iWebapp.getIActivityCallBack().sendH5CallToHandler(
                iWebapp,
                H5CallContent.createH5CallContent(jsInterfaceApi,
                        "set_navbar", _json));
    }

    @JavascriptInterface
    public void set_webview_back(String _json) {
        // Forwarded under "set_webview_back"; no history change happens in this method.
        iWebapp.getIActivityCallBack().sendH5CallToHandler(
                iWebapp,
                H5CallContent.createH5CallContent(jsInterfaceApi,
                        "set_webview_back",
                        _json));
    }

    @JavascriptInterface
    public void set_webview_forward(String _json) {
        // Forwarded under "set_webview_forward", mirroring set_webview_back.
        iWebapp.getIActivityCallBack().sendH5CallToHandler(
                iWebapp,
                H5CallContent.createH5CallContent(jsInterfaceApi,
                        "set_webview_forward",
                        _json));
    }

    /**
     * 设置导航栏是否显示
     *
     * @param _json
     */
    @JavascriptInterface
    public void set_navbar_hidden(String _json) {
        // Forwarded under "set_navbar_hidden"; the hidden value is read by the handler, not here.
        iWebapp.getIActivityCallBack().sendH5CallToHandler(
                iWebapp,
                H5CallContent.createH5CallContent(jsInterfaceApi,
                        "set_navbar_hidden",
                        _json));
    }

    /**
     * 设置底部工具栏位置按钮是否显示
     *
     * @param _json
     */
    @JavascriptInterface
    public void set_toolbar_hidden(String _json) {
        // Forwarded under "set_toolbar_hidden" with the payload unparsed.
        iWebapp.getIActivityCallBack().sendH5CallToHandler(
                iWebapp,
                H5CallContent.createH5CallContent(jsInterfaceApi,
                        "set_toolbar_hidden",
                        _json));
    }

    /**
     * 分享功能
     * @param _json
     */
    @JavascriptInterface
    public void shareInfoFromH5(String _json) {
        // Share data goes to the handler as one JSON string under "shareInfoFromH5".
        iWebapp.getIActivityCallBack().sendH5CallToHandler(
                iWebapp,
                H5CallContent.createH5CallContent(jsInterfaceApi,
                        "shareInfoFromH5", _json));
    }

    /**
     * 显示左上角目录关闭按钮
     * @param _json
     */
    @JavascriptInterface
    public void show_navbar_close_icon(String _json) {
        // Forwarded under "show_navbar_close_icon".
        iWebapp.getIActivityCallBack().sendH5CallToHandler(
                iWebapp,
                H5CallContent.createH5CallContent(jsInterfaceApi,
                        "show_navbar_close_icon", _json));
    }

    /**
     * 弹出导航条 popup 按钮信息
     * @param _json {"action":"int","data":[{"pos":1,"id":"id_01", "text":"text1", "url":"javascript:haha();", "icon":"icon/pic.png"},
     * {"pos":2,"id":" id_02", "text":"text2","url":"javascript:hap();", "icon":"icon/pic.png" } ]}
     */
    @JavascriptInterface
    public void show_navbar_popup(String _json) {
        // The documented popup item list stays inside _json; the items are not checked here.
        iWebapp.getIActivityCallBack().sendH5CallToHandler(
                iWebapp,
                H5CallContent.createH5CallContent(jsInterfaceApi,
                        "show_navbar_popup", _json));
    }

    /**
     * IM接口
     * @param _json {
     *              "action": "notify_im",
     *              "data": {
     *              "key": 55,
     *              "count": "5"
     *              }
     *              }
     */
    @JavascriptInterface
     public void check_im_summary(String _json) {
          // Forwarded under "check_im_summary" whatever action value the payload itself carries;
          // _json is handed to createH5CallContent as is.
          iWebapp.getIActivityCallBack().sendH5CallToHandler(
                  iWebapp,
                  H5CallContent.createH5CallContent(jsInterfaceApi,
                          "check_im_summary", _json));
    }

    /**
     * 分享到微信接口
     *
     * @param _json
     */
    @JavascriptInterface
    public void share_weixin_msg(String _json) {
        // Forwarded under "share_weixin_msg"; unlike the WeChat methods in WebViewJavaScript, this
        // one does not call the WeChat API directly.
        iWebapp.getIActivityCallBack().sendH5CallToHandler(
                iWebapp,
                H5CallContent.createH5CallContent(jsInterfaceApi,
                        "share_weixin_msg", _json));
    }
}
