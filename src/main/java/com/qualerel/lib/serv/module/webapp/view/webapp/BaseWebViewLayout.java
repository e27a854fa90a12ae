/*
 * Hosts a WebView inside a WebViewLayout, configures its settings and clients, and serves it to
 * the webapp plugin code through the IWebapp interface. Construction runs initView, which
 * subclasses extend to inflate their own nav bar and container, and then initHandler, which loads
 * a handler object by class name and uses it as IHandlerProxy, IUpdateInfo and IActivityCallBack.
 * WebView events pass through an anonymous WebViewClient into this object's callback methods.
 * Those methods drive the WebUIController's loading states and hand URL routing and request
 * interception to WebviewClientHandler. The same mark string is set on the handler proxy and
 * passed with every URL sent through loadUrl.
 */
package com.qualerel.lib.serv.module.webapp.view.webapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.component.activity.web.FileChooserWebChromeClient;
import com.qualerel.lib.serv.component.activity.web.WebSettingsUtils;
import com.qualerel.lib.serv.component.activity.web.WebUIController;
import com.qualerel.lib.serv.component.activity.web.WebViewClientCallback;
import com.qualerel.lib.serv.component.activity.web.WebViewLayout;
import com.qualerel.lib.serv.lbs.location.LocationClient;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.webapp.entity.http.reqbody.SaveClientCrashReqBody;
import com.qualerel.lib.serv.module.webapp.plugin.share.IWebViewShare;
import com.qualerel.lib.serv.module.webapp.plugin.share.WebappShareImpl;
import com.qualerel.lib.serv.module.webapp.utils.WebappClassLoader;
import com.qualerel.lib.serv.module.webapp.utils.WebviewClientHandler;
import com.qualerel.lib.serv.module.webapp.utils.cbhandler.WebappCallBackHandler;
import com.qualerel.lib.serv.module.webapp.utils.handler.IActivityCallBack;
import com.qualerel.lib.serv.module.webapp.utils.handler.IHandlerProxy;
import com.qualerel.lib.serv.module.webapp.utils.handler.IUpdateInfo;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;
import com.qualerel.lib.serv.module.webapp.view.navbar.WebappNavBarTools;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;

/**
 * 底部TAB webapp 有关布局
 */
public abstract class BaseWebViewLayout extends RelativeLayout implements FileChooserWebChromeClient.Callback,
        WebViewClientCallback, IWebapp {

    /**
     * Host activity, used for the permission dialog, layout inflation and the settings helpers.
     */
    protected Activity activity;
    /**
     * Wraps mWebViewLayout and receives the start, progress, finish and error states from the
     * callbacks below.
     */
    private WebUIController mUiController;
    protected WebViewLayout mWebViewLayout;

    /**
     * Assigned by subclasses in their initView; setNavBarVisible dereferences it, so every
     * subclass must set it.
     */
    protected ViewGroup ll_navbar;

    protected ViewGroup containerLayout;

    /**
     * Holds whatever WebappClassLoader returns, or null. The three interface getters cast it, so
     * the object must implement IHandlerProxy, IUpdateInfo and IActivityCallBack, or the cast
     * throws ClassCastException.
     */
    protected Object loadWebappHandler; // 含有消息循环的Handler

    private WebappCallBackHandler webappCallBackHandler;

    private WebappShareImpl webappIWebViewShare;

    // WebChromeClient
    private FileChooserWebChromeClient mChromeClient = new FileChooserWebChromeClient(this) {
        // Shows a dialog that cannot be cancelled. OK grants the origin and Cancel denies it, both
        // with retain set to false, so the grant is not remembered for later requests.
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            new AlertDialog.Builder(activity)
                    .setMessage(origin + " 请求获取您的位置")
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        // Routes chrome progress to the outer onProgressChanged so a subclass override also sees
        // it.
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            BaseWebViewLayout.this.onProgressChanged(view, newProgress);
        }
    };

    /**
     * Tags this layout's URL loads and its handler proxy; it is fixed once the constructor has
     * run.
     */
    private String mark;

    public BaseWebViewLayout(Activity activity, String mMark) {
        super(activity);
        this.activity = activity;
        if (TextUtils.isEmpty(mMark)) {
            // An empty or null mark falls back to one built from the identity hash, e.g. hash
            // 12345 gives "mark_webapp_12345".
            String tmpMark = "mark_webapp_" + hashCode();
            this.mark = tmpMark;
        } else {
            this.mark = mMark;
        }
        // The mark is set first because initHandler passes it to the proxy. initView runs inside
        // this constructor, so a subclass override runs before the subclass's own field
        // initializers and constructor body.
        initView();
        // 初始化Handler
        initHandler();
    }

    public String getMark() {
        return mark;
    }

    /**
     * Does not call WebView.loadUrl directly; the URL and this layout's mark go to
     * URLPaserUtils.parseURL.
     */
    public void loadUrl(String url) {
        URLPaserUtils.parseURL(activity, url, mark);
    }

    /**
     * Subclasses call super first so that mWebViewLayout exists before they add it to their
     * container; setClient(this) makes this object receive the WebView callbacks.
     */
    protected void initView() {
        mWebViewLayout = new WebViewLayout(activity, null);
        mWebViewLayout.hideBottomLayout();
        mWebViewLayout.hideBottomContainer();
        mUiController = new WebUIController(mWebViewLayout);
        setClient(this);

        WebSettings settings = mWebViewLayout.getWebView().getSettings();

        initWebViewSettings(settings);
    }

    /**
     * The order is required: the proxy only exists after initWebappHandler, and setMark needs it.
     */
    private void initHandler() {
        webappIWebViewShare = new WebappShareImpl(this);

        initWebappHandler();

        getIHandlerProxy().setMark(mark);

        webappCallBackHandler = new WebappCallBackHandler(this);
    }

    private void initWebappHandler() {
        // Maps IWebapp.class to this layout for the class loader; LinkedHashMap keeps the entries
        // in insertion order.
        LinkedHashMap<Class, Object> mapArgs = new LinkedHashMap<Class, Object>();
        mapArgs.put(IWebapp.class, this);
        loadWebappHandler = WebappClassLoader.loadWebappClass("com.qualerel.lib.serv.module.webapp.utils.WebappHandler", mapArgs);
        if (loadWebappHandler == null) {
            //TODO 如果加载不出来
        }
    }

    @SuppressLint("NewApi")
    private void initWebViewSettings(WebSettings settings) {

        // getDeclaredMethod only finds methods declared on the runtime settings class itself, not
        // inherited ones. Any lookup or invoke failure is caught and printed, and setup continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Class<?> clazz = settings.getClass();
            Method method;
            try {
                method = clazz.getDeclaredMethod("setMediaPlaybackRequiresUserGesture", boolean.class);
                method.invoke(settings, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Pages loaded from file URLs may not read other file or cross-origin content on API 16
        // and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        // JavaScript must be on for jsCallback's javascript: URLs to run.
        settings.setJavaScriptEnabled(true);
        WebSettingsUtils.defineUserAgent(settings);
        WebSettingsUtils.defineDatabase(settings, activity);
        WebSettingsUtils.baseCachePolicy(settings, activity);
    }

    private void setClient(final WebViewClientCallback callback) {
        mWebViewLayout.getWebView().setWebChromeClient(mChromeClient);

        mWebViewLayout.getWebView().setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                callback.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return callback.shouldOverrideUrlLoading(view, url);
            }

            @SuppressWarnings("deprecation")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return callback.shouldInterceptRequest(view, url);
            }

            // The page scripts are issued before the callback's own finish handling.
            @Override
            public void onPageFinished(WebView view, String url) {
                jsCallback(view, url);
                callback.onPageFinished(view, url);
            }
        });
    }

    /**
     * Marks the UI as errored, then posts a crash report to the webapp message handler.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        mUiController.onError();
        // The class implements IWebapp, so this check always passes.
        if (this instanceof IWebapp) {
            SaveClientCrashReqBody saveClientCrashObj = new SaveClientCrashReqBody();
            saveClientCrashObj.errorType = "3";
            // The format is
            // "failingUrl:<url>|cityName:<city>|errorCode:<code>|description:<text>", with the
            // city read from the last known location.
            saveClientCrashObj.errorMsg = "failingUrl:" + failingUrl + "|cityName:" + LocationClient.getLastPlace().getLocationInfo().getCity() + "|errorCode:" + errorCode + "|description:" + description;
            Message msg = Message.obtain();
            msg.what = 52;
            Bundle data = new Bundle();
            // The receiving handler must read the report under the "obj" key of the message data.
            data.putSerializable("obj", saveClientCrashObj);
            msg.setData(data);

            getWebappMsgHandler().sendMessage(msg);
        }

    }

    /**
     * WebviewClientHandler decides; returning true keeps the WebView from loading the URL itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return WebviewClientHandler.doShouldOverrideUrlLoading(this, view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogCat.i("wrn onPageFinished", url);
        mUiController.onFinish();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mUiController.onStart();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        mUiController.onProgress(newProgress);
    }

    /**
     * 这个js中将html源码通过addJavascriptInterface接口传递到activity中
     *
     * @param view
     * @param url
     */
    @Override
    public void jsCallback(WebView view, String url) {
        // Each line is a separate javascript: load that passes the page title or a named element's
        // value to the window.Android bridge. A missing element makes only that one script throw
        // in the page, and the others still run.
        view.loadUrl("javascript:window.Android.showSource(document.getElementsByTagName('title')[0].innerHTML);");
        view.loadUrl("javascript:window.Android.setTcshareurl(document.getElementsByName('tcshareurl')[0].value);");
        view.loadUrl("javascript:window.Android.setTcshareimg(document.getElementsByName('tcshareimg')[0].value);");
        view.loadUrl("javascript:window.Android.setTcsharetext(document.getElementsByName('tcsharetext')[0].value);");
        view.loadUrl("javascript:window.Android.setTcsharedesc(document.getElementsByName('tcDesc')[0].value);");
    }

    @Override
    public void startNative(Intent intent, int requestCode) {

    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {

    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return WebviewClientHandler.shouldInterceptRequest(this, view, url);
    }

    /**
     * 获取WebView
     *
     * @return
     */
    @Override
    public WebView getWebView() {
        return mWebViewLayout.getWebView();
    }

    @Override
    public WebViewLayout getWebViewLayout() {
        return mWebViewLayout;
    }

    /**
     * The message handler comes from the loaded proxy, so it depends on initHandler having run.
     */
    @Override
    public Handler getWebappMsgHandler() {
        return getIHandlerProxy().getMsgHandler();
    }

    @Override
    public Activity getWebappActivity() {
        return activity;
    }

    @Override
    public void setActionBarType() {

    }

    @Override
    public String getWebViewTitle() {
        return "";
    }

    @Override
    public WebappCallBackHandler getWebappCallBackHandler() {
        return webappCallBackHandler;
    }

    @Override
    public void setNavbarFromH5(String mTitle) {

    }

    /**
     * GONE also removes the nav bar from layout, so the web content takes its space.
     */
    @Override
    public void setNavBarVisible(boolean bShowNavBar) {
        if (bShowNavBar) {
            ll_navbar.setVisibility(View.VISIBLE);
        } else {
            ll_navbar.setVisibility(View.GONE);
        }

    }

    @Override
    public IHandlerProxy getIHandlerProxy() {
        // The same loaded object is returned under each of the three interfaces.
        return (IHandlerProxy) loadWebappHandler;
    }

    @Override
    public IUpdateInfo getIUpdateInfo() {
        return (IUpdateInfo) loadWebappHandler;
    }

    @Override
    public IWebViewShare getIWebViewShare() {
        return webappIWebViewShare;
    }

    @Override
    public IActivityCallBack getIActivityCallBack() {
        return (IActivityCallBack) loadWebappHandler;
    }

    /**
     * The base layout always reports itself as shown; the subclasses return their bShow flag
     * instead.
     */
    @Override
    public boolean isShow() {
        return true;
    }

    @Override
    public WebappNavBarTools getWebappNavBarTools() {
        return getIHandlerProxy().getDefaultNavBarTools();
    }
}
