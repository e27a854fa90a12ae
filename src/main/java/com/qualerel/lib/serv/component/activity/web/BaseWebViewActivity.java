/*
 * Concrete web activity that builds a WebViewLayout as its content and routes page lifecycle
 * events through a WebUIController to drive the progress bar, error page and finish state. It
 * enables JavaScript, appends to the user agent, sets database and cache paths, and picks a cache
 * mode from wm_cache markers in each URL before it loads.
 */
package com.qualerel.lib.serv.component.activity.web;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class BaseWebViewActivity extends SimpleWebViewActivity {

    private WebUIController mUiController;
    protected WebViewLayout mWebViewLayout;


    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Both fields are created here, inside the parent's onCreate, before getWebView is called
        // on the layout.
        mWebViewLayout = new WebViewLayout(this, null);
        mUiController = new WebUIController(mWebViewLayout);
        return mWebViewLayout;
    }

    @Override
    public WebView getWebView() {
        return mWebViewLayout.getWebView();
    }

    @Override
    public void initWebViewSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        WebSettingsUtils.defineUserAgent(settings);
        WebSettingsUtils.defineDatabase(settings, this);
        WebSettingsUtils.baseCachePolicy(settings, this);
    }

    @Override
    protected Object getJavascriptInterface() {
        // Returning null means the parent adds no JavaScript interface even though JavaScript is
        // on.
        return null;
    }

    @Override
    protected String getInterfaceName() {
        return null;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        mUiController.onProgress(newProgress);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mUiController.onStart();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        mUiController.onError();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        mUiController.onFinish();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WebModeHandler.configCacheMode(view, url);

        // The parent returns false, so the WebView goes on to load the URL itself with the new
        // cache mode.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before the activity's own destruction runs.
        mWebViewLayout.destroyWebView();
        super.onDestroy();
    }

    @Override
    public void onPreLoadUrl(WebView webView, String url) {
        super.onPreLoadUrl(webView, url);

        //配置缓存使用
        if (!TextUtils.isEmpty(getURL())) {
            mWebViewLayout.setOriginalUrl(getURL());
            WebModeHandler.configCacheMode(mWebView, getURL());
        }
    }
}
