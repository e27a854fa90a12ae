/*
 * Translates page load events into WebViewLayout calls: start resets and animates the bar,
 * progress updates it, errors show the error page and reset it, and finish shows the finish page.
 */
package com.qualerel.lib.serv.component.activity.web;

/**
 * Webview UIConnector
 */
public final class WebUIController {

    private final WebViewLayout mWebViewLayout;

    public WebUIController(final WebViewLayout webViewUI) {
        mWebViewLayout = webViewUI;
    }

    /**
     * 开始加载动画
     */
    public void onStart() {
        mWebViewLayout.resetHorizontalProgress();
        mWebViewLayout.startBarAnimating();
    }

    /**
     * 加载动画
     */
    public void onProgress(final int progress) {
        // The bottom view is told whether loading is complete, true only at 100.
        mWebViewLayout.updateBottomView(progress == 100);
        mWebViewLayout.updateHorizontalProgress(progress);
    }

    /**
     * 加载失败
     */
    public void onError() {
        mWebViewLayout.showErrorPage();
        mWebViewLayout.resetHorizontalProgress();
    }

    /**
     * 加载结束
     */
    public void onFinish() {
        mWebViewLayout.showFinishPage();
    }

}
