/*
 * Base activity that hosts one WebView supplied by a subclass and drives it from a URL passed in
 * the intent. onCreate asks the subclass for its layout and WebView, then reads the URL and flags.
 * It then applies settings, attaches the JavaScript bridge, the clients and the download listener,
 * and loads the page between the onPreLoadUrl and onPostLoadUrl hooks. Page events from the
 * WebViewClient and the chrome client are forwarded to overridable methods, which by default do
 * nothing. The WebView's layer type is chosen from markers in the URL and recomputed on each
 * navigation the client intercepts.
 */
package com.qualerel.diary.widget;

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

public abstract class SimpleWebViewActivity extends DiaryBaseActionBarActivity implements DownloadListener, FileChooserWebChromeClient.Callback, WebViewClientCallback {
    public static final String KEY_URL = "url";
    public static final String KEY_HARDWARE_ACCELERATION = "hardware";

    private String mUrl;
    private boolean mIsOpenHardwareAcceleration;
    protected boolean fromTools;
    protected WebView mWebView;
    public static final String KEY_FROMTOOLS = "fromTools";
    /**
     * Marker meaning the URL named no layer type, so setHardwareAcceleration falls back to its
     * SDK-based choice.
     */
    private final int iLayerTypeDefault = -1;//默认硬件加速配置使用SDK版本判断
	private int iHardwareAccelerationLayerType = iLayerTypeDefault;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The subclass inflates the view, and it is installed through super.setContentView because
        // this class's own setContentView overloads throw.
        View view = getContentView(LayoutInflater.from(getApplicationContext()));
        if (view == null) {
            throw new UnsupportedOperationException("We can't support the ContentView when which is null!");
        }

        super.setContentView(view);

        // getWebView is asked only after the layout is set, so a subclass can look the WebView up
        // in it; the WebView must exist before initData, which uses it throughout.
        mWebView = getWebView();
        if (mWebView == null) {
            throw new UnsupportedOperationException("We can't support the contentView which not contains a WebView!");
        }

        initDataFromBundle();
        initData();
    }

    protected void initDataFromBundle() {
        mUrl = getIntent().getStringExtra(KEY_URL);
        // Either the intent flag or a "wsq" marker in the URL turns acceleration on.
        mIsOpenHardwareAcceleration = getIntent().getBooleanExtra(KEY_HARDWARE_ACCELERATION,false)||shouldOpenWebViewHardwareAcceleration(mUrl);
		iHardwareAccelerationLayerType = getHardwareAccelerationLayerType(mUrl);
        fromTools = getIntent().getBooleanExtra(KEY_FROMTOOLS, false);
    }

	/**
	 * 根据URL获取页面硬件加速层级
	 */
	private int getHardwareAccelerationLayerType(String mUrl){
		// Markers are checked in the order 0, 1, 2 and the first one found wins; e.g. a URL with
		// "wv_laytype1" yields 1. No marker, or an empty URL, leaves -1.
		int hardwareAccelerationLayerType = iLayerTypeDefault;
		if(!TextUtils.isEmpty(mUrl)){
			if(mUrl.contains("wv_laytype0")){
				hardwareAccelerationLayerType = 0;
			}else if(mUrl.contains("wv_laytype1")){
				hardwareAccelerationLayerType = 1;
			}else if(mUrl.contains("wv_laytype2")){
				hardwareAccelerationLayerType = 2;
			}
		}
		return hardwareAccelerationLayerType;
	}
    /**
    * 页面是否开始硬件加速
    */
    public boolean shouldOpenWebViewHardwareAcceleration(String mUrl){
        // True only for a non-empty URL that contains "wsq" anywhere, query string included.
        boolean isOpenHardwareAcceleration = false;
        if(TextUtils.isEmpty(mUrl)){
            isOpenHardwareAcceleration = false;
        }else if(mUrl.contains("wsq")){
            isOpenHardwareAcceleration = true;
        }
        return isOpenHardwareAcceleration;
    }

	private void initData(){
        initWebViewSettings();

        // JavaScript is on only if the subclass enabled it in its initWebViewSettings, which has
        // already run. The bridge is added only when both the object and the name are supplied.
        if (mWebView.getSettings().getJavaScriptEnabled()) {
            Object javascript = getJavascriptInterface();
            String name = getInterfaceName();
            if (javascript != null && !TextUtils.isEmpty(name)) {
                mWebView.addJavascriptInterface(javascript, name);
            }
        }

        mWebView.setDownloadListener(this);

        setClient(this);

        // Both hooks run even when the URL is empty and no load happens here.
        onPreLoadUrl(mWebView, mUrl);

        if (!TextUtils.isEmpty(mUrl)) {
            onLoadUrl();
        }

        onPostLoadUrl(mWebView, mUrl);
	}

    private void initWebViewSettings() {
        WebSettings ws = mWebView.getSettings();

        if (Build.VERSION.SDK_INT >= 17) {
            Class<?> clazz = ws.getClass();
            try {
                // The setting is looked up by reflection and set to false so media can play
                // without a tap; any failure is printed and skipped.
                Method method = clazz.getDeclaredMethod("setMediaPlaybackRequiresUserGesture", boolean.class);
                method.invoke(ws, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(Build.VERSION.SDK_INT >= 16) {
            ws.setAllowFileAccessFromFileURLs(false);
            ws.setAllowUniversalAccessFromFileURLs(false);
        }

        // A "wv_viewport" marker in the URL turns on wide viewport, overview mode and pinch zoom,
        // with the on-screen zoom buttons hidden.
        if (!TextUtils.isEmpty(mUrl)&&mUrl.contains("wv_viewport")) {
            ws.setUseWideViewPort(true);
            ws.setLoadWithOverviewMode(true);
            ws.setSupportZoom(true);
            ws.setBuiltInZoomControls(true);
            ws.setDisplayZoomControls(false);
        }

        setHardwareAcceleration();

        // The subclass hook runs after the base settings, so its values win wherever they overlap.
        initWebViewSettings(ws);

        // mChromeClient is a field initialised at construction, so it already exists here even
        // though setClient attaches it later.
        mChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
            }
        });
    }

    private FileChooserWebChromeClient mChromeClient = new FileChooserWebChromeClient(this) {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // 询问用户是否授予网页定位权限
            final String geoOrigin = origin;
            final GeolocationPermissions.Callback geoCallback = callback;
            // Neither choice is remembered, because the last argument of each invoke is false.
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
        public void onReceivedTitle(WebView view, String title) {
            SimpleWebViewActivity.this.onReceivedTitle(view,title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            SimpleWebViewActivity.this.onProgressChanged(view, newProgress);
        }

    };

    private void setClient(final WebViewClientCallback callback) {
        mWebView.setWebChromeClient(mChromeClient);
        // 这里定义了WebViewClient, 大多数操作都有对应的WebViewClientCallback接口回调
        // 如有需要, 请在子类重写相应接口
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                callback.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
            	// Each intercepted navigation recomputes the layer type from the new URL alone;
            	// the intent's acceleration flag is not consulted again.
            	mIsOpenHardwareAcceleration = SimpleWebViewActivity.this.shouldOpenWebViewHardwareAcceleration(url);
            	iHardwareAccelerationLayerType = SimpleWebViewActivity.this.getHardwareAccelerationLayerType(url);
        		setHardwareAcceleration();
                return callback.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                callback.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // jsCallback runs before onPageFinished for every page that finishes.
                jsCallback(view, url);
                callback.onPageFinished(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return callback.shouldInterceptRequest(view, url);
            }
            
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every certificate error cancels the load; this client does not pass it on to the
                // callback's onReceivedSslError.
                handler.cancel();
            }
        });

    }

    @Override
    public void setContentView(View view) {
        // All three overloads throw, because the layout must come from getContentView.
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
        // Downloads are handed to whatever app handles a view intent for the URL; if there is
        // none, the error is printed and nothing else happens.
        Uri uri = Uri.parse(url);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startNative(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * Protected so a subclass can change how mUrl is loaded; initData calls it only when mUrl is
     * non-empty.
     */
    protected void onLoadUrl() {
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void jsCallback(WebView view, String url) {

    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
    
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {

    }

    public void onPreLoadUrl(WebView view, String url) {

    }

    public void onPostLoadUrl(WebView view, String url) {

    }

    protected abstract View getContentView(LayoutInflater inflater);

    protected abstract WebView getWebView();

    protected abstract void initWebViewSettings(WebSettings webSettings);

    protected abstract Object getJavascriptInterface();

    protected abstract String getInterfaceName();

    public String getURL() {
        return mUrl;
    }

    /**
     * Changes only the stored value; nothing is reloaded.
     */
    public void setURL(String url) {
        this.mUrl = url;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 文件选择器返回结果
        if (requestCode == 550) {
            mChromeClient.receiveResult(getApplicationContext(), resultCode, intent);
        }
    }
    
    /**
	 * 设置硬件加速层级
	 */
	private void setHardwareAcceleration(){
		// With -1, SDK 19 without acceleration gets a software layer, and any other SDK from 11 up
		// gets no layer. A named type goes straight to setLayerType, where 0, 1 and 2 are
		// View.LAYER_TYPE_NONE, SOFTWARE and HARDWARE; e.g. "wv_laytype2" gives a hardware layer
		// on SDK 11 and up.
		if (iHardwareAccelerationLayerType == iLayerTypeDefault) {
			if (Build.VERSION.SDK_INT == 19 && !mIsOpenHardwareAcceleration) {//android4.4 未要求硬件加速时使用软件层
				mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			} else if(Build.VERSION.SDK_INT>=11){
				mWebView.setLayerType(View.LAYER_TYPE_NONE, null);
			}
		}else{
			if(Build.VERSION.SDK_INT>=11){
				mWebView.setLayerType(iHardwareAccelerationLayerType, null);
			}
		}
	}
}
