/*
 * Hosts a web page in a WebView and ties it to a helper object loaded by class name, which serves
 * as handler proxy, update source and activity callback. At creation it reads intent extras and a
 * serialized WebViewBundle to set the title, share, bottom bar, zoom and nav bar. It then either
 * posts the bundle to the helper's message queue so a module url can be resolved, or loads the
 * given url. Links the page opens go through shouldOverrideUrlLoading: phone, mail and sms links
 * go to the system, internal-protocol links go to URLPaserUtils or to login, and allowed scheme
 * links go to an external viewer. The bits in mFlag and the booleans on navbarTools hold share,
 * back and zoom state. Url rules and load progress change them, and invalidateOptionsMenu rebuilds
 * the action bar from them.
 */
package com.qualerel.diary.web;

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

import com.qualerel.diary.R;
import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.AccountBridge;
import com.qualerel.lib.serv.component.activity.web.WebViewLayout;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.lbs.location.LocationClient;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.jump.core.BlockLinks;
import com.qualerel.lib.serv.module.webapp.bundledata.WebViewBundle;
import com.qualerel.lib.serv.module.webapp.entity.http.reqbody.SaveClientCrashReqBody;
import com.qualerel.lib.serv.module.webapp.entity.navbar.params.NavbarTagObject;
import com.qualerel.lib.serv.module.webapp.plugin.share.IWebViewShare;
import com.qualerel.lib.serv.module.webapp.plugin.share.WebSharePlatform;
import com.qualerel.lib.serv.module.webapp.plugin.share.WebappShareImpl;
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
import com.qualerel.lib.serv.ui.dialog.list.ListDialogUtil;
import com.qualerel.lib.serv.ui.view.TCActionBarMIManager;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarInfo;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionbarWithEditTextView;
import com.qualerel.lib.serv.utils.StringConversionUtil;
import com.qualerel.lib.serv.utils.UiKit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

@SuppressLint({"NewApi", "JavascriptInterface", "DefaultLocale"})
public class DiaryWebViewActivity extends PayWebViewActivity implements IWebapp, View.OnClickListener {

    //============================================================================================
    //web页面show方式的规则，约定定制一些属性
    private static class WebViewRule {
        /**
         * Each rule is matched as a plain substring of the url, so it applies wherever it appears
         * in the query or path.
         */
        public static String RULE_GO_BACK = "wvc1=1"; // 显示back按钮
        public static String RULE_HIDE_BOTTOM = "wvc2=1"; // 隐藏底部栏
        public static String RULE_HIDE_SHARE = "wvc3=1"; // 去掉分享按钮
        public static String RULE_FROM_APP = "wvc4=1"; //来自app的处理
        public static String RULE_HIDE_SHARE_INNER = "wvc5=1"; //inner wvc3=1
        /**
         * When found in onPreLoadUrl it is checked after RULE_GO_BACK, so it wins over that rule
         * for navbarTools.isNoBack.
         */
        public static String RULE_BACK_FOR_CLOSE = "tcwvcclose"; //点击返回，进行关闭页面，
    }

    // Name of the page-side JavaScript object: jsCallback calls methods on window.Android, and
    // getInterfaceName returns it to the base class.
    private static final String INTERFACE_NAME = "Android";

    //============================================================================================
    //页面传入可识别属性
    public static final String KEY_TITLE = "title"; // 设置标题
    // Read as a string extra and parsed to a boolean, defaulting to false, unlike the two boolean
    // extras below.
    public static final String KEY_NOSHARE = "noshare"; // 禁止分享
    public static final String KEY_HIDE_BOTTOM = "hideBottom"; // 隐藏底部栏
    public static final String KEY_SUPPORT_ZOOM = "zoom"; // 支持页面缩放

    //============================================================================================
    private static final int MASK_ZOOM          = 0x0001;
    // Each mask is a distinct bit, so mFlag can hold any mix of them; zoom plus back, for example,
    // is 0x0001 | 0x0008 = 0x0009.
    private static final int MASK_NOSHARE       = 0x0002;
    private static final int MASK_NOSHARE_INNER = 0x0004;
    private static final int MASK_BACK          = 0x0008;

    // Bit set built from the MASK_ constants; changed only through addFlag and removeFlag and read
    // by isSupportZoom, isSupportGoBack and isShareVisible.
    private int mFlag = 0;
    protected String mTitle;

    // True between onStop and the next onStart.
    public boolean isStop = false;
    // Decided in checkWebviewCacheKey before super.onCreate runs, then used in initDataFromBundle
    // to turn on the WebView drawing cache.
    boolean needCache = false;

    /********************************
     *  跳转过来时传入的参数
     */
    private WebViewBundle webViewBundle;
    // 1.getIHandlerProxy->WebappHandler(IActivityCallBack, Handler)
    // 2.webappIWebViewShare
    // 3.webappCallBackHandler
    private WebappHandler mWebappHandler;
    // Created only after the helper loads, so it stays null when the activity finishes early.
    private WebappShareImpl webappIWebViewShare;
    private WebappCallBackHandler webappCallBackHandler;

    // The helper's default nav bar tools; its flags (isNoBack, isNoFenxiang, isHideFenxiang,
    // iBarType) drive what onCreateOptionsMenu builds.
    private WebappNavBarTools navbarTools;
    private MenuItem itemMore;
    // Info for the single-button layout; replaced on every menu build in the default bar type.
    private ActionbarInfo actionbarInfo;
    private ActionbarInfo leftActionbarInfo;
    private ActionbarInfo rightActionbarInfo;

    // checkWebviewCacheKey runs before super.onCreate because WebView.enableSlowWholeDocumentDraw
    // only takes effect if it is called before any WebView is created.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        checkWebviewCacheKey();
        super.onCreate(savedInstanceState);

        if(getIActivityCallBack() != null){
            getIActivityCallBack().onCreate(savedInstanceState);
        }
    }

    private void checkWebviewCacheKey() {
        String wv_cache = "wv_cache";
        // The plain url extra takes precedence; the bundle's url is checked only when that extra
        // is empty.
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            needCache = url.contains(wv_cache);
        }else {
            WebViewBundle barBundle = (WebViewBundle)getIntent().getSerializableExtra("webViewBundle");
            if (barBundle != null && !TextUtils.isEmpty(barBundle.url)) {
                needCache = barBundle.url.contains(wv_cache);
            }
        }
        // Whole-document drawing exists only from API 21, so older devices skip it even when the
        // url asks for caching.
        if (needCache && Build.VERSION.SDK_INT >= 21) {
            WebView.enableSlowWholeDocumentDraw();
        }

    }
    @Override
    protected void initDataFromBundle() {
        super.initDataFromBundle();

        // LinkedHashMap keeps the insertion order, so the loader gets the IWebapp entry before the
        // String url entry.
        LinkedHashMap<Class, Object> mapArgs = new LinkedHashMap<Class, Object>();
        mapArgs.put(IWebapp.class, this);
        mapArgs.put(String.class, getURL());
        // If the class cannot be loaded the result is null and the activity finishes; none of the
        // fields set in the else branch are created then.
        mWebappHandler = (WebappHandler) WebappClassLoader.loadWebappClass("com.qualerel.diary.web.WebappHandler", mapArgs);

        if(mWebappHandler == null){
            finish();
        }else{
            webappIWebViewShare = new WebappShareImpl(this);
            webappCallBackHandler = new WebappCallBackHandler(this);

            //设置中间ActionBar的default样式
            navbarTools = getIHandlerProxy().getDefaultNavBarTools();

            // The intent title is applied first and may be replaced further down by a non-empty
            // bundle title.
            mTitle = getIntent().getStringExtra(KEY_TITLE);

            setActionBarTitle(getWebViewTitle());

            // Sets both the share bit and the nav bar's no-share flag, so isShareVisible and the
            // menu agree.
            if(StringConversionUtil.parseBoolean(getIntent().getStringExtra(KEY_NOSHARE), false)){
                addFlag(MASK_NOSHARE);
                navbarTools.isNoFenxiang = true;
            }

            if(getIntent().getBooleanExtra(KEY_HIDE_BOTTOM, false)){
                mWebViewLayout.hideBottomLayout();
            }

            if(getIntent().getBooleanExtra(KEY_SUPPORT_ZOOM, false)){
                setSupportZoom();
            }

            // Drawing cache is enabled only when the url carried the cache marker seen in
            // checkWebviewCacheKey.
            if(needCache){
                mWebView.setDrawingCacheEnabled(true);
            }

            /********************************
             *  初始化参数
             ********************************/
            // 初始化webViewBundle参数
            webViewBundle = (WebViewBundle) getIntent().getSerializableExtra("webViewBundle");

            // openParams is tested by substring, so any value containing "hideTitle" or
            // "hideBottom" triggers the matching action.
            if(webViewBundle != null){
                if(webViewBundle.openParams != null){
                    if( webViewBundle.openParams.contains("hideTitle") ){
                        setNavBarVisible(false);
                    }

                    if( webViewBundle.openParams.contains("hideBottom") ){
                        mWebViewLayout.hideBottomLayout();
                    }
                }

                // webViewBundle的title设置，和navibar连通处理
                if(!TextUtils.isEmpty(webViewBundle.title)){
                    // A non-empty bundle title overrides the intent title set above.
                    mTitle = webViewBundle.title;
                    setActionBarTitle(getWebViewTitle());
                }

                // webViewBundle的share设置，和handler连通处理
                getIHandlerProxy().setTcwvshare(webViewBundle.tcwvshare);

                // 如果直接跳转过来模块url，则交给handler获取url，否则直接使用url
                if(!TextUtils.isEmpty(webViewBundle.modelName)){
                    // 是否是模块信息，如果是去取url
                    Message msg = Message.obtain();
                    // Module bundles are handed to the helper as message 16 with the bundle
                    // attached; webViewBundle stays non-null, which keeps onLoadUrl idle and makes
                    // onPreLoadUrl use the bundle url.
                    msg.what = 16;
                    Bundle bd = new Bundle();
                    bd.putSerializable("webViewBundle", webViewBundle);
                    msg.setData(bd);
                    getIHandlerProxy().getMsgHandler().sendMessage(msg);
                }else{
                    // With no module name the bundle url is used directly and handed to the
                    // helper; clearing the field afterwards lets onLoadUrl proceed.
                    setURL(webViewBundle.url);
                    getIHandlerProxy().setWebViewBundle(webViewBundle);
                    webViewBundle = null;
                }
            }
        }
    }

    // Sets the given bits and leaves the others as they are.
    private void addFlag(int mask){
        mFlag |= mask;
    }
    // Clears only the given bits; for example mFlag 0x000A with removeFlag(0x0002) leaves 0x0008.
    private void removeFlag(int mask){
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
        getIActivityCallBack().onPause();
        // When pausing on a page whose url has one of these three prefixes or the from-app rule,
        // the page steps back in history. With no history it runs the parent class's back
        // handling, not this class's onBackPressed.
        if(mWebView != null){
            String url = mWebView.getUrl();
            if(!TextUtils.isEmpty(url)){
                if(url.contains("http://m.diary.example/client/rd/")  || url.contains("http://m.diary.example/client/ptu/")
                        || url.contains("http://m.diary.example/client/usr/") || url.contains(WebViewRule.RULE_FROM_APP)){
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        super.onBackPressed();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Null checks here and in onCreate and onNewIntent cover the case where the helper failed
        // to load.
        super.onDestroy();
        if(getIActivityCallBack() != null){
            getIActivityCallBack().onDestroy();
        }
    }

    @Override
    protected void onNewIntent(Intent data) {
        super.onNewIntent(data);
        if(getIActivityCallBack() != null){
            getIActivityCallBack().onNewIntent(data);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The helper writes its state into the bundle before the parent saves its own.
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
        // Taps on the title or the edit field do something only when the center nav tag asks for
        // an H5 callback.
        if (v.getId() == R.id.actionbar_title || v.getId() == R.id.et_content) {
            NavbarTagObject centerTag = navbarTools.getNavBarCenterInfo();
            if (centerTag != null && NavbarTagObject.wvBackH5.equals(centerTag.tagType)) {
                getWebappCallBackHandler().cbToH5(centerTag.cbPluginName, centerTag.cbTagName, centerTag.tagname, null);
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Builds a crash report of type "3" whose message joins the failing url, the city of the
        // last known location, the error code and the description with "|" separators.
        SaveClientCrashReqBody saveClientCrashObj = new SaveClientCrashReqBody();
        saveClientCrashObj.errorType = "3";
        saveClientCrashObj.errorMsg = "failingUrl:"+failingUrl + "|cityName:"+LocationClient.getLastPlace().getLocationInfo().getCity()+ "|errorCode:"+errorCode + "|description:"+description ;
        Message msg = Message.obtain();
        // The report goes to the helper's message queue as message 52 with the body under the key
        // "obj".
        msg.what = 52;
        Bundle data = new Bundle();
        data.putSerializable("obj", saveClientCrashObj);
        msg.setData(data);
        getWebappMsgHandler().sendMessage(msg);
    }

    /**
     * 更新Progress状态
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Empty urls skip both the message 19 notice and the tag parsing.
        if (!TextUtils.isEmpty(url)) {
            getWebappMsgHandler().sendEmptyMessage(19);
            URLPaserUtils.setTagFromUrl(url);
        }
    }

    /** 重写此功能，目的是跳转到原生 */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Defaults to handling the url here; only the final else branch sets false and lets the
        // WebView load it.
        boolean override = true;
        // The parent's result is ignored; this method decides on its own.
        super.shouldOverrideUrlLoading(view, url);
        // The tel: prefix is matched case-insensitively and the rest of the url is passed as the
        // number. If dialing throws, the url goes on through the checks below.
        if(!TextUtils.isEmpty(url)&& url.toLowerCase(Locale.getDefault()).startsWith("tel:")){
            try {
                ListDialogUtil.dailTcPhone(mActivity, url.substring("tel:".length()));
                return override;
            } catch (Exception e) {}
        }
        LogCat.i("wrn 打开链接", url);
        // Mail links are sent to the system as a view intent; failures to start it are ignored and
        // the WebView still does not load the url.
        if (MailTo.isMailTo(url)) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mActivity.startActivity(intent);
            } catch (Exception e) {
            }
        }else if(url.startsWith("sms:")){
            // Sms links get the default and browsable categories so that browsable handlers can
            // receive them.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                mActivity.startActivity(intent);
            } catch (Exception e) {
            }
        }else{
            // 注入js接口
            getIHandlerProxy().injectJsInterface(url);
            // These prefixes and the "tcwv" substring mark internal-protocol links, which never
            // load in the WebView.
            if (url.startsWith("tctravel") || url.contains("tcwv") || url.startsWith("http://shouji.diary.example/internal")
                    || url.startsWith("tctclient")) { // 内部协议
                // 屏蔽部分链接
                if(BlockLinks.block(url)){
                    // Blocked links open login with request code 1234 when signed out; when signed
                    // in the current page is reloaded instead.
                    if(!MemoryCache.Instance.isLogin()){
                        URLBridge.get().bridge(mActivity, AccountBridge.LOGIN, 1234);
                    }else{
                        mWebView.loadUrl(mWebView.getUrl());
                    }
                }else{
                    // Unblocked internal links are turned into app navigation by URLPaserUtils.
                    URLPaserUtils.parseURL(this, url);
                }
            } else if (!url.startsWith("http") && !url.startsWith("file") && WhiteListTools.bSchemeUrl(url)) {
                // A non-http, non-file scheme that is on the scheme list is opened only if the
                // page currently shown is trusted; otherwise it is silently dropped and still not
                // loaded.
                if(WhiteListTools.bTrust(mWebView.getUrl())){
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        mActivity.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            }else{
                override = false;
            }
        }
        return override;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {}

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Resource interception is left entirely to WebviewClientHandler.
        return WebviewClientHandler.shouldInterceptRequest(this,view,url);
    }

    /**
     * 获取页面标题，交给handler设置到actionbar title中
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Titles containing ".html" look like file names and are not shown; empty titles are
        // skipped as well.
        if(!TextUtils.isEmpty(title) && !title.contains(".html")){
            // The title is posted to the helper as message 1 with the title as its object.
            getWebappMsgHandler().sendMessage(getWebappMsgHandler().obtainMessage(1, title));
        }
    }

    @Override
    protected Object getJavascriptInterface() {
        // Returns no object, so the base class is given nothing to expose under INTERFACE_NAME
        // from here.
        return null;
    }

    @Override
    protected String getInterfaceName() {
        return INTERFACE_NAME;
    }

    /**
     * 获取网页内容（设置页面分享数据）
     * */
    @Override
    public void jsCallback(WebView view, String url) {
        // Each script reads the title or one named input and passes it to window.Android. The
        // calls run separately, so if the page lacks one element only that script fails.
        view.loadUrl("javascript:" + "window."+ INTERFACE_NAME+ ".showSource" + "(document.getElementsByTagName('title')[0].innerHTML);");
        view.loadUrl("javascript:" + "window."+ INTERFACE_NAME+ ".setTcshareurl" + "(document.getElementsByName('tcshareurl')[0].value);");
        view.loadUrl("javascript:" + "window."+ INTERFACE_NAME+ ".setTcshareimg" + "(document.getElementsByName('tcshareimg')[0].value);");
        view.loadUrl("javascript:" + "window."+ INTERFACE_NAME+ ".setTcsharetext" + "(document.getElementsByName('tcsharetext')[0].value);");
        view.loadUrl("javascript:" + "window."+ INTERFACE_NAME+ ".setTcsharedesc" + "(document.getElementsByName('tcDesc')[0].value);");
    }

    /**********************************
     *             子类能重写的方法
     */
    @Override
    public void onPreLoadUrl(WebView webView, String url) {
        super.onPreLoadUrl(webView, url);
        // While a module bundle is pending its url overrides the one passed in, so the rules below
        // read the bundle url.
        if(webViewBundle != null){
            url = webViewBundle.url;
        }
        if(!TextUtils.isEmpty(url) && mWebappHandler != null){
            //wv_back 显示关闭按钮
            if (WhiteListTools.bUrlCheckBackForClose(url)) {
                // A url accepted by the whitelist back-for-close check shows the close behaviour
                // instead of back.
                navbarTools.isNoBack = false;
            }

            //wv_back 显示返回按钮
            if (url.contains(WebViewRule.RULE_GO_BACK)) {
                // For a url holding both "wvc1=1" and "tcwvcclose", isNoBack ends false but
                // MASK_BACK stays set, so onBackPressed can still go back in history.
                addFlag(MASK_BACK);
                navbarTools.isNoBack = true;
            }

            if (url.contains(WebViewRule.RULE_BACK_FOR_CLOSE)) {
                navbarTools.isNoBack = false;
            }

            // The bottom bar is hidden for every non-empty url once the helper exists, whatever
            // the rules say.
            mWebViewLayout.hideBottomLayout();

            // "wvc3=1" sets the same bit and flag as the noshare intent extra.
            if (url.contains(WebViewRule.RULE_HIDE_SHARE)) {
                addFlag(MASK_NOSHARE);
                navbarTools.isNoFenxiang = true;
            }
        }
    }

    /*******************************
     *     子类需要重写的方法
     */
    @Override
    protected void onLoadUrl() {
        // This does nothing while a module bundle awaits url resolution, or once the handler
        // failed to load and the page is finishing.
        if(webViewBundle == null && mWebappHandler != null){
            
            // A url left by the helper is used once and then cleared, so a later call loads
            // getURL() unchanged.
            if(!TextUtils.isEmpty(mWebappHandler.lastUrl)){
                setURL(mWebappHandler.lastUrl);
                mWebappHandler.lastUrl = null;
            }
            
            // When fromTools is set the parent loads the url; otherwise URLPaserUtils decides
            // where the url goes.
            if(fromTools){
                super.onLoadUrl();
            }else{
                URLPaserUtils.parseURL(mActivity, getURL());
            }
            
        }
    }

    /*******************************
     * 	子类需要重写的方法-end
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // While loading, share is hidden; the menu is rebuilt only when the flag actually changes,
        // not on every progress step.
        if(newProgress != 100){
            addFlag(MASK_NOSHARE_INNER);
            if(!navbarTools.isHideFenxiang){
                navbarTools.isHideFenxiang = true;
                invalidateOptionsMenu();
            }
        }else{
            // At 100 share comes back unless the url has "wvc5=1". An empty url also leaves it
            // hidden and MASK_NOSHARE_INNER set.
            if(!TextUtils.isEmpty(view.getUrl()) && !view.getUrl().contains(WebViewRule.RULE_HIDE_SHARE_INNER)){
                removeFlag(MASK_NOSHARE_INNER);
                if(navbarTools.isHideFenxiang){
                    navbarTools.isHideFenxiang = false;
                    invalidateOptionsMenu();
                }
            }
        }

        if(newProgress == 100){
            getIHandlerProxy().onProgressFinish();
        }

        // Local file pages report 100 to the parent so no progress bar shows, and file sharing is
        // hidden.
        if (view != null && view.getUrl() != null && view.getUrl().startsWith("file")) {
            navbarTools.isHideFileShare = true;
            //处理进度条显示
            super.onProgressChanged(view, 100);
        } else {
            navbarTools.isHideFileShare = false;
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The url is stored before the parent handles the finished page, so getURL() already
        // returns the final url there.
        setURL(url);
        super.onPageFinished(view, url);
        if(!TextUtils.isEmpty(url) && !url.startsWith("file")){
        }
        LogCat.i("wrn onPageFinished", url);
    }

    @Override
    public String getPayTag() {
        return "webview";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getIActivityCallBack().onActivityResult(requestCode, resultCode, data);
    }

    //****************************************************
    /*** menu菜单功能  **/

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Edit and define bar types reuse their custom views, create them once and return true
        // without calling the parent; only the default type builds menu items.
        boolean ret = true;
        if (navbarTools.iBarType == WebappNavBarTools.BarType._barWithEdit) {
            if (navbarTools.webappEditNavbar == null) {
                navbarTools.webappEditNavbar = new TCActionbarWithEditTextView(mActivity, getCustomActionBar().getCustomView());
            }
            navbarTools.setEditNavBar(navbarTools.webappEditNavbar);
        } else if (navbarTools.iBarType == WebappNavBarTools.BarType._barDefine) {
            if (navbarTools.webappActionBar == null) {
                navbarTools.webappActionBar = new TCWebappActionBar(mActivity, getCustomActionBar().getCustomView());
                navbarTools.webappActionBar.setBackVis();
            }
            navbarTools.setWebappActionBarInfo(navbarTools.webappActionBar);
        } else {
            TCActionBarMIManager actionBarMIManager = new TCActionBarMIManager(this, menu);
            actionbarInfo = new ActionbarInfo();
            //获取右侧actionbar 包含两个item
            ArrayList<NavbarTagObject> rightTagList = navbarTools.getNavBarRightInfo();

            if (rightTagList != null && rightTagList.size() > 0) {
                // With two or more right-side tags only the first two are shown, as a pair of
                // buttons.
                if (rightTagList.size() >= 2) {
                    //如果数量大于等于2 则同时使用两个item
                    NavbarTagObject tag = rightTagList.get(0);
                    leftActionbarInfo = getActionbar(tag);
                    NavbarTagObject tag1 = rightTagList.get(1);
                    rightActionbarInfo = getActionbar(tag1);
                    ArrayList<MenuItem> itemList = actionBarMIManager.showMultiButton(leftActionbarInfo, rightActionbarInfo);
                    for (MenuItem menuItem : itemList) {
                        menuItem.setVisible(true);
                    }
                } else {
                    //如果只有1个, 则只使用一个item
                    NavbarTagObject tag = rightTagList.get(0);
                    actionbarInfo = getActionbar(tag);
                    itemMore = actionBarMIManager.showSingleButton(actionbarInfo);
                    itemMore.setVisible(true);
                }
            } else {
                // With no tags an empty item is still created and kept hidden, so itemMore is
                // never left null in this branch.
                itemMore = actionBarMIManager.showSingleButton(actionbarInfo);
                itemMore.setVisible(false);
            }
            ret = super.onCreateOptionsMenu(menu);
        }
        return ret;
    }
    // One listener is shared by every ActionbarInfo built in getActionbar; it returns false after
    // handling the click.
    private MenuItem.OnMenuItemClickListener customMenuItemListener = new MenuItem.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The toast shows on any click, before the item is identified.
            UiKit.showToast("点击分享", DiaryWebViewActivity.this);
            ArrayList<NavbarTagObject> rightTagList = navbarTools.getNavBarRightInfo();

            // item_one maps to tag index 0 and item_two to index 1. The list is re-read at click
            // time, so the current tags are used even if they changed after the menu was built.
            if (item.getItemId() == R.id.item_one) {
                if (rightTagList != null && rightTagList.size() > 0) {
                    if (rightTagList.size() >= 1) {
                        // 第一个item
                        NavbarTagObject tag = rightTagList.get(0);
                        clickMenuItem(tag);
                    }
                }
            } else if (item.getItemId() == R.id.item_two) {
                if (rightTagList != null && rightTagList.size() > 0) {
                    if (rightTagList.size() >= 2) {
                        // 第二个item
                        NavbarTagObject tag = rightTagList.get(1);
                        clickMenuItem(tag);
                    }
                }
            }
            return false;
        }
    };

    @Override
    public void setActionBarType() {
        // Cached bar views are dropped only when the type changes; the menu is rebuilt on every
        // call.
        if (navbarTools.iBarType != navbarTools.getBarType()) {
            //每次改变类型的时候去掉之前设置的状态
            navbarTools.webappEditNavbar = null;
            navbarTools.webappActionBar = null;
            // Any type other than _barWithEdit falls back to _barDefine with the default layout.
            if (WebappNavBarTools.BarType._barWithEdit.equals(navbarTools.getBarType())) {
                navbarTools.iBarType = WebappNavBarTools.BarType._barWithEdit;
                getCustomActionBar().setCustomView(R.layout.webapp_include_actionbar_with_edittext);
            }else {
                //其他类型都设置为默认的_barDefine
                navbarTools.iBarType = WebappNavBarTools.BarType._barDefine;
                getCustomActionBar().setCustomView(R.layout.webapp_include_actionbar_default);
            }
        }
        invalidateOptionsMenu();
    }
    //根据NavbarTagObject 获取一个ActionbarInfo 将其返回
    private ActionbarInfo getActionbar(NavbarTagObject tag) {
        ActionbarInfo actionbarInfo = new ActionbarInfo();
        int iconRes = WebappNavbarIconTools.getNavbarIconRes(tag.icon);
        actionbarInfo.iconRes = iconRes;
        // Values starting with "i_" are not used as button text.
        if (!TextUtils.isEmpty(tag.value) && !tag.value.startsWith("i_")) {
            actionbarInfo.title = tag.value;
        }
        // Share tags always get the share title and fall back to the default share icon when the
        // icon name maps to resource 0.
        if (NavbarTagObject.wvShare.equals(tag.tagType)) {
            actionbarInfo.title = "分享";
            if (actionbarInfo.iconRes == 0) {
                actionbarInfo.iconRes = R.drawable.selector_icon_navi_detail_share;
            }
        }
        actionbarInfo.setMenuItemClickListener(customMenuItemListener);
        return actionbarInfo;
    }

    // Checked in order: the phone tag name, then the share type, then a non-empty tag name sent
    // back to H5; a tag matching none of these does nothing.
    private void clickMenuItem(NavbarTagObject tag) {
        if ("tag_phone".equals(tag.tagname)) {
            /* 点击拨打电话功能*/
            ListDialogUtil.dailTcPhone(mActivity);
        } else if (NavbarTagObject.wvShare.equals(tag.tagType)){
            getIWebViewShare().startShare(WebSharePlatform.ALL);
        } else if (!TextUtils.isEmpty(tag.tagname)) {
            getWebappCallBackHandler().cbToH5(tag.cbPluginName, tag.cbTagName, tag.tagname, null);
        }
    }
    @Override
    public void onBackPressed() {
        // Any loading view is hidden first, and the helper is told to show close on every back
        // press.
        mWebViewLayout.hideLoading();

        NavbarTagObject navBarLeft = navbarTools.getNavBarLeftInfo();
        getIHandlerProxy().setShowClose(true);
        if (navBarLeft != null) {
            // A wvBack tag with no page history falls through to the parent's back handling.
            if (navBarLeft.tagType.equals(NavbarTagObject.wvBack) && mWebView.canGoBack()) {
                mWebView.goBack();
            } else if (navBarLeft.tagType.equals(NavbarTagObject.wvBackH5)) {
                // 交给H5处理点击事件
                getWebappCallBackHandler().cbToH5(navBarLeft.cbPluginName, navBarLeft.cbTagName, navBarLeft.tagname,null);
            } else {
                super.onBackPressed();
            }
        } else {

            // Without a left tag, history is used only if MASK_BACK was set by the url rule or
            // setSupportGoBack.
            if (isSupportGoBack() && mWebView.canGoBack()) {
                mWebView.goBack();
            }else{
                super.onBackPressed();
            }
        }
    }

    public boolean isSupportZoom() {
        return (MASK_ZOOM & mFlag) != 0;
    }
    // Sets the zoom bit and turns on pinch zoom, built-in zoom controls and wide viewport on the
    // current WebView.
    public void setSupportZoom() {
        addFlag(MASK_ZOOM);
        WebSettings settings = mWebView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
    }

    public void setSupportGoBack() {
        addFlag(MASK_BACK);
    }
    public boolean isSupportGoBack() {
        return (MASK_BACK & mFlag) != 0;
    }

    // Share shows only when neither no-share bit is set; for example mFlag 0x0004 while a page
    // loads gives false.
    public boolean isShareVisible() {
        return (MASK_NOSHARE & mFlag) == 0 && (MASK_NOSHARE_INNER & mFlag) == 0;
    }

    //============================================================================================
    // IWebapp 接口实现
    @Override
    public Handler getWebappMsgHandler() {
        // Every message this class posts (1, 16, 19, 52) goes through the helper's handler
        // returned here.
        return  getIHandlerProxy().getMsgHandler();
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
        // An empty title keeps the current one, but the bar type is still re-checked.
        if(!TextUtils.isEmpty(title)){
            mTitle = title;
        }
        setActionBarType();
    }

    @Override
    public WebappCallBackHandler getWebappCallBackHandler() {
        return webappCallBackHandler;
    }

    @Override
    public void setNavBarVisible( boolean bShowNavBar ){
        // Below API 11 the container id is looked up in the app's own resources, and from 11 in
        // the platform's. A zero id or any exception leaves visibility unchanged.
        try{
            int resId;
            if( Build.VERSION.SDK_INT  < 11 ){
                resId =	getResources().getIdentifier("abs__action_bar_container", "id", getPackageName());
            }else{
                resId = Resources.getSystem().getIdentifier("action_bar_container", "id", "android");
            }

            if( resId != 0 ){
                findViewById(resId).setVisibility(bShowNavBar?View.VISIBLE:View.GONE);
            }
        }catch(Exception e){//Don't care
        }
    }

    @Override
    public IHandlerProxy getIHandlerProxy() {
        // The same helper object fills the proxy, update-info and activity-callback roles.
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
        // Fetched from the helper on each call rather than from the navbarTools field.
        return getIHandlerProxy().getDefaultNavBarTools();
    }
    @Override
    public boolean isShow() {
        // Always reports the page as shown.
        return true;
    }
}
