/*
 * Hosts a web page inside a WebViewLayout and relays the page's loading lifecycle to a
 * WebUIController that wraps the same layout. getContentView creates both objects, and the other
 * callbacks depend on it running first. The web settings turn on JavaScript and apply shared
 * user-agent, database and cache helpers. Cache mode is chosen per URL before the first load and
 * again for each link the page follows, and the web view is destroyed before the parent activity
 * is torn down.
 */
package com.qualerel.diary.web;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.qualerel.lib.serv.component.activity.web.WebModeHandler;
import com.qualerel.lib.serv.component.activity.web.WebSettingsUtils;
import com.qualerel.lib.serv.component.activity.web.WebUIController;
import com.qualerel.lib.serv.component.activity.web.WebViewLayout;

public class BaseWebViewActivity extends SimpleWebViewActivity {

	/**
	 * Owns the WebView returned by getWebView, so that method and onDestroy fail with a null
	 * pointer if getContentView has not run yet.
	 */
	protected WebViewLayout mWebViewLayout;
	private WebUIController mUiController;
	
	@Override
	protected View getContentView(LayoutInflater inflater) {
		mWebViewLayout = new WebViewLayout(this, null);
		// Built on the same layout that is returned as content, so progress, start, finish and
		// error updates show on the visible view.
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
	
	/**
	 * Both this method and getInterfaceName return null, so this class supplies no JavaScript
	 * bridge object or name.
	 */
	@Override
	protected Object getJavascriptInterface() {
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
	public void onPageFinished(WebView view, String url) {
		mUiController.onFinish();
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		mUiController.onError();
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Cache mode is adjusted for the new URL before the parent decides whether to handle the
		// navigation itself.
		WebModeHandler.configCacheMode(view, url);
		return super.shouldOverrideUrlLoading(view, url);
	}
	
	@Override
	protected void onDestroy() {
		mWebViewLayout.destroyWebView();
		super.onDestroy();
	}
	
	@Override
	public void onPreLoadUrl(WebView view, String url) {
		super.onPreLoadUrl(view, url);
		// With an empty URL, both the original-URL record and the cache configuration are skipped.
		if (!TextUtils.isEmpty(getURL())) {
			mWebViewLayout.setOriginalUrl(getURL());
			WebModeHandler.configCacheMode(mWebView, getURL());
		}
	}
}
