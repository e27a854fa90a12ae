/*
 * Abstract activity that hosts a WebView supplied by a subclass, configures it, and loads the URL
 * passed in the launching intent. onCreate installs the subclass's content view, fetches its
 * WebView and reads the intent extras. It then runs initData, which applies settings, adds the
 * JavaScript interface, sets the download listener and both clients, and loads the page between
 * the onPreLoadUrl and onPostLoadUrl hooks. The clients forward page events to this activity's
 * overridable callbacks. The render layer type is chosen from markers in the URL and recomputed
 * for each URL the WebView is asked to navigate to.
 */
package com.qualerel.diary.web;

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

import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.lib.serv.component.activity.web.FileChooserWebChromeClient;
import com.qualerel.lib.serv.component.activity.web.VideoEnabledWebChromeClient;
import com.qualerel.lib.serv.component.activity.web.WebViewClientCallback;

import java.lang.reflect.Method;

/**
 * 简单的WebView界面基类，提供最简单的加载URL网页及网页LOG事件处理。使用前需要子类实现之后再使用
 */
public abstract class SimpleWebViewActivity extends DiaryBaseActionBarActivity implements DownloadListener, FileChooserWebChromeClient.Callback, WebViewClientCallback {

    /**
     * Intent extra keys: a string URL to load, and a boolean that forces acceleration on; a URL
     * containing "wsq" turns it on as well.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_HARDWARE_ACCELERATION = "hardware";

    //native页面传递参数
    public static final String KEY_FROMTOOLS = "fromTools";

    /**
     * URL read from the intent; it drives the viewport and layer-type checks and is what onLoadUrl
     * loads, so a setURL call changes what later loads use.
     */
    private String mUrl;

    /**
     * Set once in onCreate from getWebView; onCreate throws if it is null, so later code uses it
     * without checks.
     */
    protected WebView mWebView;

    // 是否开启硬件加速
    private boolean mIsOpenHardwareAcceleration;

    //默认的硬加速类型，其它：0 1 2
    private final int iLayerTypeDefault = -1;

    //webview加速类型；默认添加wv_laytype0，wv_laytype1，wv_laytype2下这三种可以使用
    private int iHardwareAccelerationLayerType = -1;

    /**
     * Chrome client that forwards title and progress events to this activity's hooks and asks the
     * user about page location requests; its file-chooser results come back through
     * onActivityResult.
     */
    private FileChooserWebChromeClient mChromeClient = new FileChooserWebChromeClient(this) {//处理上传功能
        @Override
        public void onReceivedTitle(WebView view, String title) {
            SimpleWebViewActivity.this.onReceivedTitle(view, title);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // 询问用户是否授予网页定位权限
            final String geoOrigin = origin;
            // The dialog cannot be cancelled, so it is dismissed only by one of its two buttons;
            // the third invoke argument is false, so the answer is not retained and the page is
            // asked again next time.
            final GeolocationPermissions.Callback geoCallback = callback;
            new AlertDialog.Builder(SimpleWebViewActivity.this)
                    .setMessage(geoOrigin + " 请求获取您的位置信息")
                    .setCancelable(false)
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            geoCallback.invoke(geoOrigin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            geoCallback.invoke(geoOrigin, false, false);
                        }
                    })
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            SimpleWebViewActivity.this.onProgressChanged(view, newProgress);
        }
    };
    /**
     * Set from the "fromTools" intent extra, false when absent.
     */
    protected boolean fromTools;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass inflates the layout; it goes through super.setContentView because this
        // class's own setContentView overloads all throw.
        View contentView = getContentView(LayoutInflater.from(getApplicationContext()));
        if (null != contentView) {
            super.setContentView(contentView);
        } else {
            throw new UnsupportedOperationException("We can't support the ContentView when which is null!");
        }
        // getWebView runs after the content view is set, so a subclass can look the WebView up
        // inside that view.
        mWebView = getWebView();
        if (null == mWebView) {
            throw new UnsupportedOperationException("We can't support the contentView which not contains a WebView!");
        }
        // Extras must be read before initData, which needs the URL and the acceleration fields.
        initDataFromBundle();
        initData();
    }

    /**
     * Acceleration is on if the intent flag is true or the URL contains "wsq"; the layer type
     * comes from a wv_laytype marker in the URL. A subclass overriding this must call super first
     * so these fields are set.
     */
    protected void initDataFromBundle() {
        mUrl = getIntent().getStringExtra(KEY_URL);
        mIsOpenHardwareAcceleration = getIntent().getBooleanExtra(KEY_HARDWARE_ACCELERATION, false) ||
                shouldOpenWebViewHardwareAcceleration(mUrl);

        iHardwareAccelerationLayerType = getHardwareAccelerationLayerType(mUrl);

        fromTools = getIntent().getBooleanExtra("fromTools", false);
    }

    /**
     * Must return a non-null view; onCreate throws otherwise.
     */
    protected abstract View getContentView(LayoutInflater inflater);

    /**
     * Must return the WebView from the content view; a null result makes onCreate throw.
     */
    protected abstract WebView getWebView();

    /**
     * Registered under getInterfaceName only when JavaScript is enabled once settings are applied,
     * and only if the object is non-null and the name non-empty.
     */
    protected abstract Object getJavascriptInterface();

    protected abstract String getInterfaceName();

    /**
     * Subclass hook run after the base settings and layer type are applied, so values it sets win.
     */
    protected abstract void initWebViewSettings(WebSettings settings);

    /**
     * Returns the number of the first marker found, checked in the order wv_laytype0, wv_laytype1,
     * wv_laytype2, else -1 (also for a null or empty URL); a URL with both wv_laytype2 and
     * wv_laytype0 gives 0. The number goes straight to setLayerType, where 0, 1 and 2 are the View
     * none, software and hardware types.
     */
    private int getHardwareAccelerationLayerType(String url) {
        int iHardwareAccelerationLayerType = -1;
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("wv_laytype0")) {
                iHardwareAccelerationLayerType = 0;
            } else if (url.contains("wv_laytype1")) {
                iHardwareAccelerationLayerType = 1;
            } else if (url.contains("wv_laytype2")) {
                iHardwareAccelerationLayerType = 2;
            }
        }

        return iHardwareAccelerationLayerType;
    }

    /**
     * 判断当前页面是否开启WebView硬件加速
     */
    public boolean shouldOpenWebViewHardwareAcceleration(String url) {
        // True only for a non-empty URL containing "wsq" anywhere, in its path or its query.
        boolean result = false;
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (url.contains("wsq")) {
            result = true;
        }
        return result;
    }

    /**
     * initData()各类初始化
     */
    private void initData() {
        // Settings come first because the JavaScript check below reads whatever state the subclass
        // hook left.
        initWebViewSettings();

        if (mWebView.getSettings().getJavaScriptEnabled()) {
            Object mInstance = getJavascriptInterface();
            String mInterfaceName = getInterfaceName();
            if (null != mInstance && !TextUtils.isEmpty(mInterfaceName)) {
                // 给当前WebView添加JS监听类
                mWebView.addJavascriptInterface(mInstance, mInterfaceName);
            }
        }

        // 拦截到下载事件时，交给系统以ACTION_VIEW打开下载链接
        mWebView.setDownloadListener(this);

        // The activity itself is the callback target, so the WebViewClient calls this class's
        // overridable methods.
        setClient(this);

        // Runs even when there is no URL; the emptiness check below reads mUrl afterwards, so a
        // subclass can call setURL here to supply or change the page that gets loaded.
        onPreLoadUrl(mWebView, mUrl);

        // 判断URL是否正常，进行URL加载
        if (!TextUtils.isEmpty(mUrl)) {
            // 加载制定的URL页面
            onLoadUrl();
        }

        // Called whether or not a load was started, with the current mUrl.
        onPostLoadUrl(mWebView, mUrl);

    }

    /**
     * 初始化WebView部分设置
     */
    private void initWebViewSettings() {
        // The autoplay setting is looked up by reflection on the settings' runtime class; any
        // failure is printed and ignored, leaving the default in place.
        WebSettings setting = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= 17) {
            Class<?> clazz = setting.getClass();
            try {
                Method method = clazz.getDeclaredMethod("setMediaPlaybackRequiresUserGesture", boolean.class);
                method.invoke(setting, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Pages loaded from file URLs may not read other file URLs or other origins.
        if (Build.VERSION.SDK_INT >= 16) {
            setting.setAllowFileAccessFromFileURLs(false);
            setting.setAllowUniversalAccessFromFileURLs(false);
        }

        /**URL带wv_viewport时，开启宽视口与缩放**/
        if (!TextUtils.isEmpty(mUrl) && mUrl.contains("wv_viewport")) {
            setting.setUseWideViewPort(true);
            setting.setLoadWithOverviewMode(true);
            setting.setSupportZoom(true);//设置可以支持缩放
            setting.setBuiltInZoomControls(true);//设置出现缩放工具
            setting.setDisplayZoomControls(false);//不显示放大缩小的按钮
        }
        // Applies the layer type from the intent URL's fields before the subclass settings run.
        setHardwareAcceleration();

        initWebViewSettings(setting);

        // Fullscreen toggles get an empty callback, so nothing in the activity reacts to them.
        mChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
            }
        });
    }

    /**
     * 设置WebView加载事件相关的监听
     */
    private void setClient(final WebViewClientCallback mCallback) {
        mWebView.setWebChromeClient(mChromeClient);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mCallback.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each navigation recomputes acceleration from the new URL alone, so the intent's
                // hardware flag no longer counts; a URL without a wv_laytype marker falls back to
                // the default choice in setHardwareAcceleration.
                mIsOpenHardwareAcceleration = shouldOpenWebViewHardwareAcceleration(url);
                iHardwareAccelerationLayerType = getHardwareAccelerationLayerType(url);
                setHardwareAcceleration();

                // With the default false the WebView loads the URL itself.
                return mCallback.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                mCallback.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // jsCallback runs before onPageFinished for every finished page.
                jsCallback(view, url);
                mCallback.onPageFinished(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return mCallback.shouldInterceptRequest(view, url);
            }

            /** 处理https请求 */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every certificate error cancels the load.
                handler.cancel();// 取消加载，WebView变成空白页
            }
        });
    }

    @Override
    public void setContentView(View view) {
        // All setContentView overloads throw; the layout comes only from getContentView in
        // onCreate.
        throw new IllegalArgumentException("This activity can not support the method!");
    }

    @Override
    public void setContentView(int layoutResID) {
        throw new IllegalArgumentException("This activity can not support the method!");
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        throw new IllegalArgumentException("This activity can not support the method!");
    }

    /**
     * js回调事件，子类继承
     *
     * @param view
     * @param url
     */
    @Override
    public void jsCallback(WebView view, String url) {

    }

    /**
     * 获取打开页面的进度事件，子类继承
     *
     * @param view
     * @param newProgress
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {

    }

    /**
     * 处理webView重定向事件，子类继承
     *
     * @param view
     * @param url
     * @return
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    /**
     * 在页面加载开始时调用,子类继承
     *
     * @param view
     * @param url
     * @param favicon
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    /**
     * webView请求网页遇到错误时通知APP，子类继承
     *
     * @param view
     * @param errorCode
     * @param description
     * @param failingUrl
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }


    /**
     * 页面加载完成的时候调用,子类继承
     *
     * @param view
     * @param url
     */
    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    }

    /**
     * 当网页标题被加载出来时调用，子类继承
     *
     * @param view
     * @param title
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String content,
                                String mimetype, long contentLength) {

        // The download is not handled in the WebView: the URL is offered to any app that can view
        // it, and if none exists the exception is printed and nothing else happens.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 覆写webViewClient的shouldInterceptRequest，可以拦截HTTP请求，
     * 并用自己指定的inputstream来实现数据填充从而实现数据替换。
     *
     * @param view
     * @param url
     * @return
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Null lets the WebView fetch the resource normally.
        return null;
    }


    public void onPreLoadUrl(WebView webView, String url) {

    }

    protected void onLoadUrl() {
        // Loads whatever mUrl holds at call time; initData calls it only for a non-empty URL.
        mWebView.loadUrl(mUrl);
    }

    public void onPostLoadUrl(WebView webView, String url) {

    }

    public String getURL() {
        return mUrl;
    }

    public void setURL(String url) {
        mUrl = url;
    }

    /**
     * 上传文件的ondActivityResult的回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 550 is passed on to the chrome client, with the result code and data;
        // other codes are left to the superclass.
        if (requestCode == 550) {
            mChromeClient.receiveResult(getApplicationContext(), resultCode, data);
        }
    }

    /**
     * 上传文件的回调,H5界面打原生照相机的回调
     */
    @Override
    public void startNative(Intent intent, int requestCode) {
        // Called by the chrome client to open another activity; its result comes back through
        // onActivityResult above.
        startActivityForResult(intent, requestCode);
    }

    /**
     * With no URL marker (-1), Android 4.4 without acceleration gets a software layer and other
     * API 11+ devices get LAYER_TYPE_NONE; with a marker, that number is applied on API 11+.
     * Example: on 4.4, a URL without "wsq" and the intent flag false gives software rendering,
     * while the same URL with wv_laytype2 gives a hardware layer.
     */
    private void setHardwareAcceleration() {
        // 设置WebView的图层类型(0_默认  1_软件渲染  2_硬件渲染)
        // URL未指定类型时：4.4上未开启硬件加速则使用软件渲染，其它使用默认图层
        if (iHardwareAccelerationLayerType == iLayerTypeDefault) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT
                    && !mIsOpenHardwareAcceleration) {

                mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

                mWebView.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.setLayerType(iHardwareAccelerationLayerType, null);
        }
    }

}
