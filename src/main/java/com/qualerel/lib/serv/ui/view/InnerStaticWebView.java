/*
 * Inflates a WebView with a horizontal progress bar and a load-error layout, configures caching,
 * user agent and JavaScript, and reports loading state through those views. The constructor calls
 * init, which inflates the views and then calls initWebViewSettings. That method calls the
 * loadJavaJavaScript hook and installs chrome and view clients, which update the progress bar,
 * show the error layout and forward page-finished and URL-override events to protected hooks that
 * subclasses replace. The isConnected flag is shared by the clients and load: load sets it true
 * and onReceivedError sets it false. While it is false, both the 100% progress callback and the
 * page-finished callback show the error layout.
 */
package com.qualerel.lib.serv.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.qualerel.lib.core.net.Network;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.web.WebSettingsUtils;

/**
 * 静态WebView
 */
public class InnerStaticWebView extends RelativeLayout {

    protected WebView mWebView;
    protected ProgressBar mHorizonalProgressBar;
    protected LoadErrLayout mLoadErrLayout;
    /**
     * Starts false and is set true only by load, so a page that reaches the WebView without going
     * through load() shows the error layout once it finishes.
     */
    protected boolean isConnected;
    /**
     * Cleared by disableProgressbar to stop updates to the progress bar.
     */
    protected boolean isProgress = true;
    protected OnProgressListener mProgressListener;

    public InnerStaticWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public InnerStaticWebView(Context context) {
        this(context, null);
    }

    public InnerStaticWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The inflated layout must contain webview, pb_img_loading and load_error_layout; the error
     * layout's retry in the no-network state calls reload.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.innerwebview_layout,
                this);
        mWebView = (WebView) findViewById(R.id.webview);
        mHorizonalProgressBar = (ProgressBar) findViewById(R.id.pb_img_loading);
        mLoadErrLayout = (LoadErrLayout) findViewById(R.id.load_error_layout);
        mLoadErrLayout.setNoWifiContent(getResources().getString(R.string.common_no_network_msg));
        mLoadErrLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {

            @Override
            public void noWifiState() {
                reload();
            }

            @Override
            public void noResultState() {

            }
        });
        initWebViewSettings(mWebView.getSettings(), context);
    }

    private void initWebViewSettings(WebSettings settings, Context context) {

        WebSettingsUtils.baseCachePolicy(settings, context);// 缓存设置

        WebSettingsUtils.dynamicNetStateCachePolicy(settings, context);// 缓存设置

        WebSettingsUtils.defineUserAgent(settings);// 插入自定义UserAgent并获取到完整UA

        settings.setJavaScriptEnabled(true);
        // Runs during construction, before any subclass constructor body, so overrides must not
        // rely on fields the subclass constructor sets.
        loadJavaJavaScript();

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // For example, at 40 the bar is shown with value 40 and at 100 it is hidden; the
                // error check and the listener run whether or not the bar is enabled.
                if (isProgress) {
                    mHorizonalProgressBar
                            .setVisibility(newProgress != 100 ? View.VISIBLE
                                    : View.INVISIBLE);
                    mHorizonalProgressBar.setProgress(newProgress);
                }
                if (newProgress == 100) {
                    if (!isConnected) {
                        mLoadErrLayout.setVisibility(View.VISIBLE);
                        mLoadErrLayout.setNoWifiContent(null);
                    }
                }

                if (mProgressListener != null) {
                    mProgressListener.onProgressChanged(view, newProgress);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Marks the load failed, halts it and blanks the page body; the error layout
                // itself appears from the progress or page-finished callbacks.
                isConnected = false;
                mWebView.stopLoading();
                view.loadUrl("javascript:document.body.innerHTML=\"\"");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!isConnected) {
                    mLoadErrLayout.setVisibility(VISIBLE);
                    mLoadErrLayout.setNoWifiContent(null);
                }

                // Restores the image loading that disableLoadsImagesAutomatically switched off,
                // once the page finishes.
                if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                    mWebView.getSettings().setLoadsImagesAutomatically(true);
                }

                // The subclass hook runs last, after the error layout and image setting are
                // handled.
                InnerStaticWebView.this.onPageFinished(view, url);
            }

            /**
             * 处理协议解析
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Delegating lets subclasses decide; the base hook returns false, so the WebView
                // loads the URL itself.
                return InnerStaticWebView.this.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * 处理协议解析
     */
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    /**
     * 当WebView页面加载完成时对JS代码赋值
     *
     * @param view
     * @param url  官方解释说，这里返回的url和shouldOverrideUrlLoading方法返回的url
     *             是一样的，但在实际测试中，在我访问的页面中该参数将域名做了一次解析
     *             （如：www.qunar.com转变为www.qunar.com/\n），切记
     *             这点，否则可能受到错误的url
     */
    protected void onPageFinished(WebView view, String url) {

    }

    /**
     * 为当前WebView指定一个JS接口类，可实现Android与JS相互调用，待完善
     */
    protected void loadJavaJavaScript() {

    }

    /**
     * 关闭webview缓存
     */
    public void disableCache() {
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * Resets the failure flag on each new load, so a successful retry clears the error state for
     * the next finished page.
     */
    public void load(String url) {
        isConnected = true;
        mWebView.loadUrl(url);
    }

    /**
     * Does nothing without a network connection, leaving the error layout shown. Otherwise it
     * hides that layout, clears the old page and reloads the current URL through load, so
     * isConnected is reset.
     */
    public void reload() {
        if (Network.isConnected(getContext())) {
            mLoadErrLayout.setVisibility(View.GONE);
            mWebView.clearView();
            load(mWebView.getUrl());
        }
    }

    /**
     * Hides and destroys the WebView; after this, the WebView must not be used, so later load or
     * reload calls are not valid.
     */
    public void destroyWebView() {
        mWebView.setVisibility(View.GONE);
        mWebView.destroy();
    }

    /**
     * Enables zoom with the built-in controls and a wide viewport.
     */
    public void setSupportZoom() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
    }

    /**
     * Hides the bar and stops onProgressChanged from updating it; the error check and the listener
     * still receive progress.
     */
    public void disableProgressbar() {
        isProgress = false;
        mHorizonalProgressBar.setVisibility(INVISIBLE);
    }

    public void disableLoadsImagesAutomatically() {
        WebSettings webSettings = mWebView.getSettings();
        // 在onPageFinished方法中还原
        webSettings.setLoadsImagesAutomatically(false);
    }

    public void setWebBackgroundColor(int color) {
        mWebView.setBackgroundColor(color);
    }

    public void setWebBackgroundColorResId(int colorId) {
        // Resolves the color resource id to a color value before applying it.
        setWebBackgroundColor(getResources().getColor(colorId));
    }

    /**
     * Web加载进度监听
     */
    public static interface OnProgressListener {
        /**
         * Called on every progress change, after the view's own bar and error handling.
         */
        void onProgressChanged(WebView view, int newProgress);
    }

    /**
     * 设置进度监听
     *
     * @param l 完成监听回调
     */
    public void setOnProgressListener(OnProgressListener l) {
        // Only one listener is kept; a new one replaces the old one, and null stops forwarding.
        mProgressListener = l;
    }
}
