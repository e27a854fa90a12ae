/*
 * Describes the hosting web page component as its helpers see it: the WebView and its layout, the
 * owning Activity, nav bar tools and title, and visibility state. It also gives access to the
 * callback and message handlers, share support, and the IHandlerProxy that carries per-page state
 * and request sending.
 */
package com.qualerel.lib.serv.module.webapp.utils.handler;

import android.app.Activity;
import android.os.Handler;
import android.webkit.WebView;

import com.qualerel.lib.serv.component.activity.web.WebViewLayout;
import com.qualerel.lib.serv.module.webapp.plugin.share.IWebViewShare;
import com.qualerel.lib.serv.module.webapp.utils.cbhandler.WebappCallBackHandler;
import com.qualerel.lib.serv.module.webapp.view.navbar.WebappNavBarTools;

public interface IWebapp {

    /**
     * 获取WebView的导航栏工具
     *
     * @return the webappNavBarTools
     */
    public abstract WebappNavBarTools getWebappNavBarTools();

    /**
     * 从H5获取导航条类型参数
     *
     * @param navbarFromH5 the navbarFromH5 to set
     */
    public abstract void setNavbarFromH5(String navbarFromH5);

    /**
     * 设置导航栏是否可见
     */
    public abstract void setNavBarVisible(boolean isVisible);

    /**
     * 获取当前webview的标题
     *
     * @return
     */
    public abstract String getWebViewTitle();


    public abstract WebView getWebView();

    public abstract WebViewLayout getWebViewLayout();

    public abstract Activity getWebappActivity();

    public abstract IActivityCallBack getIActivityCallBack();

    /**
     * 是否显示
     */
    public abstract boolean isShow();

    public abstract IUpdateInfo getIUpdateInfo();

    public abstract WebappCallBackHandler getWebappCallBackHandler();

    public abstract Handler getWebappMsgHandler();

    public void setActionBarType();

    public abstract IHandlerProxy getIHandlerProxy();

    public abstract IWebViewShare getIWebViewShare();
}
