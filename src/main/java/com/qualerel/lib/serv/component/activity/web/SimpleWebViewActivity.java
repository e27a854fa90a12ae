/*
 * Abstract base for activities that show a single WebView page named by the intent's url extra.
 * onCreate asks the subclass for a content view holding a WebView, then reads intent extras and
 * runs setup: settings, optional JavaScript bridge, download handling, clients, and the
 * onPreLoadUrl, onLoadUrl, onPostLoadUrl hooks in that order. Markers inside the URL steer the
 * setup: wsq turns hardware acceleration on, wv_laytype0/1/2 pick a layer type and wv_viewport
 * enables wide viewport and zoom. The WebViewClient and the chrome client forward their events to
 * the overridable callback methods here, which by default do nothing.
 */
package com.qualerel.lib.serv.component.activity.web;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;

import java.lang.reflect.Method;

public abstract class SimpleWebViewActivity extends BaseActionBarActivity implements DownloadListener, FileChooserWebChromeClient.Callback, WebViewClientCallback {
    public static final String KEY_URL = "url";
    public static final String KEY_HARDWARE_ACCELERATION = "hardware";
    public static final String KEY_FROMTOOLS = "fromTools";
    /**
     * -1 is the sentinel meaning the URL named no wv_laytype marker, so setHardwareAcceleration
     * falls back to its SDK-based choice.
     */
    private final int iLayerTypeDefault = -1;
    private int iHardwareAccelerationLayerType = -1;
    private String mUrl;
    protected WebView mWebView;
    /**
     * True when the intent's hardware extra is set or the URL contains wsq; recomputed from each
     * overridden URL.
     */
    private boolean mIsOpenHardwareAcceleration = false;
    protected boolean fromTools;

    protected abstract WebView getWebView();

    protected abstract void initWebViewSettings(WebSettings settings);

    protected abstract View getContentView(LayoutInflater inflater);

    protected abstract Object getJavascriptInterface();

    protected abstract String getInterfaceName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // BaseWebViewActivity creates its WebView layout in getContentView, so this call has to
        // come before getWebView.
        View mContentView = getContentView(LayoutInflater.from(getApplicationContext()));
        if (mContentView == null) {
            throw new UnsupportedOperationException("We can't support the ContentView when which is null!");
        }
        // Goes through super because this class's own setContentView overloads all throw.
        super.setContentView(mContentView);

        mWebView = getWebView();
        if (mWebView == null) {
            throw new UnsupportedOperationException("We can't support the contentView which not contains a WebView!");
        }

        // Extras are read first because the settings step in initData reads mUrl for its markers.
        initDataFromBundle();
        initData();
    }


    protected void initDataFromBundle() {
        mUrl = getIntent().getStringExtra(KEY_URL);
        mIsOpenHardwareAcceleration = getIntent().getBooleanExtra(KEY_HARDWARE_ACCELERATION, false)
                || shouldOpenWebViewHardwareAcceleration(mUrl);
        // The layer type comes only from the URL; the intent has no extra for it.
        iHardwareAccelerationLayerType = getHardwareAccelerationLayerType(mUrl);
        fromTools = getIntent().getBooleanExtra(KEY_FROMTOOLS, false);
    }

    private int getHardwareAccelerationLayerType(String url) {
        int layerType = -1;
        if (!TextUtils.isEmpty(url)) {
            // Checks run in order 0, 1, 2 and the first hit wins: a URL with wv_laytype1 gives
            // LAYER_TYPE_SOFTWARE, and one with no marker gives -1.
            if (url.contains("wv_laytype0")) {
                layerType = View.LAYER_TYPE_NONE;
            } else if (url.contains("wv_laytype1")) {
                layerType = View.LAYER_TYPE_SOFTWARE;
            } else if (url.contains("wv_laytype2")) {
                layerType = View.LAYER_TYPE_HARDWARE;
            }
        }
        return layerType;
    }

    /**
     * url中含有wsq时开启硬件加速
     */
    public boolean shouldOpenWebViewHardwareAcceleration(String url) {
        boolean should = false;

        // Null or empty URLs give false; otherwise any occurrence of wsq, anywhere in the URL,
        // gives true.
        if (TextUtils.isEmpty(url)) {
            should = false;
        } else if (url.contains("wsq")) {
            should = true;
        }

        return should;
    }

    private void initData() {
        initWebViewSettings();
        //支持js
        if (mWebView.getSettings().getJavaScriptEnabled()) {
            Object object = getJavascriptInterface();
            String interfaceName = getInterfaceName();
            if (object != null && !TextUtils.isEmpty(interfaceName)) {
                mWebView.addJavascriptInterface(object, interfaceName);
            }
        }
        //设置支持文件下载
        mWebView.setDownloadListener(this);
        //设置client
        setClient(this);

        // Pre and post hooks run even when the URL is empty; only the load itself is skipped.
        onPreLoadUrl(mWebView, mUrl);

        if (!TextUtils.isEmpty(mUrl)) {
            onLoadUrl();
        }

        onPostLoadUrl(mWebView, mUrl);
    }

    private void initWebViewSettings() {
        WebSettings webSetting = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= 17) {
            Class<?> clazz = webSetting.getClass();
            try {
                // Looked up by reflection and invoked with false so media may play without a tap;
                // any failure is printed and otherwise ignored.
                Method method = clazz.getDeclaredMethod("setMediaPlaybackRequiresUserGesture", boolean.class);
                method.invoke(webSetting, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //不允许file协议页面访问其他文件及其他来源
        if (Build.VERSION.SDK_INT >= 16) {
            webSetting.setAllowFileAccessFromFileURLs(false);
            webSetting.setAllowUniversalAccessFromFileURLs(false);
        }

        //url中含有wv_viewport时适应屏幕并支持缩放
        if (!TextUtils.isEmpty(mUrl) && mUrl.contains("wv_viewport")) {
            webSetting.setUseWideViewPort(true);//支持viewport
            webSetting.setLoadWithOverviewMode(true);//缩放至屏幕大小
            webSetting.setSupportZoom(true);//设置可以支持缩放
            webSetting.setBuiltInZoomControls(true);//设置出现缩放工具
            webSetting.setDisplayZoomControls(false);
        }
        //设置硬件加速
        setHardwareAcceleration();


        // The subclass hook runs after the defaults above, so its settings take precedence.
        initWebViewSettings(webSetting);
        // mChromeClient is an instance field initialized before the constructor body, so it is
        // ready here even though it is declared further down.
        mChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {

            }
        });

    }


    private void setClient(final WebViewClientCallback callback) {
        //支持对话
        mWebView.setWebChromeClient(mChromeClient);
        //支持WebView
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
                callback.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each navigation recomputes acceleration from the new URL alone, so the intent's
                // hardware extra no longer counts once the page navigates.
                mIsOpenHardwareAcceleration = shouldOpenWebViewHardwareAcceleration(url);
                iHardwareAccelerationLayerType = getHardwareAccelerationLayerType(url);
                setHardwareAcceleration();
                return callback.shouldOverrideUrlLoading(view, url);
            };

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                callback.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // jsCallback runs before the page-finished callback, so subclasses see it first.
                jsCallback(view, url);
                callback.onPageFinished(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return callback.shouldInterceptRequest(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //收到证书错误时不进行提示，直接取消请求
                handler.cancel();
            }
        });
    }

    /**
     * 外部子类可以自行实现js回调
     */
    @Override
    public void jsCallback(WebView view, String url) {
    }

    /**
     * Not supported, throws IllegalArgumentException.
     */
    @Override
    public void setContentView(View view) {
        throw new IllegalArgumentException("This activity can not support the method!");
    }

    @Override
    public void setContentView(int layoutResId) {
        throw new IllegalArgumentException("This activity can not support the method!");
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        throw new IllegalArgumentException("This activity can not support the method!");
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Downloads are handed to whatever app handles ACTION_VIEW for the URL; with no such app
        // the exception is printed and the download is dropped.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startNative(final Intent intent, final int requestCode) {
        // Results of activities started here come back to onActivityResult, where request code 550
        // is passed to the chrome client.
        startActivityForResult(intent, requestCode);
    }

    protected void onLoadUrl() {
        // Protected so subclasses can change how the page is loaded; called only when mUrl is
        // non-empty.
        mWebView.loadUrl(mUrl);
    }

    /**
     * Override the Interface method
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {

    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {

    }

    @Override
    public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {

    }

    @Override
    public void onPageFinished(final WebView view, final String url) {

    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // False lets the WebView load the URL itself.
        return false;
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {

    }

    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
        // Null lets the WebView fetch the resource normally.
        return null;
    }

    @Override
    public void onReceivedTitle(final WebView view, final String title) {

    }

    /**
     * Runs before the first load, even when mUrl is null or empty; BaseWebViewActivity uses it to
     * set the cache mode.
     */
    public void onPreLoadUrl(WebView webView, String url) {

    }

    public void onPostLoadUrl(WebView webView, String url) {

    }

    /*************************** Getter and Setter **************************/

    public String getURL() {
        return mUrl;
    }

    /**
     * Changing mUrl after onCreate does not reload the page; onLoadUrl reads it only when called.
     */
    public void setURL(final String url) {
        this.mUrl = url;
    }

    private FileChooserWebChromeClient mChromeClient = new FileChooserWebChromeClient(this) {
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            final String geoOrigin = origin;
            final GeolocationPermissions.Callback geoCallback = callback;
            // OK grants the origin, while Cancel or dismissing the dialog denies it; the last
            // argument false means the answer is not remembered.
            new AlertDialog.Builder(SimpleWebViewActivity.this)
                    .setMessage(geoOrigin + " 请求获取您的位置信息")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            geoCallback.invoke(geoOrigin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            geoCallback.invoke(geoOrigin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            geoCallback.invoke(geoOrigin, false, false);
                        }
                    })
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onReceivedTitle(final WebView view, final String title) {
            SimpleWebViewActivity.this.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(final WebView view, final int newProgress) {
            SimpleWebViewActivity.this.onProgressChanged(view, newProgress);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 550 is handled, and its result goes to the chrome client with the
        // application context.
        switch (requestCode) {
            case 550:
                mChromeClient.receiveResult(getApplicationContext(), resultCode, data);
                break;
        }
    }

    /**
     * 设置硬件加速
     */
    private void setHardwareAcceleration() {
        // Example: with no wv_laytype marker on SDK 19 and no wsq, the WebView draws in software;
        // with wsq, or on other SDKs from 11 up, it uses LAYER_TYPE_NONE; a marker's layer type is
        // applied as is on SDK 11 and up.
        if (iHardwareAccelerationLayerType == iLayerTypeDefault) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT && !mIsOpenHardwareAcceleration) {//4.4
                mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);//使用软件绘制
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mWebView.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mWebView.setLayerType(iHardwareAccelerationLayerType, null);
            }
        }
    }
}
