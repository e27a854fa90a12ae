/*
 * Declares the page events a web screen is told about: load start, progress, received title, load
 * finish, load and SSL errors, URL overrides, request interception, and a jsCallback entry that
 * takes the view and a URL. The interface has no default methods, so an implementer must supply
 * every one.
 */
package com.qualerel.lib.serv.component.activity.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * WebViewClient / WebChromeClient 事件回调
 */
public interface WebViewClientCallback {

    void jsCallback(WebView view, String url);

    void onProgressChanged(WebView view, int newProgress);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void onPageFinished(WebView view, String url);

    boolean shouldOverrideUrlLoading(WebView view, String url);

    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

    WebResourceResponse shouldInterceptRequest(WebView view, String url);

    void onReceivedTitle(WebView view, String title);
}
