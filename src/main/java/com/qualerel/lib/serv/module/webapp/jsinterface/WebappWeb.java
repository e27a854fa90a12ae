/*
 * Forwards page navigation calls to the activity callback and clears the WebView cache itself.
 * Four methods wrap their JSON, a call name and the interface group in an H5CallContent for
 * sendH5CallToHandler on the owning IWebapp's activity callback. clear_cache instead does its own
 * work on a new thread and uses neither field nor its argument.
 */
package com.qualerel.lib.serv.module.webapp.jsinterface;

import android.webkit.JavascriptInterface;

import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;
import com.qualerel.lib.serv.utils.DataCleanManager;

public class WebappWeb {

    private IWebapp iWebapp;
    private WebappCallHandler.EJsInterfaceApi jsInterfaceApi;

    public WebappWeb(IWebapp iWebapp, WebappCallHandler.EJsInterfaceApi jsInterfaceApi) {
        this.iWebapp = iWebapp;
        this.jsInterfaceApi = jsInterfaceApi;
    }

    /**
     * 打开新页<br/>
     *
     * @param _json webview之间跳转数据。格式：{newurl:"",
     *              loader:0}
     *              newurl: 打开的网页 loader ：0新开一个页面；1加载完新页面关闭当前页面
     */
    @JavascriptInterface
    public void open_newurl(String _json) {
        // The loader value that chooses between opening a new page and replacing the current one
        // is not read here; it travels in the JSON.
        iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp,
                H5CallContent.createH5CallContent(jsInterfaceApi, "open_newurl", _json));
    }

    /**
     * 页面数据回调<br/>
     *
     * @param _json
     */
    @JavascriptInterface
    public void data_callback(String _json) {
        iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp,
                H5CallContent.createH5CallContent(jsInterfaceApi, "data_callback", _json));
    }

    /**
     * 注册当前页面到指定名
     * @param _json {'pagename':''}
     */
    @JavascriptInterface
    public void set_webview_mark(String _json) {
        iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp,
                H5CallContent.createH5CallContent(jsInterfaceApi, "set_webview_mark", _json));
    }

    /**
     * 跳转到指定webview界面
     * @param _json {'pagename':'','loader':'0'},loader:0回退;1前进
     */
    @JavascriptInterface
    public void jump_webview_mark(String _json) {
        iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp,
                H5CallContent.createH5CallContent(jsInterfaceApi, "jump_webview_mark", _json));
    }

    /**
     * 在后台线程清除WebView缓存
     * @param _json ""
     */
    @JavascriptInterface
    public void clear_cache(String _json) {
        try {
            // A new thread keeps the cache clearing off the thread that called from JavaScript, so
            // the page's call returns at once; each call starts another thread, so repeated calls
            // can clear at the same time.
            new Thread(){
                @Override
                public void run(){
                    try{
                        // Uses the application singleton's context rather than the IWebapp, so it
                        // does not need the page's owner; failures are printed and otherwise
                        // dropped, and the page gets no result.
                        DataCleanManager.clearWebViewCache(TongChengDiaryApplication.getInstance().getApplicationContext());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            }.start();
        } catch (Exception e1) {}
        return;
    }

}
