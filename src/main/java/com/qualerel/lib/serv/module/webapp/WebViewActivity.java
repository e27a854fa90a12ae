/*
 * Hosts a WebView page on top of the payment web container, configuring it from launch extras: a
 * URL, a title, flags and an optional serialized WebViewBundle. Most work is handed to a handler
 * object loaded by class name in initDataFromBundle, which also serves as the handler proxy, the
 * update-info source and the activity callback. If that load fails, the activity finishes. Page
 * events and URL markers set bits in mFlag and fields on the shared nav bar tools, and
 * onCreateOptionsMenu reads them whenever the menu is invalidated. Title changes, load start,
 * error reports and template requests go to the handler's message handler as numeric message
 * codes.
 */
package com.qualerel.lib.serv.module.webapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.AccountBridge;
import com.qualerel.lib.serv.component.activity.web.WebViewLayout;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.lbs.location.LocationClient;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.jump.core.BlockLinks;
import com.qualerel.lib.serv.module.webapp.activity.PayWebViewActivity;
import com.qualerel.lib.serv.module.webapp.bundledata.WebViewBundle;
import com.qualerel.lib.serv.module.webapp.entity.http.reqbody.SaveClientCrashReqBody;
import com.qualerel.lib.serv.module.webapp.entity.navbar.params.NavbarTagObject;
import com.qualerel.lib.serv.module.webapp.plugin.share.IWebViewShare;
import com.qualerel.lib.serv.module.webapp.plugin.share.WebSharePlatform;
import com.qualerel.lib.serv.module.webapp.plugin.share.WebappShareImpl;
import com.qualerel.lib.serv.module.webapp.utils.WebappClassLoader;
import com.qualerel.lib.serv.module.webapp.utils.WebappHandler;
import com.qualerel.lib.serv.module.webapp.utils.WebviewClientHandler;
import com.qualerel.lib.serv.module.webapp.utils.WhiteListTools;
import com.qualerel.lib.serv.module.webapp.utils.cbhandler.WebappCallBackHandler;
import com.qualerel.lib.serv.module.webapp.utils.handler.IActivityCallBack;
import com.qualerel.lib.serv.module.webapp.utils.handler.IHandlerProxy;
import com.qualerel.lib.serv.module.webapp.utils.handler.IUpdateInfo;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;
import com.qualerel.lib.serv.module.webapp.view.navbar.TCWebappActionBar;
import com.qualerel.lib.serv.module.webapp.view.navbar.WebappNavBarTools;
import com.qualerel.lib.serv.module.webapp.view.navbar.WebappNavbarIconTools;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.dialog.list.ListDialogUtil;
import com.qualerel.lib.serv.ui.view.TCActionBarMIManager;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarInfo;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionbarWithEditTextView;
import com.qualerel.lib.serv.utils.StringConversionUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * WebView容器,支持自定义ActionBar(其中包括ActionBar中的ICON等)
 **/

@SuppressWarnings("deprecation")
public class WebViewActivity extends PayWebViewActivity implements IWebapp, View.OnClickListener {
    /**
     * Intent extra keys. KEY_NOSHARE is read as a string and parsed to a boolean, while
     * KEY_HIDE_BOTTOM and KEY_SUPPORT_ZOOM are read as boolean extras. KEY_HIDE_BOTTOM is also
     * matched as text inside the bundle's openParams.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_NOSHARE = "noshare";
    public static final String KEY_SUPPORT_ZOOM = "zoom";
    public static final String KEY_HIDE_BOTTOM = "hideBottom";
    /**
     * Each mask is a distinct power of two, so the bits in mFlag toggle independently; for example
     * MASK_NOSHARE | MASK_BACK gives 10.
     */
    private final static int MASK_ZOOM = 1;
    private final static int MASK_NOSHARE = 2;
    private final static int MASK_NOSHARE_INNER = 4;
    private final static int MASK_BACK = 8;
    /**
     * Returned by getInterfaceName; the scripts in jsCallback call window.Android, which matches
     * this name.
     */
    private final static String INTERFACE_NAME = "Android";
    protected String mTitle;
    private int mFlag = 0;
    /**
     * True between onStop and the next onStart.
     */
    public boolean isStop = false;
    /**
     * Decided by checkWebviewCacheKey before super.onCreate, then used again in initDataFromBundle
     * to turn on the drawing cache.
     */
    boolean needCache = false;

    /**
     * Stays null until initDataFromBundle loads it by class name; the three interface getters near
     * the end all return this one object.
     */
    private WebappHandler mWebappHandler;
    private WebappShareImpl webappIWebViewShare;
    /**
     * Built in onCreateOptionsMenu for the single-button case and the two-button case.
     */
    private ActionbarInfo actionbarInfo, rightActionbarInfo, leftActionbarInfo;
    private MenuItem itemMore;
    private WebappCallBackHandler webappCallBackHandler;
    private WebappNavBarTools navbarTools;
    /**
     * Stays non-null only while a template (modelName) request is pending; onLoadUrl then skips
     * loading and onPreLoadUrl uses its URL instead of the one passed in.
     */
    private WebViewBundle webViewBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // WebView.enableSlowWholeDocumentDraw only takes effect before any WebView is created, so
        // the cache check runs ahead of super.onCreate.
        checkWebviewCacheKey();
        super.onCreate(savedInstanceState);
        getIActivityCallBack().onCreate(savedInstanceState);
    }

    /**
     * Sets needCache when the "wv_cache" marker appears in the launch URL. The bundle URL is
     * checked only when the plain "url" extra is empty; for example "...?wv_cache=1" gives true.
     * Whole-document drawing is enabled on API 21 and above only.
     */
    private void checkWebviewCacheKey(){
        String wv_cache = "wv_cache";
        String url = getIntent().getStringExtra("url");
        if(!TextUtils.isEmpty(url))
           needCache=url.contains(wv_cache);
        else{
            WebViewBundle webViewBundle = (WebViewBundle) getIntent().getSerializableExtra("webViewBundle");
            if(webViewBundle!=null && !TextUtils.isEmpty(webViewBundle.url)){
                needCache=webViewBundle.url.contains(wv_cache);
            }
        }
        if(needCache && Build.VERSION.SDK_INT >=21){
            WebView.enableSlowWholeDocumentDraw();
        }
    }


    @Override
    protected void initDataFromBundle() {
        // Builds the constructor arguments as a map keyed by type; LinkedHashMap keeps the
        // insertion order, IWebapp first and then the URL string.
        super.initDataFromBundle();
        LinkedHashMap<Class, Object> mapArgs;
        mapArgs = new LinkedHashMap<Class, Object>();
        mapArgs.put(IWebapp.class, this);
        mapArgs.put(String.class, getURL());
        mWebappHandler = (WebappHandler) WebappClassLoader.loadWebappClass("com.qualerel.lib.serv.module.webapp.utils.WebappHandler", mapArgs);
        // A failed load ends the activity, and none of the later setup runs, so the share,
        // callback and nav bar fields stay null.
        if (mWebappHandler == null) {
            finish();
        } else {
            webappIWebViewShare = new WebappShareImpl(this);
            webappCallBackHandler = new WebappCallBackHandler(this);
            navbarTools = getIHandlerProxy().getDefaultNavBarTools();
            mTitle = getIntent().getStringExtra(KEY_TITLE);
            // The title from the extra is applied first; a non-empty bundle title further down
            // replaces it.
            setActionBarTitle(getWebViewTitle());
            // The string extra defaults to false when it is missing or cannot be parsed, and then
            // sharing stays enabled.
            if (StringConversionUtil.parseBoolean(getIntent().getStringExtra(KEY_NOSHARE), false)) {
                this.addFlag(MASK_NOSHARE);
                navbarTools.isNoFenxiang = true;
            }
            if (getIntent().getBooleanExtra(KEY_HIDE_BOTTOM, false)) {
                mWebViewLayout.hideBottomLayout();
            }
            if (getIntent().getBooleanExtra(KEY_SUPPORT_ZOOM, false)) {
                this.setSupportZoom();
            }
            if (needCache){
                mWebView.setDrawingCacheEnabled(true);
            }
            webViewBundle = (WebViewBundle) getIntent().getSerializableExtra("webViewBundle");
            if (webViewBundle != null) {
                // openParams is matched as plain text, so any value containing "hideTitle" hides
                // the system title bar.
                if (webViewBundle.openParams != null) {
                    if (webViewBundle.openParams.contains("hideTitle"))
                        setNavBarVisible(false);
                    if (webViewBundle.openParams.contains(KEY_HIDE_BOTTOM))
                        mWebViewLayout.hideBottomLayout();
                }
                if (!TextUtils.isEmpty(webViewBundle.title)) {
                    mTitle = webViewBundle.title;
                    setActionBarTitle(getWebViewTitle());
                }
                getIHandlerProxy().setTcwvshare(webViewBundle.tcwvshare);
                // When a template name is present, the bundle is posted as message 16 and the
                // field is kept, which stops onLoadUrl from loading the URL itself. Otherwise the
                // URL is applied, the bundle goes to the proxy, and the field is cleared so normal
                // loading proceeds.
                if (!TextUtils.isEmpty(webViewBundle.modelName)) {// tmpl名称
                    Message msg = Message.obtain();
                    msg.what = 16;
                    Bundle bd = new Bundle();
                    bd.putSerializable("webViewBundle", webViewBundle);
                    msg.setData(bd);
                    getIHandlerProxy().getMsgHandler().sendMessage(msg);
                } else {
                    setURL(webViewBundle.url);
                    getIHandlerProxy().setWebViewBundle(webViewBundle);
                    webViewBundle = null;
                }
            }
        }
    }

    /**
     * Sets the mask's bits and keeps the others; for example mFlag 2 with mask 4 becomes 6.
     */
    private void addFlag(int mask) {
        mFlag |= mask;
    }

    /**
     * Clears only the mask's bits; for example mFlag 6 with mask 4 becomes 2.
     */
    private void removeFlag(int mask) {
        mFlag &= ~mask;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getIActivityCallBack().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        String url="";
        if(mWebView!=null){
            url=mWebView.getUrl();
        }
        getIActivityCallBack().onPause();
        if(!TextUtils.isEmpty(url)&&(url.contains("http://m.app.example/client/rd/")
                ||url.contains("http://m.app.example/client/ptu/")
                ||url.contains("http://m.app.example/client/usr/")
                ||url.contains(WebViewRule.RULE_FROM_APP))) {
            if(mWebView.canGoBack()){
                mWebView.goBack();
            }else{
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks here and in onNewIntent cover the case where the handler failed to load
        // and the activity is finishing.
        if (getIActivityCallBack() != null) {
            getIActivityCallBack().onDestroy();
        }
    }

    @Override
    protected void onNewIntent(Intent data) {
        super.onNewIntent(data);
        if (getIActivityCallBack() != null) {
            getIActivityCallBack().onNewIntent(data);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The handler writes its state before super saves the instance state.
        getIActivityCallBack().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStop = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
    }

    @Override
    public void onClick(View v) {
        // A tap on the title or the edit field only acts when the center nav tag is of type
        // wvBackH5; it then calls back into the page with that tag's plugin, tag and name values.
        if (v.getId() == R.id.actionbar_title || v.getId() == R.id.et_content) {
            NavbarTagObject centerTag = navbarTools.getNavBarCenterInfo();
            if (centerTag != null && NavbarTagObject.wvBackH5.equals(centerTag.tagType))
                this.getWebappCallBackHandler().cbToH5(centerTag.cbPluginName, centerTag.cbTagName, centerTag.tagname, null);
        }
    }

    /**
     * webView加载失败的错误回调，上报错误信息
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Builds an error report of type "3" that joins the failing URL, the city from the last
        // known location, the error code and the description with "|" separators.
        SaveClientCrashReqBody saveClientCrashObj = new SaveClientCrashReqBody();
        saveClientCrashObj.errorType = "3";
        saveClientCrashObj.errorMsg = "failingUrl:" + failingUrl + "|cityName:" + LocationClient.getLastPlace().getLocationInfo().getCity() + "|errorCode:" + errorCode
                + "|description:" + description;
        Message msg = Message.obtain();
        // Message 52 carries the report under the key "obj" to the handler for sending.
        msg.what = 52;
        Bundle data = new Bundle();
        data.putSerializable("obj", saveClientCrashObj);
        msg.setData(data);
        this.getWebappMsgHandler().sendMessage(msg);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (!TextUtils.isEmpty(url)) {
            // Only a non-empty URL posts message 19 and records the URL's tag.
            getWebappMsgHandler().sendEmptyMessage(19);
            /** 记录标记 */
            URLPaserUtils.setTagFromUrl(url);
        }
    }

    /**
     * url跳转的拦截方法，处理电话、邮件、短信、scheme及tcwv控制指令
     */
    @SuppressLint("DefaultLocale")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Routing order: tel links, matched case-insensitively, open the dial dialog and return
        // true. mailto and sms links go to ACTION_VIEW. Every other URL first gets the JS
        // interface injected, then is sorted into in-app commands or ordinary links. Only ordinary
        // http or file URLs, and schemes the whitelist does not list, return false so the WebView
        // loads them itself.
        super.shouldOverrideUrlLoading(view, url);
        if (!TextUtils.isEmpty(url) && url.toLowerCase(Locale.getDefault()).startsWith("tel:")) {
            try {
                // The number passed on is the text after "tel:"; for "tel:12345" it is "12345".
                ListDialogUtil.dailTcPhone(this.mActivity, url.substring("tel:".length()));
                return true;
            } catch (Exception e) {
            }
        }
        LogCat.i("wrn 打开链接", url);
        // The sms check below is case-sensitive, unlike the tel check above.
        if (MailTo.isMailTo(url)) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mActivity.startActivity(intent);
            } catch (Exception e) {
            }
        } else if (url.startsWith("sms:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                mActivity.startActivity(intent);
            } catch (Exception e) {
            }
        } else {
            getIHandlerProxy().injectJsInterface(url);
            // URLs starting with the app schemes or a fixed internal prefix, or containing "tcwv",
            // are in-app commands handled in the else branch below.
            if (!url.startsWith("tctravel") && !url.contains("tcwv") && !url.startsWith("http://shouji.app.example/internal") && !url.startsWith("tctclient")) {
                // A whitelisted non-http, non-file scheme opens outside the WebView only when the
                // page currently shown passes bTrust; otherwise it is dropped and still returns
                // true.
                if (!url.startsWith("http") && !url.startsWith("file") && WhiteListTools.bSchemeUrl(url)) {
                    if (WhiteListTools.bTrust(mWebView.getUrl())) {
                        try {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            mActivity.startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    return false;
                }
            } else {
                // A blocked link opens login with request code 1234 when the user is logged out;
                // when logged in, it reloads the current page instead of following the link.
                if (BlockLinks.block(url)) {
                    if (!MemoryCache.Instance.isLogin()) {
                        URLBridge.get().bridge(mActivity, AccountBridge.LOGIN, 1234);
                    } else {
                        mWebView.loadUrl(mWebView.getUrl());
                    }
                } else {
                    URLPaserUtils.parseURL(this, url);
                }
            }
        }
        return true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

    }

    @SuppressWarnings("rawtypes")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Request interception is fully delegated to WebviewClientHandler.
        return WebviewClientHandler.shouldInterceptRequest(this, view,url);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // An empty title or one containing ".html" is ignored, so the bar keeps its current text;
        // any other title is sent as message 1.
        if(!TextUtils.isEmpty(title)&&!title.contains(".html")){
            this.getWebappMsgHandler().sendMessage(this.getWebappMsgHandler().obtainMessage(1, title));
        }
    }

    @Override
    protected Object getJavascriptInterface() {
        return null;
    }

    @Override
    protected String getInterfaceName() {
        return INTERFACE_NAME;
    }

    @Override
    public void jsCallback(WebView view, String url) {
        // Five separate scripts send the page title and the share URL, image, text and description
        // to window.Android. Each reads an element by name, and the description comes from the
        // element named tcDesc. If one element is missing, only that script fails in the page.
        view.loadUrl("javascript:window.Android.showSource(document.getElementsByTagName('title')[0].innerHTML);");
        // 分享
        view.loadUrl("javascript:window.Android.setTcshareurl(document.getElementsByName('tcshareurl')[0].value);");
        view.loadUrl("javascript:window.Android.setTcshareimg(document.getElementsByName('tcshareimg')[0].value);");
        view.loadUrl("javascript:window.Android.setTcsharetext(document.getElementsByName('tcsharetext')[0].value);");
        view.loadUrl("javascript:window.Android.setTcsharedesc(document.getElementsByName('tcDesc')[0].value);");
    }

    @Override
    public void onPreLoadUrl(WebView webView, String url) {
        super.onPreLoadUrl(webView, url);
        // While a template bundle is pending, its URL is checked instead of the one being loaded.
        if (webViewBundle != null)
            url = webViewBundle.url;
        if (!TextUtils.isEmpty(url)) {
            // The close checks run after or around the go-back check, and the RULE_BACK_FOR_CLOSE
            // check runs last. For example, "a?wvc1=1&tcwvcclose" sets MASK_BACK but leaves
            // isNoBack false.
            if (WhiteListTools.bUrlCheckBackForClose(url)) {
                navbarTools.isNoBack = false;
            }
            if (url.contains(WebViewRule.RULE_GO_BACK)) {
                setSupportGoBack();
                navbarTools.isNoBack = true;
            }
            if (url.contains(WebViewRule.RULE_BACK_FOR_CLOSE)) {
                navbarTools.isNoBack = false;
            }
            // Any non-empty URL hides the bottom layout before the page loads.
            mWebViewLayout.hideBottomLayout();// 开始加载H5先隐藏底层
            // MASK_NOSHARE is never removed in this class, so one URL with this marker hides
            // sharing for the rest of the activity.
            if (url.contains(WebViewRule.RULE_HIDE_SHARE)) {
                this.addFlag(MASK_NOSHARE);
                navbarTools.isNoFenxiang = true;
            }
        }
    }

    @Override
    protected void onLoadUrl() {
        // Nothing loads while a template bundle is pending. A lastUrl saved in the handler takes
        // priority and is used once, then cleared.
        if (webViewBundle == null) {
            if (!TextUtils.isEmpty(mWebappHandler.lastUrl)) {
                setURL(mWebappHandler.lastUrl);
                mWebappHandler.lastUrl = null;
            }
            // fromTools decides between the container's normal load and routing the URL through
            // URLPaserUtils.
            if (fromTools) {
                super.onLoadUrl();
            } else {
                URLPaserUtils.parseURL(mActivity, getURL());
            }
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Sharing is hidden while a page is loading. At 100 it comes back only if the URL is
        // non-empty and lacks RULE_HIDE_SHARE_INNER. The menu is invalidated only when
        // isHideFenxiang actually changes.
        if (newProgress != 100) {
            this.addFlag(MASK_NOSHARE_INNER);
            if (navbarTools.isHideFenxiang == false) {
                navbarTools.isHideFenxiang = true;
                invalidateOptionsMenu();
            }
        } else if (!TextUtils.isEmpty(view.getUrl()) && !view.getUrl().contains(WebViewRule.RULE_HIDE_SHARE_INNER)) {
            this.removeFlag(MASK_NOSHARE_INNER);
            if (navbarTools.isHideFenxiang == true) {
                navbarTools.isHideFenxiang = false;
                invalidateOptionsMenu();
            }
        }
        if (newProgress == 100) {
            getIHandlerProxy().onProgressFinish();
        }
        // file pages always report 100 to the container; for example progress 40 on a file URL is
        // passed on as 100.
        if (view != null && view.getUrl() != null && view.getUrl().startsWith("file")) {
            navbarTools.isHideFileShare = true;
            super.onProgressChanged(view, 100);
        } else {
            navbarTools.isHideFileShare = false;
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The finished URL is stored before super runs, so later getURL calls return the page
        // actually shown.
        setURL(url);
        super.onPageFinished(view, url);
        // Page views are tracked only for non-empty, non-file URLs.
        if (!TextUtils.isEmpty(url) && !url.startsWith("file"))
            Track.getInstance(this).trackPageView(url);
        LogCat.i("wrn onPageFinished", url);
    }

    /**
     * 可以修改pay标记，如：默认webview，修改为h5Cb
     */
    @Override
    public String getPayTag() {
        return "webview";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getIActivityCallBack().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = true;
        // The edit and custom bar types reuse nav bar views created once from the custom action
        // bar view. These branches return true without calling super.
        if (navbarTools.iBarType == WebappNavBarTools.BarType._barWithEdit) {
            if (navbarTools.webappEditNavbar == null)
                navbarTools.webappEditNavbar = new TCActionbarWithEditTextView(mActivity, this.getCustomActionBar().getCustomView());
            navbarTools.setEditNavBar(navbarTools.webappEditNavbar);
        } else if (navbarTools.iBarType == WebappNavBarTools.BarType._barDefine) {
            if (navbarTools.webappActionBar == null) {
                navbarTools.webappActionBar = new TCWebappActionBar(mActivity, this.getCustomActionBar().getCustomView());
                navbarTools.webappActionBar.setBackVis();
            }
            navbarTools.setWebappActionBarInfo(navbarTools.webappActionBar);
        } else {
            /** init */
            TCActionBarMIManager actionBarMIManager = new TCActionBarMIManager(this, menu);
            actionbarInfo = new ActionbarInfo();
            /** 菜单支持*/
            ArrayList<MenuItem> itemList = null;
            ArrayList<NavbarTagObject> rightTagList = navbarTools.getNavBarRightInfo();
            if (rightTagList != null && rightTagList.size() > 0) {
                // With two or more right tags, only the first two become buttons; any further tags
                // are ignored.
                if (rightTagList.size() >= 2) { // 两个按钮

                    NavbarTagObject tag = rightTagList.get(0);
                    leftActionbarInfo = getActionbar(tag);
                    NavbarTagObject tag1 = rightTagList.get(1);
                    rightActionbarInfo = getActionbar(tag1);
                    itemList = actionBarMIManager.showMultiButton(leftActionbarInfo, rightActionbarInfo);
                    for (MenuItem menuItem : itemList) {
                        menuItem.setVisible(true);
                    }
                } else { // 一个按钮

                    NavbarTagObject tag = rightTagList.get(0);
                    actionbarInfo = getActionbar(tag);
                    itemMore = actionBarMIManager.showSingleButton(actionbarInfo);
                    itemMore.setVisible(true);
                }
            } else {
                // With no right tags, an empty ActionbarInfo still creates the single item, but it
                // is hidden.
                itemMore = actionBarMIManager.showSingleButton(actionbarInfo);
                itemMore.setVisible(false);
            }
            result = super.onCreateOptionsMenu(menu);
        }
        return result;
    }

    @Override
    public void setActionBarType() {
        // A changed bar type drops the cached nav bar views so onCreateOptionsMenu rebuilds them
        // for the new layout. Any type other than _barWithEdit is stored as _barDefine.
        WebappNavBarTools.BarType barType = navbarTools.getBarType();
        if (navbarTools.iBarType != barType) {
            navbarTools.webappEditNavbar = null;
            navbarTools.webappActionBar = null;
            if (WebappNavBarTools.BarType._barWithEdit.equals(navbarTools.getBarType())) {
                navbarTools.iBarType = WebappNavBarTools.BarType._barWithEdit;
                this.getCustomActionBar().setCustomView(R.layout.webapp_include_actionbar_with_edittext);
            } else {
                navbarTools.iBarType = WebappNavBarTools.BarType._barDefine;
                this.getCustomActionBar().setCustomView(R.layout.webapp_include_actionbar_default);
            }
        }
        // Runs even when the type is unchanged, so nav bar info from the page is applied again.
        this.invalidateOptionsMenu();
    }

    private ActionbarInfo getActionbar(NavbarTagObject tag) {
        // The icon comes from the tag's icon name. The value becomes the title unless it is empty
        // or starts with "i_".
        ActionbarInfo actionbarInfo = new ActionbarInfo();
        int iconRes = WebappNavbarIconTools.getNavbarIconRes(tag.icon);
        actionbarInfo.iconRes = iconRes;
        if (!TextUtils.isEmpty(tag.value) && !tag.value.startsWith("i_")) {
            actionbarInfo.title = tag.value;
        }
        // A share tag always gets the title "分享" and falls back to the share icon when the icon
        // lookup gave 0.
        if (NavbarTagObject.wvShare.equals(tag.tagType)) {
            actionbarInfo.title = "分享";
            if (actionbarInfo.iconRes == 0)
                actionbarInfo.iconRes = R.drawable.selector_icon_navi_detail_share;
        }
        actionbarInfo.setMenuItemClickListener(customMenuItemListener);
        return actionbarInfo;
    }

    private void clickMenuItem(NavbarTagObject tag) {
        // Checked in order: the phone tag opens the dial dialog, a share tag starts sharing on all
        // platforms, and any other tag with a name calls back into the page.
        if ("tag_phone".equals(tag.tagname)) {
            ListDialogUtil.dailTcPhone(mActivity);
        } else if (NavbarTagObject.wvShare.equals(tag.tagType)) {
            this.getIWebViewShare().startShare(WebSharePlatform.ALL);
        } else if (!TextUtils.isEmpty(tag.tagname)) {
            this.getWebappCallBackHandler().cbToH5(tag.cbPluginName, tag.cbTagName, tag.tagname, null);
        }
    }

    /**
     * Reads the right tags again at click time: item_one maps to tag 0 and item_two to tag 1.
     * Returning false leaves the click open to other handlers.
     */
    private MenuItem.OnMenuItemClickListener customMenuItemListener = new MenuItem.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            NavbarTagObject tag = null;
            ArrayList<NavbarTagObject> rightTagList = navbarTools.getNavBarRightInfo();
            if (item.getItemId() == R.id.item_one) {
                if (rightTagList != null && rightTagList.size() > 0 && rightTagList.size() >= 1) {
                    tag = rightTagList.get(0);
                    clickMenuItem(tag);
                }
            } else if (item.getItemId() == R.id.item_two) {
                if (rightTagList != null && rightTagList.size() > 0 && rightTagList.size() >= 2) {
                    tag = rightTagList.get(1);
                    clickMenuItem(tag);
                }
            }
            return false;
        }
    };

    @Override
    public void onBackPressed() {
        // Close is shown on every back press, before the left tag is checked.
        getWebViewLayout().hideLoading();
        NavbarTagObject navBarLeft = navbarTools.getNavBarLeftInfo();
        getIHandlerProxy().setShowClose(true);
        if (navBarLeft != null) {
            // A wvBack tag with no history falls through to super and leaves the page.
            if (navBarLeft.tagType.equals(NavbarTagObject.wvBack) && mWebView.canGoBack()) {
                mWebView.goBack();
            } else if (navBarLeft.tagType.equals(NavbarTagObject.wvBackH5)) {
                this.getWebappCallBackHandler().cbToH5(navBarLeft.cbPluginName, navBarLeft.cbTagName, navBarLeft.tagname, null);
            } else {
                super.onBackPressed();
            }
        } else {
            // With no left tag, history is used only when MASK_BACK was set through RULE_GO_BACK.
            if (this.isSupportGoBack() && mWebView.canGoBack())
                mWebView.goBack();
            else
                super.onBackPressed();
        }
    }

    public boolean isSupportZoom() {
        return (this.mFlag & MASK_ZOOM) != 0;
    }

    /**
     * Besides the zoom flag, this turns on built-in zoom controls and the wide viewport.
     */
    public void setSupportZoom() {
        this.addFlag(MASK_ZOOM);
        WebSettings settings = mWebView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
    }

    public void setSupportGoBack() {
        this.addFlag(MASK_BACK);
    }

    public boolean isSupportGoBack() {
        return (this.mFlag & MASK_BACK) != 0;
    }

    /**
     * 是否显示分享
     */
    public boolean isShareVisible() {
        // Sharing shows only when both bits are clear; for example mFlag 4 (page still loading)
        // gives false.
        return (this.mFlag & MASK_NOSHARE) == 0
                && (this.mFlag & MASK_NOSHARE_INNER) == 0;
    }

    @Override
    public Handler getWebappMsgHandler() {
        return getIHandlerProxy().getMsgHandler();
    }

    @Override
    public Activity getWebappActivity() {
        return this;
    }

    @Override
    public WebViewLayout getWebViewLayout() {
        return mWebViewLayout;
    }

    @Override
    public String getWebViewTitle() {
        return mTitle;
    }

    @Override
    public void setNavbarFromH5(String title) {
        // An empty title keeps the current one, but the bar type is refreshed anyway.
        if(!TextUtils.isEmpty(title))
            this.mTitle = title;
        this.setActionBarType();
    }

    @Override
    public WebappCallBackHandler getWebappCallBackHandler() {
        return webappCallBackHandler;
    }

    /**
     * @param bShowNavBar 是否显示系统标题栏,com.qualerel.lib.serv.R.id.action_bar_container，com.qualerel.lib.serv.R.id.action_bar_container
     */
    @Override
    public void setNavBarVisible(boolean bShowNavBar) {
        // Below API 11 the container id is looked up in the app package; otherwise the framework's
        // id is used. When the id is 0, nothing changes.
        try {
            int resId = 0;
            if (Build.VERSION.SDK_INT < 11) {
                resId = getResources().getIdentifier("abs__action_bar_container", "id", this.getPackageName());
            } else {
                resId = Resources.getSystem().getIdentifier("action_bar_container", "id", "android");
            }
            if (resId != 0) {
                View actionBarView = findViewById(resId);
                actionBarView.setVisibility(bShowNavBar ? View.VISIBLE : View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public IHandlerProxy getIHandlerProxy() {
        return mWebappHandler;
    }

    @Override
    public IUpdateInfo getIUpdateInfo() {
        return mWebappHandler;
    }

    @Override
    public IWebViewShare getIWebViewShare() {
        return webappIWebViewShare;
    }

    @Override
    public IActivityCallBack getIActivityCallBack() {
        return mWebappHandler;
    }

    @Override
    public WebappNavBarTools getWebappNavBarTools() {
        // Returns the same source that initDataFromBundle stored in navbarTools.
        return getIHandlerProxy().getDefaultNavBarTools();
    }

    /**
     * Markers are found with contains() anywhere in the URL, including in query strings.
     */
    private static class WebViewRule {
        public static String RULE_GO_BACK = "wvc1=1";
        public static String RULE_HIDE_BOTTOM = "wvc2=1";
        public static String RULE_HIDE_SHARE = "wvc3=1";
        public static String RULE_FROM_APP = "wvc4=1";
        public static String RULE_HIDE_SHARE_INNER = "wvc5=1";
        public static String RULE_BACK_FOR_CLOSE = "tcwvcclose";
    }

    @Override
    public boolean isShow() {
        return true;
    }
}
