/*
 * Drives one web-app screen for an IWebapp host: many steps are posted as messages to a Handler
 * created on the constructing thread, which decides whether a module loads from a local unpacked
 * package or is downloaded, and activity lifecycle events are forwarded to registered plugin
 * handlers. MSG_CHECK_LOCAL_WEBAPP runs checkLocalWebapp, and MSG_CHECK_WEBAPP_VERSION carrying an
 * UnzipPackageInfo runs checkServerVersion. That may request a server version increment guarded by
 * a 9-second timeout message, where whichever of response or timeout arrives first wins through
 * hasOverCheckVersion. The shared pInfo record gathers timings and the update outcome and is
 * reported at most once through saveWebappInstallInfo. Once onDestroy sets bDestroy, queued
 * messages are ignored.
 */
package com.qualerel.diary.web;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.qualerel.lib.core.net.Network;
import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.component.activity.web.WebViewLayout;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.component.module.http.HttpService;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.timedump.DateGetter;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.webapp.WebappCache;
import com.qualerel.lib.serv.module.webapp.WebappConstant;
import com.qualerel.lib.serv.module.webapp.bundledata.WebViewBundle;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.entity.http.reqbody.SaveClientCrashReqBody;
import com.qualerel.lib.serv.module.webapp.entity.http.resbody.GetWebappVersionIncrementPackageResBody;
import com.qualerel.lib.serv.module.webapp.entity.pkgobject.PackageUpdateInfo;
import com.qualerel.lib.serv.module.webapp.entity.pkgobject.UnzipPackageInfo;
import com.qualerel.lib.serv.module.webapp.entity.webservice.WebappParameter;
import com.qualerel.lib.serv.module.webapp.plugin.IWebappPlugin;
import com.qualerel.lib.serv.module.webapp.plugin.log.LogCatManger;
import com.qualerel.lib.serv.module.webapp.utils.CheckURLTask;
import com.qualerel.lib.serv.module.webapp.utils.GetDataTools;
import com.qualerel.lib.serv.module.webapp.utils.WebappCallbackDispatcher;
import com.qualerel.lib.serv.module.webapp.utils.WebappJsInterfaceHandler;
import com.qualerel.lib.serv.module.webapp.utils.WhiteListTools;
import com.qualerel.lib.serv.module.webapp.utils.handler.IActivityCallBack;
import com.qualerel.lib.serv.module.webapp.utils.handler.IDestroyHandler;
import com.qualerel.lib.serv.module.webapp.utils.handler.IH5CallBack;
import com.qualerel.lib.serv.module.webapp.utils.handler.IHandlerProxy;
import com.qualerel.lib.serv.module.webapp.utils.handler.IInstanceStateHandler;
import com.qualerel.lib.serv.module.webapp.utils.handler.IUpdateInfo;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;
import com.qualerel.lib.serv.module.webapp.utils.pak.H5FileUtils;
import com.qualerel.lib.serv.module.webapp.utils.pak.WebAppDownloader;
import com.qualerel.lib.serv.module.webapp.utils.pak.WebappPackageCheckTools;
import com.qualerel.lib.serv.module.webapp.utils.pak.WebappVersionTools;
import com.qualerel.lib.serv.module.webapp.view.navbar.WebappImController;
import com.qualerel.lib.serv.module.webapp.view.navbar.WebappNavBarTools;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.ui.dialog.LoadingDialog;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.entity.ResponseContent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Class WebappHandler
 * 1.维护Handler
 * 2.增加复写方法
 * 3.injectJsInterface(String _url)
 * 4.WebappImController
 * 5.网络请求
 */
public class WebappHandler implements IUpdateInfo, IHandlerProxy, IActivityCallBack {

    /**
     * Host screen that every lazily built helper in this class receives; set once in init and
     * assumed non-null by most methods.
     */
    private IWebapp iWebapp; // Activity界面实例(复写对象)
    /**
     * Built in init by getHandler, so it is bound to the looper of the thread that constructs this
     * object; plugins reach it through getMsgHandler.
     */
    private Handler mMsgHandler;// Handler对象

    /**
     * Message "what" codes handled by the switch in getHandler's handleMessage; a code not in that
     * switch only logs an "unhandler" line.
     */
    public final static int MSG_UPDATE_TITLE = 1; // 更新标题
    public final static int MSG_REFRESH_WEBVIEW = 3; // 刷新Webview

    public final static int MSG_URL_LOAD = 19;
    public final static int MSG_SHOW_LOAD_MESSAGE = 22;
    public final static int MSG_LOAD_WEBVIEW = 23;
    public final static int MSG_URL_RELOAD = 24;
    public static long lStart;
    public final static int MSG_ALIPAY_CB = 51;
    public final static int MSG_SAVE_CLIENT_CRASH = 52;
    public final static int MSG_SHARED_WITH_STATUS = 58;// tag_share新模式回调

    // newcheck
    public final static int MSG_CHECK_WEBAPP_VERSION = 15;
    /**
     * Read by checkLocalWebapp, checkServerVersion, refreshWebView and showDownloadTips, which
     * update the load view only while this is View.VISIBLE.
     */
    private int loadingViewVisibility = View.VISIBLE;
    public final static int MSG_CHECK_LOCAL_WEBAPP = 16;
    public final static int MSG_SWITCH_HANDLER_V2 = 64;
    /**
     * Mark of this web-app instance; passed to URLPaserUtils.parseURL and stored in
     * WebappCache.mapWebappReqCode so activity results can be routed back here.
     */
    private String webappMark;

    /**
     * Latch read and set only through hasOverCheckVersion; once true, later version-check
     * callbacks and the timeout return early.
     */
    private boolean bSetVersion;//hasOverCheckVersion
    public final static int MSG_VERSION_CHECK_TIMEROUT = 61;
    public final static int MSG_DELAY_CHECK_PROJECT = 62;
    public final static int MSG_CHECK_COMPONENT_INIT_CALLBACK = 63;
    public final static int MSG_SAVE_WEBAPP_LOG = 65;


    /**
     * Per-load record of module name, versions, sizes, timings and update outcome; modelName is
     * cleared on the skip paths so saveWebappInstallInfo will not report it.
     */
    public PackageUpdateInfo pInfo = new PackageUpdateInfo();
    public WebViewBundle webViewBundle;

    public String lastUrl;

    /**
     * Set first in onDestroy; handleMessage and onActivityResult check it to ignore late work.
     */
    private boolean bDestroy = false;

    private WebappCallbackDispatcher webappCallbackDispatcher;

    private LoadingDialog mLoadingDialog;
    private WebappNavBarTools webappNavBarTools;
    private WebappImController webappImController;

    private IH5CallBack iH5CallBack = null;
    private WebAppDownloader webAppDownloader;

    private HttpService baseService;

    /**
     * Makes injectJsInterface register the JS interface at most once per handler.
     */
    private boolean bInject = false;
    /**
     * Makes checkURLCode start its CheckURLTask at most once per handler.
     */
    private boolean bCheckUrlCode = false;
    private String tcwvshare;

    /**
     * Plugins waiting for an activity result, keyed by String.valueOf(requestCode); filled by
     * beforeActivityForResult, read by onActivityResult, cleared by clearData.
     */
    private HashMap<String, IWebappPlugin> mapWebappCallBackHandler = new HashMap<>();

    @Override
    public String getTcwvshare() {
        return tcwvshare;
    }

    @Override
    public void setTcwvshare(String tcwvshare) {
        this.tcwvshare = tcwvshare;
    }

    @Override
    public void setLoadingViewVisibility(int loadingViewVisibility) {
        // Any non-visible value hides the loading view and disables the progress bar right away;
        // later load-view updates are then skipped because the stored field is no longer VISIBLE.
        if (loadingViewVisibility != View.VISIBLE) {
            iWebapp.getWebViewLayout().hideLoading();
            iWebapp.getWebViewLayout().disableProgressBar();
        }
        this.loadingViewVisibility = loadingViewVisibility;
    }

    @Override
    public IH5CallBack getIH5CallBack() {
        return iH5CallBack;
    }

    @Override
    public void setIH5CallBack(IH5CallBack iH5CallBack) {
        this.iH5CallBack = iH5CallBack;
    }

    /**
     * 提供给插件调用
     *
     * @return WebViewBundle
     */
    @Override
    public WebViewBundle getWebViewBundle() {
        return webViewBundle;
    }

    @Override
    public void setWebViewBundle(WebViewBundle wvBundle) {
        this.webViewBundle = wvBundle;
    }

    @Override
    public void setMark(String mark) {
        this.webappMark = mark;
    }

    @Override
    public String getMark() {
        return webappMark;
    }

    @Override
    public void onProgressFinish() {
        // Fans the progress-finished event out to every instance-state handler registered on the
        // host's callback handler.
        ArrayList<IInstanceStateHandler> iInstanceStateHandlerArrayList = iWebapp.getWebappCallBackHandler().getListInstanceStateHandler();
        for (IInstanceStateHandler iInstanceState : iInstanceStateHandlerArrayList) {
            iInstanceState.onProgressFinish();
        }
    }

    @Override
    public void setShowClose(boolean showClose) {
        getDefaultNavBarTools().bShowClose = showClose;
    }

    @Override
    public synchronized WebappImController getWebappImController() {
        if (this.webappImController == null) {
            this.webappImController = new WebappImController(iWebapp);
        }
        return webappImController;
    }

    public WebappHandler(IWebapp iWebapp) {
        init(iWebapp, null);
    }

    public WebappHandler(IWebapp iWebapp, String _url) {
        init(iWebapp, _url);
    }

    /**
     * Shared by both constructors; the handler must be built before injectJsInterface or any other
     * code can post messages.
     */
    private void init(IWebapp iWebapp, String _url) {
        this.iWebapp = iWebapp;
        this.mMsgHandler = getHandler();
        if (TextUtils.isEmpty(_url) || _url.startsWith("file")) {
            getDefaultNavBarTools().canShowClose = false;
        }
        injectJsInterface(_url);
    }

    /**
     * 注册JS接口方法,此方法分信任和不信任2种情况
     */
    @Override
    public void injectJsInterface(String _url) {
        // 如果为本地文件执行注入,信任域名执行注入
        if (!bInject && (TextUtils.isEmpty(_url) || WhiteListTools.bTrust(_url))) {
            // A null or empty URL (the one-argument constructor) counts as trusted, so the JS
            // interface is injected; an http URL is injected only if WhiteListTools.bTrust accepts
            // it.
            bInject = true;
            WebappJsInterfaceHandler.initJsInterfaceHandler(iWebapp); // webView注册JS接口方法
            LogCat.e("wrn inject js", "true");
        }
    }

    /**
     * Synchronized lazy creation of the dispatcher that owns the nav bar, pay and web callback
     * handlers used by handleMessage.
     */
    public synchronized WebappCallbackDispatcher getWebappCallbackDispatcher() {
        if (this.webappCallbackDispatcher == null) {
            this.webappCallbackDispatcher = new WebappCallbackDispatcher(iWebapp);
        }
        return webappCallbackDispatcher;
    }

    /**
     * 提供给plugin 调用
     *
     * @return WebappNavBarTools
     */
    @Override
    public WebappNavBarTools getDefaultNavBarTools() {
        // Lazy and unsynchronized; the same instance receives the canShowClose and bShowClose
        // flags and the clearNavBar calls.
        if (this.webappNavBarTools == null) {
            this.webappNavBarTools = new WebappNavBarTools(iWebapp);
        }
        return webappNavBarTools;
    }


    /**
     * Lazily rebuilt after cancelRequest sets it to null, so requests made after a cancel get a
     * fresh service.
     */
    private HttpService getBaseService() {
        if (this.baseService == null) {
            this.baseService = new HttpService(iWebapp.getWebappActivity());
        }
        return baseService;
    }

    /**
     * 提供给plugin 调用
     * (getWebappMsgHandler)
     *
     * @return HANDLER
     */
    @Override
    public Handler getMsgHandler() {
        return mMsgHandler;
    }

    /**
     * 替换"&quot;","&lt;","&gt"等关键字
     * @param _str 待处理字符串
     */
    private String formatStrFromInnerHTML(String _str) {
        // Null or empty input is returned unchanged; otherwise the five entities are replaced in
        // this order, e.g. "&quot;Hi&quot;&nbsp;x" becomes "\"Hi\" x". The patterns hold no regex
        // metacharacters, so replaceAll matches them literally.
        if (!TextUtils.isEmpty(_str)) {
            _str = _str.replaceAll("&quot;", "\"");
            _str = _str.replaceAll("&amp;", "&");
            _str = _str.replaceAll("&lt;", "<");
            _str = _str.replaceAll("&gt;", ">");
            _str = _str.replaceAll("&nbsp;", " ");
        }
        return _str;
    }

    /**
     * Handler
     */
    private Handler getHandler() {
        // Anonymous Handler created with the no-argument constructor, so it uses the current
        // thread's looper; all UI work below therefore runs on that thread.
        return new Handler() {
            // 消息传递方法
            @Override
            public void handleMessage(Message msg) {
                // Drops every message once the host is missing, its activity is finishing, or
                // onDestroy has run, so delayed messages such as the version timeout cannot touch
                // a dead screen.
                if (iWebapp == null || iWebapp.getWebappActivity().isFinishing() || bDestroy) {
                    return;
                }
                switch (msg.what) {
                    case MSG_SHARED_WITH_STATUS: {
                        getWebappCallbackDispatcher().getNavBarCallBackHandler()
                                .respShared(msg);
                    }
                    break;
                    case MSG_ALIPAY_CB:
                        getWebappCallbackDispatcher().getPayCallBackHandler()
                                .alipayCB(msg);
                        break;
                    case MSG_SAVE_CLIENT_CRASH:
                        saveClientCrash(msg);
                        break;
                    case MSG_SWITCH_HANDLER_V2:
                        getWebappCallbackDispatcher().switchHandlerV2(msg);
                        break;
                    case MSG_UPDATE_TITLE:// 更新标题
                    {
                        String mTitle = (String) msg.obj;
                        // Page titles may arrive with HTML entities; they are decoded before being
                        // shown in the nav bar.
                        mTitle = formatStrFromInnerHTML(mTitle);
                        iWebapp.setNavbarFromH5(mTitle);
                    }
                    break;
                    case MSG_URL_LOAD:
                        // Resets per-page state before a new URL is shown: web callback mark,
                        // share entity, nav bar and, if created, the IM controller.
                        getWebappCallbackDispatcher().getWebCallBackHandler()
                                .clearWebviewMark();
                        iWebapp.getIWebViewShare().clearShareEntity();
                        getDefaultNavBarTools().clearNavBar();
                        if (webappImController != null) {
                            webappImController.onDestroy();
                        }
                        break;
                    case MSG_CHECK_LOCAL_WEBAPP:
                        // 确保加载项被加载
                        checkLocalWebapp(msg);

                        break;
                    case MSG_CHECK_WEBAPP_VERSION:
                        checkServerVersion(msg);
                        break;
                    case MSG_SHOW_LOAD_MESSAGE:
                        // Guards the cast; any obj that is not a String is ignored.
                        if (msg.obj != null && msg.obj instanceof String) {
                            LogCat.i("wrn load", "msg:" + msg.obj);
                            showDownloadTips((String) msg.obj);
                        }
                        break;
                    case MSG_REFRESH_WEBVIEW:// 刷新Webview
                        // Reloads the page by loading its own current URL; nothing happens if the
                        // WebView has no URL yet.
                        if (iWebapp != null && iWebapp.getWebView() != null
                                && !TextUtils.isEmpty(iWebapp.getWebView().getUrl())) {
                            iWebapp.getWebView().loadUrl(iWebapp.getWebView().getUrl());
                        }
                        break;
                    case MSG_LOAD_WEBVIEW:// 刷新Webview
                        // Only a DownLoadErrType payload triggers refreshWebView; other payloads
                        // are ignored.
                        if (msg.obj != null && msg.obj instanceof WebAppDownloader.DownLoadErrType) {
                            LogCat.i("wrn load", "errType:" + msg.obj);
                            refreshWebView((WebAppDownloader.DownLoadErrType) msg.obj);
                        }
                        break;
                    case MSG_URL_RELOAD:// 加载指定URL
                        // The nav bar is cleared even when the URL turns out to be empty and
                        // nothing is loaded.
                        getDefaultNavBarTools().clearNavBar();
                        String loadU = (String) msg.obj;
                        if (iWebapp != null && iWebapp.getWebView() != null
                                && !TextUtils.isEmpty(loadU)) {
                            iWebapp.getWebView().loadUrl(loadU);
                        }
                        break;

                    case MSG_VERSION_CHECK_TIMEROUT:
                        // Posted 9 s after a version request starts. With no usable local version
                        // (empty or "0") it does nothing, because refreshing would find no package
                        // to show.
                        if (pInfo == null || TextUtils.isEmpty(pInfo.version)
                                || "0".equals(pInfo.version))
                            break;

                        // If the server answer already arrived, hasOverCheckVersion returns true
                        // and the timeout is ignored; otherwise it records _checkTimeOut and loads
                        // whatever local package exists.
                        if (hasOverCheckVersion()) {
                            break;
                        }
                        LogCat.i("wrn ", "check time out");
                        setCheckVersionInfo(null, PackageUpdateInfo.EUpdateType._checkTimeOut);
                        refreshWebView(WebAppDownloader.DownLoadErrType._None);
                        break;
                    case MSG_SAVE_WEBAPP_LOG:
                        LogCatManger.getInstance().switchLog(iWebapp, msg);
                        break;
                    default:
                        LogCat.e("wrn webapp", "unhandler id=" + msg.what);
                        break;
                }

            }
        };
    }

    /**
     * 检查本地加载项，非文件模式时直接下载
     */
    private void checkLocalWebapp(Message msg) {
        // Shows the loading state before checking; skipped when the host asked for the loading
        // view to stay hidden.
        if (loadingViewVisibility == View.VISIBLE) {
            iWebapp.getWebViewLayout().updateLoadView(null,
                    WebViewLayout.LoadViewState._Visible, null);
        }
        // A retry from refreshWebView sends an empty message, whose data bundle holds no
        // "webViewBundle"; the existing field is then reused. A new bundle only replaces the field
        // when it names a module.
        WebViewBundle wvBundle = (WebViewBundle) msg
                .getData().getSerializable("webViewBundle");
        if (wvBundle != null
                && !TextUtils.isEmpty(wvBundle.modelName)) {
            webViewBundle = wvBundle;
        }
        getDefaultNavBarTools().canShowClose = false;
        if (webViewBundle != null
                && !TextUtils.isEmpty(webViewBundle.modelName)) {
            // File modes serve an unpacked package from local storage; any other open type
            // downloads the module zip directly.
            if (WebViewBundle.FILE_MODE.equals(webViewBundle.openType)
                    || WebViewBundle.FILE2_MODE.equals(webViewBundle.openType)) {
                // When the package tools refuse a local check (logged as already checking),
                // modelName is cleared so nothing is reported, and the page is shown from whatever
                // is on disk.
                if (!WebappPackageCheckTools.getInstance().
                        canCheckLocalWebapp(webViewBundle.modelName)) {
                    LogCat.i("wrn no check", webViewBundle.modelName
                            + " checking");
                    pInfo.modelName = null;
                    refreshWebView(WebAppDownloader.DownLoadErrType._None);
                    return;
                }
                // Stamps the start of the load so later timings in pInfo can be measured from it.
                pInfo.lastTime = SystemClock.elapsedRealtime();
                pInfo.modelName = webViewBundle.modelName;
                WebappVersionTools.getInstance().checkLocalWebappVersion(
                        iWebapp, webViewBundle.modelName);
            } else {
                // Appending the current time as a "v" query parameter makes each download URL
                // differ.
                String zipUrl = 
                        // +包名
                        "http://203.0.113.10:8010/youlun/urltest/zip/" + webViewBundle.modelName+".zip" +
                                "?v=" +
                                // +时间戳
                                DateGetter.getInstance().timeMillis();
                // Direct download with no MD5, version 0 and isVersionUpdate false, unlike the
                // server-driven update in getWebappVersionIncrement.
                startDownload("", 0, zipUrl, false);
            }
        }
    }

    /**
     * Handles the result of the local package check carried as an UnzipPackageInfo and chooses
     * between skipping, loading locally or asking the server for an update.
     */
    private void checkServerVersion(Message msg) {
        if (loadingViewVisibility == View.VISIBLE) {
            iWebapp.getWebViewLayout().updateLoadView(null,
                    WebViewLayout.LoadViewState._Visible, null);
        }
        if (msg.obj != null && msg.obj instanceof UnzipPackageInfo) {
            UnzipPackageInfo unzipPackageInfo = (UnzipPackageInfo) msg.obj;
            String model = unzipPackageInfo.modelName;
            String version = unzipPackageInfo.localVersion;
            // Copies the local package state into pInfo before any branch so every outcome reports
            // it; unzipTime comes from pInfo.getTime().
            pInfo.isLocalUnZip = unzipPackageInfo.isLocalUnZip;
            pInfo.localPackageSize = unzipPackageInfo.localPackageSize;
            pInfo.version = version;
            pInfo.unzipTime = pInfo.getTime();
            String netWorkState = Network.getNetWorkType(iWebapp.getWebappActivity());
            // First branch: when bCheckServerVersion is true for the model, the server check is
            // skipped, modelName is cleared so no install report is sent, and the page loads.
            if (WebappVersionTools.getInstance().bCheckServerVersion(model)) {
                pInfo.modelName = null;
                refreshWebView(WebAppDownloader.DownLoadErrType._None);
            } else if (!TextUtils.isEmpty(version) && !"0".equals(version)
                    && "2G".equalsIgnoreCase(netWorkState)) {
                setPackageUpdateInfo(PackageUpdateInfo.EUpdateType._2GIgnoreCheke);
                refreshWebView(WebAppDownloader.DownLoadErrType._None);
            } else
                // 该模块需要进行模块检查
                if (!WebappPackageCheckTools.getInstance().bNeedCheckServerVersion(model, version)) {
                    LogCat.i("wrn no check", model
                            + " needn't check version");
                    setPackageUpdateInfo(PackageUpdateInfo.EUpdateType._perCheckFinish);
                    refreshWebView(WebAppDownloader.DownLoadErrType._None);
                } else {
                    getWebappVersionIncrement(model, version);
                }
        }
    }

    /**
     * 检查URLCode，会弹出异常检查页面
     *
     * @param urlStr url网址
     */
    public void checkURLCode(String urlStr) {
        // Runs at most once per handler and only for URLs starting with "http", which covers both
        // http and https.
        if (!bCheckUrlCode && !TextUtils.isEmpty(urlStr) && urlStr.startsWith("http")) {
            bCheckUrlCode = true;
            CheckURLTask checkURLTask = new CheckURLTask();
            checkURLTask.execute(urlStr);
        }
    }

    @Override
    public void sendH5CallToHandler(IWebapp iWebapp, H5CallContent h5CallContent) {
        // Wraps an H5 call as MSG_SWITCH_HANDLER_V2 and posts it to the handler of the passed
        // host, whose handleMessage passes it to the dispatcher's switchHandlerV2; any exception
        // while posting is swallowed.
        try {
            Message msg = Message.obtain();
            msg.what = MSG_SWITCH_HANDLER_V2;
            msg.obj = h5CallContent;
            iWebapp.getWebappMsgHandler().sendMessage(msg);
        } catch (Exception e) {
        }
    }

    /**
     * 上报客户端崩溃信息
     *
     * @param msg
     */
    private void saveClientCrash(Message msg) {
        // The request body arrives in the message's data bundle under "obj"; device model, OS
        // release, app version and network type are filled in here before it is sent.
        SaveClientCrashReqBody reqBody = (SaveClientCrashReqBody) msg
                .getData().getSerializable("obj");

        String device_model = Build.MODEL; // 手机型号
        String version_release = Build.VERSION.RELEASE; // android系统版本号
        String netWork = Network.getNetWorkType(TongChengDiaryApplication
                .getInstance());

        reqBody.clientType = "2";
        reqBody.deviceName = device_model;
        reqBody.oSName = version_release;
        reqBody.clientVersion = Config.versionNumber;
        reqBody.network = netWork;

        // Sent through the shared HttpService with no dialog and no listener, so the outcome is
        // not observed.
        Requester requester = RequesterFactory.create(iWebapp.getWebappActivity(),
                new WebService(
                        WebappParameter.SAVE_CLIENT_CRASH), reqBody);
        sendRequestWithNoDialog(requester, null);
    }

    private void setCheckVersionTimer() {
        // Starts the 9000 ms race that MSG_VERSION_CHECK_TIMEROUT and the request callbacks settle
        // through hasOverCheckVersion.
        mMsgHandler.sendEmptyMessageDelayed(MSG_VERSION_CHECK_TIMEROUT,
                9000L);
    }

    /**
     * 是否检查过版本，有则进入在升级判断
     *
     * @return
     */
    private synchronized boolean hasOverCheckVersion() {
        boolean bTmp = bSetVersion;
        if (pInfo != null && !TextUtils.isEmpty(pInfo.version)
                && !"0".equals(pInfo.version)) {
            bSetVersion = true;
        }
        return bTmp;
    }

    /**
     * 获取线上新插件，有错误统一处理
     *
     * @param modelName
     * @param version
     */
    private void getWebappVersionIncrement(String modelName, String version) {
        // The timer is armed before the request so a slow or lost response still leads to a page
        // load.
        setCheckVersionTimer(); // 定时
        Requester requester = GetDataTools.buildCheckModelVersionRequester(modelName,
                version);
        sendRequestWithNoDialog(requester, new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                // 检验更新
                if (hasOverCheckVersion() || response == null) {
                    return;
                }
                ResponseContent<GetWebappVersionIncrementPackageResBody> responseContent =
                        response.getResponseContent(GetWebappVersionIncrementPackageResBody.class);
                if (responseContent == null) {
                    return;
                }
                GetWebappVersionIncrementPackageResBody resBody = responseContent.getBody();
                if (resBody == null) {
                    return;
                }
                // 下载URL及文件MD5值
                String downloadUrl = resBody.filePath;
                String fileMd5 = resBody.md5;
                String dataVersion = resBody.dataVersion;
                // A server version marks the check as a found update; the package is then
                // downloaded with its MD5 and the version parsed as an int.
                pInfo.zipSize = resBody.zipSize;
                setCheckVersionInfo(dataVersion, null);
                startDownload(fileMd5, Integer.valueOf(dataVersion),
                        downloadUrl, true);
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                if (hasOverCheckVersion()) {
                    return;
                }
                // 检查版本更新失败
                if (response.getRspType().equals("0")
                        && response.getRspCode().equals("0001")) {
                    WebappVersionTools.getInstance().saveCheckServerVersionTime(webViewBundle.modelName);
                    setCheckVersionInfo(null, PackageUpdateInfo.EUpdateType._hasntUpdate);
                } else {
                    setCheckVersionInfo(null, PackageUpdateInfo.EUpdateType._getUpdateErr);
                }
                refreshWebView(WebAppDownloader.DownLoadErrType._checkVersionFail);
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                if (hasOverCheckVersion()) {
                    return;
                }
                // Network or transport failure records _getUpdateErr and falls back to the local
                // package, as the business-error path does.
                setCheckVersionInfo(null, PackageUpdateInfo.EUpdateType._getUpdateErr);
                refreshWebView(WebAppDownloader.DownLoadErrType._checkVersionFail);
            }
        });
    }

    /**
     * Records when the check finished. A non-empty server version is only stored and not yet
     * reported; otherwise the given update type is stored and the install info is reported.
     */
    private void setCheckVersionInfo(String serverVersion,
                                     PackageUpdateInfo.EUpdateType updateType) {
        pInfo.checkTime = pInfo.getTime();
        // 存在在服务器上的升级版本，错误升级该版本为空
        if (!TextUtils.isEmpty(serverVersion)) {
            pInfo.serviceVersion = serverVersion;
        } else {
            pInfo.eUpdateType = updateType;
            saveWebappInstallInfo();
        }
    }

    /**
     * 上报加载项安装信息（只上报一次）
     */
    private void saveWebappInstallInfo() {
        // One-shot report per handler: requires a bundle, a non-empty modelName and bSave still
        // false, and is only posted when the remote switch list has saveWebappInstallInfo equal to
        // "1".
        if (pInfo != null && webViewBundle != null
                && !pInfo.bSave && !TextUtils.isEmpty(pInfo.modelName)) {
            // bSave is set before the switch check, so a report skipped by the switch is never
            // retried.
            pInfo.bSave = true;
            if (MemoryCache.Instance.getSwitchList() != null
                    && "1".equals(MemoryCache.Instance.getSwitchList().saveWebappInstallInfo)) {
                pInfo.toString();
                TransferAPM2Trend.postWebappData(pInfo);
            }
        }
    }

    @Override
    public void setPackageUpdateInfo(PackageUpdateInfo.EUpdateType updateType) {
        // Null is ignored. _downFinish only stamps downTime and does not report; _downErr,
        // _unzipFinish, _unzipErr and every other type set their fields and then trigger the
        // one-shot install report.
        if (updateType != null) {
            if (updateType == PackageUpdateInfo.EUpdateType._downFinish) {
                pInfo.downTime = pInfo.getTime();
            } else {
                if (updateType == PackageUpdateInfo.EUpdateType._downErr) {
                    pInfo.eUpdateType = updateType;
                    pInfo.downTime = pInfo.getTime();
                } else if (updateType == PackageUpdateInfo.EUpdateType._unzipFinish) {
                    pInfo.downUnzipTime = pInfo.getTime();
                } else if (updateType == PackageUpdateInfo.EUpdateType._unzipErr) {
                    pInfo.eUpdateType = updateType;
                    pInfo.downUnzipTime = pInfo.getTime();
                } else {
                    pInfo.eUpdateType = updateType;
                }
                saveWebappInstallInfo();
            }
        }
    }

    @Override
    public void refreshWebView(WebAppDownloader.DownLoadErrType errType) {
        // Without a bundle nothing happens. The module directory under the web-app dir decides
        // between loading and showing the error view.
        if (webViewBundle != null) {
            String path = H5FileUtils.getWebappDir(iWebapp.getWebappActivity())
                    + "/" + webViewBundle.modelName;
            File file = new File(path);
            if (file.exists()) {
                mMsgHandler.sendEmptyMessage(MSG_URL_LOAD);
                URLPaserUtils.parseURL(iWebapp.getWebappActivity(), "file://"
                        + H5FileUtils.getWebappDir(iWebapp.getWebappActivity()) + "/"
                        + webViewBundle.openPath, webappMark);
            } else {
                if (loadingViewVisibility == View.VISIBLE) {
                    // The error view's retry posts an empty MSG_CHECK_LOCAL_WEBAPP, which reuses
                    // the stored webViewBundle and starts the check again.
                    iWebapp.getWebViewLayout().updateLoadView(null,
                            WebViewLayout.LoadViewState._Error,
                            new WebViewLayout.OnLoadViewListener() {
                                @Override
                                public void onRetry(View view) {
                                    getMsgHandler().
                                            sendEmptyMessage(MSG_CHECK_LOCAL_WEBAPP);
                                }
                            });
                }
            }
        }
    }


    @Override
    public void showDownloadTips(String str) {
        // Shows the given text in the visible load view; skipped when loading visibility was
        // turned off.
        if (loadingViewVisibility == View.VISIBLE) {
            iWebapp.getWebViewLayout().updateLoadView(str,
                    WebViewLayout.LoadViewState._Visible, null);
        }
    }

    private void startDownload(String md5, int version, String mDownloadUrl,
                               boolean isVersionUpdate) {
        // One downloader per handler, created on first use and cancelled through deleteTask in
        // onDestroy.
        if (webAppDownloader == null) {
            webAppDownloader = new WebAppDownloader(iWebapp);
        }
        // Uses the stored bundle's modelName as the target module, so webViewBundle must be set
        // before any download starts.
        webAppDownloader.downloadZipFile(md5, version, mDownloadUrl,
                webViewBundle.modelName, isVersionUpdate);
    }

    private void startActivityForResult(Intent intent, int requestCode) {
        // Records which web-app instance issued the request code before starting the activity.
        if (!TextUtils.isEmpty(webappMark)) {
            WebappCache.mapWebappReqCode
                    .put(requestCode, webappMark);
        }
        iWebapp.getWebappActivity().startActivityForResult(intent,
                requestCode);
    }

    /**
     * 界面跳转前动作
     *
     * @param iWebappPlugin 回调的插件对象
     * @param reqCode
     */
    @Override
    public void beforeActivityForResult(IWebappPlugin iWebappPlugin, int reqCode) {
        // Stores this instance's mark for the request code in the shared cache and remembers the
        // plugin, so onActivityResult can hand the result back to it.
        if (!TextUtils.isEmpty(webappMark)) {
            WebappCache.mapWebappReqCode
                    .put(reqCode, webappMark);
        }
        mapWebappCallBackHandler.put(String.valueOf(reqCode),
                iWebappPlugin);
    }

    /**
     * Activity onCreate
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only restores after process recreation: lastUrl is read back from the key written in
        // onSaveInstanceState, and the bundle goes to every instance-state handler; any exception
        // is swallowed.
        if (savedInstanceState != null) {
            try {
                lastUrl = (String) savedInstanceState.getSerializable("lastUrl");
                ArrayList<IInstanceStateHandler> iInstanceStateHandlerArrayList =
                        iWebapp.getWebappCallBackHandler().getListInstanceStateHandler();
                for (IInstanceStateHandler iInstanceState : iInstanceStateHandlerArrayList) {
                    iInstanceState.onCreate(savedInstanceState);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Activity onSaveInstanceState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The current URL is saved only when the WebView has one; each instance-state handler then
        // adds its own state to the same bundle.
        if (iWebapp.getWebView() != null
                && !TextUtils.isEmpty(iWebapp.getWebView().getUrl())) {
            outState.putSerializable("lastUrl", iWebapp.getWebView()
                    .getUrl());
        }

        ArrayList<IInstanceStateHandler> iInstanceStateHandlerArrayList = iWebapp.getWebappCallBackHandler().getListInstanceStateHandler();
        for (IInstanceStateHandler iInstanceState : iInstanceStateHandlerArrayList) {
            iInstanceState.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 1234 reloads the current page and bypasses the destroy check and plugin
            // routing below.
            case 1234: // 重新加载当前页面
                if (iWebapp != null && iWebapp.getWebView() != null
                        && !TextUtils.isEmpty(iWebapp.getWebView().getUrl())) {
                    iWebapp.getWebView().loadUrl(iWebapp.getWebView().getUrl());
                }
                break;
            default:
                // Results arriving after finish or destroy are dropped.
                if (iWebapp.getWebappActivity().isFinishing() || bDestroy) {
                    return;
                }
                // The host's callback handler gets the first try; only if it returns false is the
                // plugin registered under this request code asked.
                if (!iWebapp.getWebappCallBackHandler().webappCallback(
                        requestCode, resultCode, data)) {
                    IWebappPlugin callBackHandler = mapWebappCallBackHandler
                            .get(String.valueOf(requestCode));
                    if (callBackHandler != null) {
                        callBackHandler.onActivityResult(requestCode,
                                resultCode, data);
                    }
                }
                break;
        }

    }

    // 取消所有网络请求
    private void cancelRequest() {
        // Cancels pending requests and drops the service, so a later request builds a new one
        // through getBaseService.
        if (baseService != null) {
            baseService.cancelAllRequest();
            baseService = null;
        }
    }

    @Override
    public void onDestroy() {
        // Flag first so that messages already queued are ignored by handleMessage while teardown
        // runs.
        bDestroy = true;
        iH5CallBack = null;
        iWebapp.getWebViewLayout().destroyWebView();
        if (webAppDownloader != null) {
            webAppDownloader.deleteTask();
        }
        cancelRequest();
        if (TongChengDiaryApplication.getInstance().activityList != null) {
            TongChengDiaryApplication.getInstance().activityList.clear();
        }
        // Marks the load as cancelled; saveWebappInstallInfo is one-shot, so this only reports if
        // no earlier outcome was reported.
        pInfo.eUpdateType = PackageUpdateInfo.EUpdateType._updateCancel;
        saveWebappInstallInfo();
        submitCompRecord();
        // Each destroy handler is notified once and the list is then emptied so none runs twice.
        ArrayList<IDestroyHandler> iDestroyHandlersList = iWebapp.getWebappCallBackHandler().getListDestroyHandler();
        for (IDestroyHandler iDestroyHandler : iDestroyHandlersList) {
            iDestroyHandler.onDestroy();
        }
        iDestroyHandlersList.clear();
        clearData();
        LogCat.i("wrn webapp", "webapp onDestroy");

    }

    /**
     * 清理缓存
     */
    private void clearData() {
        // Drops plugin references and every registered callback on the host so they are not kept
        // past destroy.
        mapWebappCallBackHandler.clear();
        iWebapp.getWebappCallBackHandler().clearAllCb();
    }

    /**
     * Last visibility sent to H5: -1 before any, 0 after pause, 1 after resume; the first pause or
     * resume therefore always notifies.
     */
    private int iShowWebview = -1;

    /**
     * Activity onPause
     */
    @Override
    public void onPause() {
        // Sends tag_isStop "true" only on a change, e.g. two pauses in a row send it once.
        if (iShowWebview != 0) {
            iShowWebview = 0;
            iWebapp.getWebappCallBackHandler()
                    .cbToH5("_tc_web_bar", "tag_isStop", null, null, "true");
        }
        submitCompRecord();
    }

    /**
     * 统计上传依赖状态
     */
    private void submitCompRecord() {
        // Reports the global component success and failure counters and the failed URL, then
        // resets them, so each report covers the period since the previous pause or destroy.
        String modelName = null;
        if (webViewBundle != null)
            modelName = webViewBundle.modelName;
        TransferAPM2Trend.postCompRecord(
                String.valueOf(WebappConstant.sucCompRes),
                String.valueOf(WebappConstant.failCompRes),
                WebappConstant.unComUrl, modelName);
        WebappConstant.sucCompRes = 0;
        WebappConstant.failCompRes = 0;
        WebappConstant.unComUrl = null;
    }

    /**
     * Activity onResume
     */
    @Override
    public void onResume() {
        // Sends tag_isStop "false" only on a change from the last state; then reopens any pending
        // URL through the web callback handler and resumes the IM controller if it exists.
        if (iShowWebview != 1) {
            iShowWebview = 1;
            iWebapp.getWebappCallBackHandler()
                    .cbToH5("_tc_web_bar", "tag_isStop", null, null, "false");
        }
        getWebappCallbackDispatcher().getWebCallBackHandler().open_newurl(null);

        if (webappImController != null) {
            webappImController.onResume();
        }

    }


    @Override
    public boolean isDestroy() {
        return bDestroy;
    }

    /**
     * Activity onNewIntent
     *
     * @param intent
     */
    @Override
    public void onNewIntent(Intent intent) {
        // Delegates the new intent to the web callback handler of the lazily created dispatcher.
        getWebappCallbackDispatcher().getWebCallBackHandler().onNewIntent(intent);
    }


    /**
     * 通用网络请求
     *
     * @param requester .
     * @param listener .
     */
    @Override
    public String sendRequestWithNoDialog(Requester requester, IRequestListener listener) {
        // All requests go through the lazily created HttpService with no dialog config; the
        // returned string comes straight from HttpService.request.
        return getBaseService().request(requester, null, listener);
    }

    @Override
    public String sendRequestWithDialog(Requester requester, DialogConfig config,
                                        IRequestListener listener) {
        // Same path as sendRequestWithNoDialog but passes the caller's dialog config.
        return getBaseService().request(requester, config, listener);
    }

    @Override
    public void showLoadingDialog(String msg) {
        // One dialog is created on first use and reused; it cannot be cancelled by back or outside
        // touch, so dismissLoadingDialog must close it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(iWebapp.getWebappActivity());
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.setLoadingText(msg);
        mLoadingDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        // Safe to call before any dialog was shown; it is then a no-op.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
