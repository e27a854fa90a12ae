/*
 * Declares what a web page host exposes to its message handlers. It carries per-page state: the
 * WebViewBundle, a mark string, the tcwvshare string and the IH5CallBack. It also offers UI hooks
 * for the loading view, the loading dialog, the close button and the default nav bar tools, plus a
 * Handler for posting messages. The two request methods differ only in whether a loading dialog
 * accompanies the request; both return a String whose meaning rests with the implementation.
 */
package com.qualerel.lib.serv.module.webapp.utils.handler;

import android.os.Handler;

import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.module.webapp.bundledata.WebViewBundle;
import com.qualerel.lib.serv.module.webapp.view.navbar.WebappImController;
import com.qualerel.lib.serv.module.webapp.view.navbar.WebappNavBarTools;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;

public interface IHandlerProxy {

    public abstract WebViewBundle getWebViewBundle();

    public abstract void setWebViewBundle(WebViewBundle webViewBundle);

    public abstract String getMark();

    public abstract void setMark(String mark);

    /**
     * The same key name appears in WebviewJumpHandler, which copies a "tcwvshare" map entry into
     * WebViewBundle.tcwvshare.
     */
    public abstract String getTcwvshare();

    public abstract void setTcwvshare(String tcwvshare);

    public abstract WebappImController getWebappImController();

    public abstract void setLoadingViewVisibility(int visibility);

    public abstract Handler getMsgHandler();

    public abstract void showLoadingDialog(String txt);

    public abstract void dismissLoadingDialog();

    public abstract IH5CallBack getIH5CallBack();

    public abstract void setIH5CallBack(IH5CallBack ih5CallBack);

    public abstract void injectJsInterface(String url);

    public abstract void onProgressFinish();

    public abstract WebappNavBarTools getDefaultNavBarTools();

    public void setShowClose(boolean isShow);

    /**
     * 发送网络请求，不显示网络加载dialog
     *
     * @param requester
     * @param requestListener
     * @return
     */
    public String sendRequestWithNoDialog(Requester requester, final IRequestListener requestListener);

    /**
     * 发送网络请求，显示网络加载dialog
     *
     * @param requester
     * @param requestListener
     * @param dialogConfig    DialogConfig为自定义参数
     * @return
     */
    public String sendRequestWithDialog(Requester requester, DialogConfig dialogConfig, final IRequestListener requestListener);

}
