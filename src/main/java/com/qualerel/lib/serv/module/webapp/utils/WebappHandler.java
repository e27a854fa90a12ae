/*
 * Drives one hybrid web page screen. A main-thread message Handler runs UI work posted by the JS
 * bridge, the package downloader and network callbacks. It also runs the offline package flow:
 * check the local package, optionally ask the server for a newer version under a 9-second timeout,
 * download and unzip, then open the local file URL or show an error view with a retry. The host
 * activity forwards its lifecycle calls here, and they are passed on to registered instance-state
 * and destroy handlers. pInfo collects timing and outcome data for the update and is reported
 * through saveWebappInstallInfo. After onDestroy sets bDestroy, queued messages and most activity
 * results are dropped.
 */
package com.qualerel.lib.serv.module.webapp.utils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.qualerel.lib.serv.module.webapp.entity.pkgobject.PackageUpdateInfo.EUpdateType;
import com.qualerel.lib.serv.module.webapp.entity.pkgobject.UnzipPackageInfo;
import com.qualerel.lib.serv.module.webapp.entity.webservice.WebappParameter;
import com.qualerel.lib.serv.module.webapp.plugin.IWebappPlugin;
import com.qualerel.lib.serv.module.webapp.plugin.log.LogCatManger;
import com.qualerel.lib.serv.module.webapp.utils.handler.IActivityCallBack;
import com.qualerel.lib.serv.module.webapp.utils.handler.IDestroyHandler;
import com.qualerel.lib.serv.module.webapp.utils.handler.IH5CallBack;
import com.qualerel.lib.serv.module.webapp.utils.handler.IHandlerProxy;
import com.qualerel.lib.serv.module.webapp.utils.handler.IInstanceStateHandler;
import com.qualerel.lib.serv.module.webapp.utils.handler.IUpdateInfo;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;
import com.qualerel.lib.serv.module.webapp.utils.pak.H5FileUtils;
import com.qualerel.lib.serv.module.webapp.utils.pak.WebAppDownloader;
import com.qualerel.lib.serv.module.webapp.utils.pak.WebAppDownloader.DownLoadErrType;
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
 * Takes the update-info, handler-proxy and activity-callback roles so the downloader, JS bridge
 * and host screen all share one state object.
 */
public class WebappHandler implements IUpdateInfo, IHandlerProxy, IActivityCallBack {

    /**
     * Per-open package metrics: local and server version, sizes, unzip/check/download timestamps
     * and the final eUpdateType. checkServerVersion, setCheckVersionInfo and setPackageUpdateInfo
     * fill it in.
     */
    public PackageUpdateInfo pInfo = new PackageUpdateInfo();
    private HttpService baseService;
    private IWebapp iWebapp;
    /**
     * Created in init; every MSG_ constant below is a what value it dispatches. Any value with no
     * case in its switch falls to default and is only logged.
     */
    private Handler mMsgHandler;
    private LoadingDialog mLoadingDialog;
    public WebViewBundle webViewBundle;
    public String lastUrl;
    public static final int MSG_UPDATE_TITLE = 1;
    public static final int MSG_REFRESH_WEBVIEW = 3;
    public static final int MSG_CHECK_WEBAPP_VERSION = 15;
    public static final int MSG_CHECK_LOCAL_WEBAPP = 16;
    public static final int MSG_URL_LOAD = 19;
    public static final int MSG_SHOW_LOAD_MESSAGE = 22;
    public static final int MSG_LOAD_WEBVIEW = 23;
    public static final int MSG_URL_RELOAD = 24;
    public static final int MSG_SAVE_CLIENT_CRASH = 52;
    /**
     * Posted 9000 ms after a server version request starts, so a slow server falls back to the
     * local package.
     */
    public static final int MSG_VERSION_CHECK_TIMEROUT = 61;
    public static final int MSG_DELAY_CHECK_PROJECT = 62;
    public static final int MSG_CHECK_COMPONENT_INIT_CALLBACK = 63;
    public static final int MSG_SWITCH_HANDLER_V2 = 64;

    public static final int MSG_SAVE_WEBAPP_LOG = 65;

    public static final int MSG_ALIPAY_CB = 51;


    public static final int MSG_SHARED_WITH_STATUS = 58;
    /**
     * Set only in onDestroy; the message handler and the default branch of onActivityResult return
     * early once it is true.
     */
    private boolean bDestroy = false;
    private WebAppDownloader webAppDownloader;
    /**
     * While this is not View.VISIBLE, every updateLoadView call in this class is skipped,
     * including the error view that offers a retry.
     */
    private int loadingViewVisibility = View.VISIBLE;
    private IH5CallBack iH5CallBack = null;

    /**
     * Makes JS bridge injection one-shot per handler instance.
     */
    private boolean bInject = false;

    public IH5CallBack getIH5CallBack() {
        return iH5CallBack;
    }

    public void setIH5CallBack(IH5CallBack iH5CallBack) {
        this.iH5CallBack = iH5CallBack;
    }

    public WebViewBundle getWebViewBundle() {
        return webViewBundle;
    }

    public void setWebViewBundle(WebViewBundle webViewBundle) {
        this.webViewBundle = webViewBundle;
    }

    private String tcwvshare;

    public String getTcwvshare() {
        return tcwvshare;
    }

    public void setTcwvshare(String tcwvshare) {
        this.tcwvshare = tcwvshare;
    }

    private WebappImController webappImController;
    private WebappCallbackDispatcher webappCallbackDispatcher;
    private WebappNavBarTools webappNavBarTools;

    /**
     * A non-visible value hides the loading view and disables the progress bar at once; the stored
     * value then gates later load-view updates.
     */
    @Override
    public void setLoadingViewVisibility(int visibility) {
        if (visibility != View.VISIBLE) {
            iWebapp.getWebViewLayout().hideLoading();
            iWebapp.getWebViewLayout().disableProgressBar();
        }
        loadingViewVisibility = visibility;
    }

    private String webappMark;

    @Override
    public void setMark(String mark) {
        webappMark = mark;
    }

    @Override
    public String getMark() {
        return webappMark;
    }

    public static long lStart;

    /**
     * Passes the page-finished event to each registered instance-state handler, in list order.
     */
    @Override
    public void onProgressFinish() {
        ArrayList<IInstanceStateHandler> iInstanceStateHandlerArrayList = iWebapp.getWebappCallBackHandler().getListInstanceStateHandler();
        for (IInstanceStateHandler iInstanceState : iInstanceStateHandlerArrayList) {
            iInstanceState.onProgressFinish();
        }
    }

    @Override
    public void setShowClose(boolean bShowClose) {
        getDefaultNavBarTools().bShowClose = bShowClose;
    }

    /**
     * Lazily created under the instance lock. MSG_URL_LOAD and onResume act on it only if it
     * already exists, so neither call creates it.
     */
    @Override
    public synchronized WebappImController getWebappImController() {
        if (webappImController == null) {
            webappImController = new WebappImController(iWebapp);
        }
        return webappImController;
    }

    public WebappHandler(IWebapp iWebapp) {
        init(iWebapp, null);
    }

    public WebappHandler(IWebapp iWebapp, String loadUrl) {
        init(iWebapp, loadUrl);
    }

    /**
     * iWebapp must be assigned before getHandler and injectJsInterface, because both use it. The
     * no-argument Handler constructor binds to the calling thread's Looper, so construction must
     * happen on a thread that has one. A null, empty or file-scheme start URL disables the close
     * button.
     */
    private void init(IWebapp iWebapp, String loadUrl) {
        this.iWebapp = iWebapp;
        mMsgHandler = getHandler();
        if (TextUtils.isEmpty(loadUrl) || loadUrl.startsWith("file")) {
            getDefaultNavBarTools().canShowClose = false;
        }
        injectJsInterface(loadUrl);
    }

    /**
     * Injects only while not yet injected, and only for an empty URL or one that
     * WhiteListTools.bTrust accepts. An untrusted URL leaves bInject false, so a later trusted URL
     * can still inject.
     */
    @Override
    public void injectJsInterface(String loadUrl) {
        if (!bInject && (TextUtils.isEmpty(loadUrl) || WhiteListTools.bTrust(loadUrl))) {
            bInject = true;
            WebappJsInterfaceHandler.initJsInterfaceHandler(iWebapp);
            LogCat.e("wrn inject js", "true");
        }
    }

    /**
     * Lazily created under the instance lock; the handler's switch reaches the web, pay and
     * nav-bar sub-handlers through it.
     */
    public synchronized WebappCallbackDispatcher getWebappCallbackDispatcher() {
        if (this.webappCallbackDispatcher == null)
            this.webappCallbackDispatcher = new WebappCallbackDispatcher(iWebapp);
        return this.webappCallbackDispatcher;
    }

    /**
     * Lazily created on first use, without locking.
     */
    @Override
    public WebappNavBarTools getDefaultNavBarTools() {
        if (this.webappNavBarTools == null)
            this.webappNavBarTools = new WebappNavBarTools(iWebapp);
        return this.webappNavBarTools;
    }

    /**
     * Lazily created; cancelRequest sets it back to null, so a later request builds a fresh
     * service.
     */
    private HttpService getBaseService() {
        if (baseService == null) {
            baseService = new HttpService(iWebapp.getWebappActivity());
        }
        return baseService;
    }

    @Override
    public Handler getMsgHandler() {
        return mMsgHandler;
    }


    /**
     * Decodes five HTML entities in a title taken from page HTML; for example "A &amp; B" becomes
     * "A & B". Null or empty input is returned unchanged. replaceAll takes a regex, but none of
     * these patterns contain regex metacharacters.
     */
    private String formatStrFromInnerHTML(String _str) {

        if (!TextUtils.isEmpty(_str)) {
            _str = _str.replaceAll("&quot;", "\"");
            _str = _str.replaceAll("&amp;", "&");
            _str = _str.replaceAll("&lt;", "<");
            _str = _str.replaceAll("&gt;", ">");
            _str = _str.replaceAll("&nbsp;", " ");
        }

        return _str;
    }

    private Handler getHandler() {
        return new Handler() {

            public void handleMessage(android.os.Message msg) {
                // Drops every message once the screen is finishing or destroyed, because delayed
                // messages such as the version timeout can arrive after the page has closed.
                if (iWebapp == null || iWebapp.getWebappActivity().isFinishing() || bDestroy) {// prevent activity is finish but handler message is not.
                    return;
                }
                switch (msg.what) {
                    case MSG_UPDATE_TITLE:
                        // The title comes in as a String in obj and is entity-decoded before it
                        // reaches the nav bar.
                        String mTitle = (String) msg.obj;
                        mTitle = formatStrFromInnerHTML(mTitle);
                        iWebapp.setNavbarFromH5(mTitle);
                        break;
                    case MSG_REFRESH_WEBVIEW:
                        // Reloads the current URL only when the web view has one.
                        if (iWebapp != null && iWebapp.getWebView() != null && !TextUtils.isEmpty(iWebapp.getWebView().getUrl())) {
                            iWebapp.getWebView().loadUrl(iWebapp.getWebView().getUrl());
                        }
                        break;
                    case MSG_CHECK_WEBAPP_VERSION:
                        checkServerVersion(msg);
                        break;
                    case MSG_CHECK_LOCAL_WEBAPP:
                        checkLocalWebapp(msg);
                        break;
                    case MSG_URL_LOAD:
                        // Clears per-page state before a new page loads: web view mark, share
                        // entity, nav bar and the IM controller, if one exists.
                        getWebappCallbackDispatcher().getWebCallBackHandler().clearWebviewMark();
                        iWebapp.getIWebViewShare().clearShareEntity();
                        getDefaultNavBarTools().clearNavBar();
                        if (webappImController != null) {
                            webappImController.onDestroy();
                        }
                        break;
                    case MSG_SHOW_LOAD_MESSAGE:
                        if (msg.obj != null && msg.obj instanceof String) {
                            LogCat.i("wrn load", "msg:" + msg.obj);
                            showDownloadTips((String) msg.obj);
                        }
                        break;
                    case MSG_LOAD_WEBVIEW:
                        // The error type is only logged; refreshWebView chooses its path from
                        // whether the package directory exists, not from this type.
                        if (msg.obj != null && msg.obj instanceof DownLoadErrType) {
                            LogCat.i("wrn load", "errType:" + msg.obj);
                            refreshWebView((DownLoadErrType) msg.obj);
                        }
                        break;
                    case MSG_URL_RELOAD:
                        // Unlike MSG_REFRESH_WEBVIEW, this loads the URL carried in obj and first
                        // resets the nav bar.
                        getDefaultNavBarTools().clearNavBar();
                        String loadU = (String) msg.obj;
                        if (iWebapp != null && iWebapp.getWebView() != null && !TextUtils.isEmpty(loadU)) {
                            iWebapp.getWebView().loadUrl(loadU);
                        }
                        break;
                    case MSG_ALIPAY_CB:
                        getWebappCallbackDispatcher().getPayCallBackHandler().alipayCB(msg);
                        break;
                    case MSG_SAVE_CLIENT_CRASH:
                        saveClientCrash(msg);
                        break;

                    case MSG_SHARED_WITH_STATUS:
                        getWebappCallbackDispatcher().getNavBarCallBackHandler().respShared(msg);
                        break;

                    case MSG_VERSION_CHECK_TIMEROUT:
                        // Acts only when a real local version exists (not empty and not "0") and
                        // no server response has been handled yet. Calling hasOverCheckVersion
                        // here also sets the flag, so a later server response is ignored. The page
                        // then opens from the local package.
                        if (pInfo != null && !TextUtils.isEmpty(pInfo.version) && !"0".equals(pInfo.version) && !hasOverCheckVersion()) {
                            LogCat.i("wrn ", "check time out");
                            setCheckVersionInfo(null, PackageUpdateInfo.EUpdateType._checkTimeOut);
                            refreshWebView(DownLoadErrType._None);
                        }
                        break;
                    case MSG_SWITCH_HANDLER_V2:
                        // Carries the H5CallContent that sendH5CallToHandler posts.
                        getWebappCallbackDispatcher().switchHandlerV2(msg);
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
     * A bundle in the message data replaces the field only if it names a model; a retry message
     * with no data keeps the current bundle. Any open type other than the two file modes downloads
     * a zip from a fixed address, using the current time as the v value so each request URL
     * differs, with an empty md5 and version 0. File modes check the local package, unless
     * canCheckLocalWebapp refuses.
     */
    private void checkLocalWebapp(android.os.Message msg) {
        if (loadingViewVisibility == View.VISIBLE) {
            iWebapp.getWebViewLayout().updateLoadView(null, WebViewLayout.LoadViewState._Visible, null);
        }
        WebViewBundle wvBundle = (WebViewBundle) msg.getData().getSerializable("webViewBundle");
        if (wvBundle != null && !TextUtils.isEmpty(wvBundle.modelName)) {
            webViewBundle = wvBundle;
        }
        getDefaultNavBarTools().canShowClose = false;
        if (webViewBundle != null && !TextUtils.isEmpty(webViewBundle.modelName)) {
            if (!WebViewBundle.FILE_MODE.equals(webViewBundle.openType) && !WebViewBundle.FILE2_MODE.equals(webViewBundle.openType)) {// module
                String zipUrl = "http://203.0.113.10:8010/youlun/urltest/zip/" + webViewBundle.modelName + ".zip?v=" + DateGetter.getInstance().timeMillis();
                startDownload("", 0, zipUrl, false);
            } else {
                if (WebappPackageCheckTools.getInstance().canCheckLocalWebapp(webViewBundle.modelName)) {
                    // elapsedRealtime is monotonic, so this start time is not affected by
                    // wall-clock changes.
                    pInfo.lastTime = SystemClock.elapsedRealtime();
                    pInfo.modelName = webViewBundle.modelName;
                    WebappVersionTools.getInstance().checkLocalWebappVersion(iWebapp, webViewBundle.modelName);
                } else {
                    LogCat.i("wrn no check", webViewBundle.modelName + " checking");
                    // A null modelName makes saveWebappInstallInfo skip the report; the page then
                    // opens from whatever is already on disk.
                    pInfo.modelName = null;
                    refreshWebView(DownLoadErrType._None);
                }
            }
        }
    }

    /**
     * Records the local unzip state in pInfo, then tries three ways to skip the network. First,
     * bCheckServerVersion says no check is needed, and modelName is cleared so nothing is
     * reported. Second, a real local version exists on 2G. Third, bNeedCheckServerVersion says no.
     * Example: local version "12" on 2G loads at once as _2GIgnoreCheke, while version "0" on 2G
     * goes on to the third test.
     */
    private void checkServerVersion(android.os.Message msg) {
        if (loadingViewVisibility == View.VISIBLE) {
            iWebapp.getWebViewLayout().updateLoadView(null, WebViewLayout.LoadViewState._Visible, null);
        }
        if (msg.obj != null && msg.obj instanceof UnzipPackageInfo) {
            UnzipPackageInfo unzipPackageInfo = (UnzipPackageInfo) msg.obj;
            String model = unzipPackageInfo.modelName;
            String version = unzipPackageInfo.localVersion;
            pInfo.isLocalUnZip = unzipPackageInfo.isLocalUnZip;
            pInfo.localPackageSize = unzipPackageInfo.localPackageSize;
            pInfo.version = version;
            pInfo.unzipTime = pInfo.getTime();
            String networkState = Network.getNetWorkType(iWebapp.getWebappActivity());
            if (WebappVersionTools.getInstance().bCheckServerVersion(model)) {
                pInfo.modelName = null;
                refreshWebView(DownLoadErrType._None);
            } else {
                if (!TextUtils.isEmpty(version) && !"0".equals(version) && "2G".equalsIgnoreCase(networkState)) {
                    setPackageUpdateInfo(EUpdateType._2GIgnoreCheke);
                    refreshWebView(DownLoadErrType._None);
                } else {
                    if (!WebappPackageCheckTools.getInstance().bNeedCheckServerVersion(model, version)) {
                        LogCat.i("wrn no check", model + " needn't check version");
                        setPackageUpdateInfo(EUpdateType._perCheckFinish);
                        refreshWebView(DownLoadErrType._None);
                    } else {
                        getWebappVersionIncrement(model, version);
                    }
                }
            }
        }
    }

    /**
     * Makes checkURLCode run its task at most once per handler. The startsWith("http") test
     * accepts both http and https.
     */
    private boolean bCheckUrlCode = false;//控制webapp只请求一次

    public void checkURLCode(String url) {
        if (!bCheckUrlCode && !TextUtils.isEmpty(url) && url.startsWith("http")) {
            bCheckUrlCode = true;
            CheckURLTask checkURLTask = new CheckURLTask();
            checkURLTask.execute(url);
        }
    }

    /**
     * Posts to the handler of the iWebapp passed in, not the field. Any exception is swallowed, so
     * a failed post drops the call without notice.
     */
    @Override
    public void sendH5CallToHandler(IWebapp iWebapp, H5CallContent h5CallContent) {
        try {
            android.os.Message msg = android.os.Message.obtain();
            msg.what = MSG_SWITCH_HANDLER_V2;
            msg.obj = h5CallContent;
            iWebapp.getWebappMsgHandler().sendMessage(msg);
        } catch (Exception e) {
        }
    }

    /**
     * The request body comes from the message data under "obj". Device model, OS release, app
     * version and network type are added, and the body is sent with no dialog and no listener.
     */
    private void saveClientCrash(android.os.Message msg) {
        SaveClientCrashReqBody reqBody = (SaveClientCrashReqBody) msg.getData().getSerializable("obj");
        String device_model = android.os.Build.MODEL;
        String version_release = android.os.Build.VERSION.RELEASE;
        String netWork = Network.getNetWorkType(TongChengDiaryApplication.getInstance());

        reqBody.clientType = "2";
        reqBody.deviceName = device_model;
        reqBody.oSName = version_release;
        reqBody.clientVersion = Config.versionNumber;
        reqBody.network = netWork;

        Requester requester = RequesterFactory.create(iWebapp.getWebappActivity(), new WebService(WebappParameter.SAVE_CLIENT_CRASH), reqBody);
        sendRequestWithNoDialog(requester, null);
    }

    private void setCheckVersionTimer() {
        mMsgHandler.sendEmptyMessageDelayed(MSG_VERSION_CHECK_TIMEROUT, 9000L);
    }

    private boolean bSetVersion;

    /**
     * Test-and-set: returns the previous flag, and sets it only when pInfo holds a real local
     * version. The first of server response or timeout wins. Example: local version "5", response
     * at 3 s returns false and is handled; the timeout at 9 s then gets true and does nothing.
     */
    private synchronized boolean hasOverCheckVersion() {
        boolean bTmp = bSetVersion;
        if (pInfo != null && !TextUtils.isEmpty(pInfo.version) && !"0".equals(pInfo.version))
            bSetVersion = true;
        return bTmp;
    }

    /**
     * Arms the timeout before sending, so it is pending while the request is in flight. Each
     * callback first checks hasOverCheckVersion, so only the first of response and timeout takes
     * effect.
     */
    private void getWebappVersionIncrement(String modelName, String version) {
        setCheckVersionTimer();
        Requester requester = GetDataTools.buildCheckModelVersionRequester(modelName, version);
        sendRequestWithNoDialog(requester, new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (hasOverCheckVersion()) {
                    return;
                }
                if (jsonResponse != null) {

                    ResponseContent<GetWebappVersionIncrementPackageResBody> responseContent = jsonResponse.getResponseContent(GetWebappVersionIncrementPackageResBody.class);
                    if (responseContent == null) {
                        return;
                    }
                    GetWebappVersionIncrementPackageResBody resBody = responseContent.getBody();
                    if (resBody != null) {
                        String downloadUrl = resBody.filePath;
                        String fileMd5 = resBody.md5;
                        String dataVersion = resBody.dataVersion;
                        pInfo.zipSize = resBody.zipSize;
                        setCheckVersionInfo(dataVersion, null);
                        // dataVersion must be a decimal integer string; otherwise Integer.valueOf
                        // throws NumberFormatException.
                        startDownload(fileMd5, Integer.valueOf(dataVersion), downloadUrl, true);
                    }
                }
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (hasOverCheckVersion()) {
                    return;
                }
                // rspType "0" with rspCode "0001" counts as no update: the check time for the
                // model is saved. Both business outcomes then open the local package.
                if (jsonResponse.getRspType().equals("0") && jsonResponse.getRspCode().equals("0001")) {
                    WebappVersionTools.getInstance().saveCheckServerVersionTime(webViewBundle.modelName);
                    setCheckVersionInfo(null, EUpdateType._hasntUpdate);
                } else {
                    setCheckVersionInfo(null, EUpdateType._getUpdateErr);
                }
                refreshWebView(DownLoadErrType._checkVersionFail);
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                if (hasOverCheckVersion()) {
                    return;
                }
                setCheckVersionInfo(null, EUpdateType._getUpdateErr);
                refreshWebView(DownLoadErrType._checkVersionFail);
            }

            // Cancellation changes no state; the pending timeout can still open the local package.
            @Override
            public void onCanceled(CancelInfo cancelInfo) {
            }
        });
    }

    /**
     * A non-empty server version only records that version and does not report. Otherwise upType
     * becomes the outcome and the report is attempted. checkTime is stamped in both cases.
     */
    private void setCheckVersionInfo(String serviceVersion, EUpdateType upType) {
        pInfo.checkTime = pInfo.getTime();
        if (!TextUtils.isEmpty(serviceVersion)) {
            pInfo.serviceVersion = serviceVersion;
        } else {
            pInfo.eUpdateType = upType;
            saveWebappInstallInfo();
        }
    }

    private void saveWebappInstallInfo() {
        // Needs a bundle, a model name and no earlier report. bSave is set even when the remote
        // switch is off, so a later outcome will not post either.
        if (pInfo != null && webViewBundle != null && !pInfo.bSave && !TextUtils.isEmpty(pInfo.modelName)) {
            pInfo.bSave = true;
            if (MemoryCache.Instance.getSwitchList() != null && "1".equals(MemoryCache.Instance.getSwitchList().saveWebappInstallInfo)) {
                pInfo.toString();
                TransferAPM2Trend.postWebappData(pInfo);
            }
        }
    }

    /**
     * _downFinish only stamps downTime and neither sets a type nor reports. _unzipFinish stamps
     * downUnzipTime and reports without changing the type. The two error types set both the type
     * and the timestamp. Every other type just becomes eUpdateType. Null is ignored.
     */
    @Override
    public void setPackageUpdateInfo(EUpdateType upType) {
        if (upType != null) {
            if (upType == EUpdateType._downFinish) {
                pInfo.downTime = pInfo.getTime();
            } else {
                if (upType == EUpdateType._downErr) {
                    pInfo.eUpdateType = upType;
                    pInfo.downTime = pInfo.getTime();
                } else if (upType == EUpdateType._unzipFinish) {
                    pInfo.downUnzipTime = pInfo.getTime();
                } else if (upType == EUpdateType._unzipErr) {
                    pInfo.eUpdateType = upType;
                    pInfo.downUnzipTime = pInfo.getTime();
                } else {
                    pInfo.eUpdateType = upType;
                }
                saveWebappInstallInfo();
            }
        }

    }

    @Override
    public void refreshWebView(DownLoadErrType errType) {
        if (webViewBundle != null) {
            if (new File(H5FileUtils.getWebappDir(iWebapp.getWebappActivity()) + "/" + webViewBundle.modelName).exists()) {
                mMsgHandler.sendEmptyMessage(MSG_URL_LOAD);
                URLPaserUtils.parseURL(iWebapp.getWebappActivity(), "file://" + H5FileUtils.getWebappDir(iWebapp.getWebappActivity()) + "/" + webViewBundle.openPath, webappMark);
            } else {
                if (loadingViewVisibility == View.VISIBLE) {
                    iWebapp.getWebViewLayout().updateLoadView(null, WebViewLayout.LoadViewState._Error, new WebViewLayout.OnLoadViewListener() {
                        @Override
                        public void onRetry(View view) {
                            getMsgHandler().sendEmptyMessage(MSG_CHECK_LOCAL_WEBAPP);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void showDownloadTips(String str) {
        if (loadingViewVisibility == View.VISIBLE) {
            iWebapp.getWebViewLayout().updateLoadView(str, WebViewLayout.LoadViewState._Visible, null);
        }
    }

    /**
     * The downloader is created once and reused. webViewBundle must be non-null, since its
     * modelName names the package.
     */
    private void startDownload(String md5, int version, String mDownloadUrl, boolean isVersionUpdate) {
        if (webAppDownloader == null) {
            webAppDownloader = new WebAppDownloader(iWebapp);
        }
        webAppDownloader.downloadZipFile(md5, version, mDownloadUrl, webViewBundle.modelName, isVersionUpdate);
    }

    /**
     * Records the page mark against the request code in the shared WebappCache map before
     * launching, so the result can be traced back to this page.
     */
    private void startActivityForResult(Intent intent, int reqCode) {
        if (!TextUtils.isEmpty(webappMark)) {
            WebappCache.mapWebappReqCode.put(reqCode, webappMark);
        }
        iWebapp.getWebappActivity().startActivityForResult(intent, reqCode);
    }

    /**
     * Maps the request code, as a string, to the plugin that asked for the result.
     */
    private HashMap<String, IWebappPlugin> mapWebappCallBackHandler = new HashMap<>();

    @Override
    public void beforeActivityForResult(IWebappPlugin iWebappPlugin, int reqCode) {
        if (!TextUtils.isEmpty(webappMark)) {
            WebappCache.mapWebappReqCode.put(reqCode, webappMark);
        }
        mapWebappCallBackHandler.put(String.valueOf(reqCode), iWebappPlugin);
    }

    /**
     * Restores lastUrl and passes the bundle to each instance-state handler. Any exception is
     * swallowed, so a handler that throws stops the remaining ones.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            try {
                lastUrl = (String) savedInstanceState.getSerializable("lastUrl");
                ArrayList<IInstanceStateHandler> iInstanceStateHandlerArrayList = iWebapp.getWebappCallBackHandler().getListInstanceStateHandler();
                for (IInstanceStateHandler iInstanceState : iInstanceStateHandlerArrayList) {
                    iInstanceState.onCreate(savedInstanceState);
                }
            } catch (Exception e) {
            }
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (iWebapp.getWebView() != null && !TextUtils.isEmpty(iWebapp.getWebView().getUrl())) {
            outState.putSerializable("lastUrl", iWebapp.getWebView().getUrl());
        }
        ArrayList<IInstanceStateHandler> iInstanceStateHandlerArrayList = iWebapp.getWebappCallBackHandler().getListInstanceStateHandler();
        for (IInstanceStateHandler iInstanceState : iInstanceStateHandlerArrayList) {
            iInstanceState.onSaveInstanceState(outState);
        }
    }

    /**
     * Request code 1234 reloads the current page. Other codes go first to the web callback
     * handler, and only when it returns false to the plugin registered for that code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1234:
                if (iWebapp != null && iWebapp.getWebView() != null && !TextUtils.isEmpty(iWebapp.getWebView().getUrl())) {
                    iWebapp.getWebView().loadUrl(iWebapp.getWebView().getUrl());
                }
                break;
            default:
                if (iWebapp.getWebappActivity().isFinishing() || bDestroy) {
                    return;//大并发下，关闭webapp后，cb返回。
                }
                if (!iWebapp.getWebappCallBackHandler().webappCallback(requestCode, resultCode, data)) {
                    IWebappPlugin callBackHandler = mapWebappCallBackHandler.get(String.valueOf(requestCode));
                    if (callBackHandler != null) {
                        callBackHandler.onActivityResult(requestCode, resultCode, data);
                    }
                }
                break;
        }
    }

    /**
     * Cancels all pending requests, including a version check in flight, and drops the service.
     */
    private void cancelRequest() {
        if (baseService != null) {
            baseService.cancelAllRequest();
            baseService = null;
        }
    }

    /**
     * bDestroy is set first so queued messages are dropped during teardown. The web view, download
     * task and requests are stopped, and the application-wide activity list is cleared.
     * _updateCancel is reported only if no earlier outcome was reported. Destroy handlers run,
     * their list is emptied, and callbacks are cleared.
     */
    public void onDestroy() {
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
        pInfo.eUpdateType = EUpdateType._updateCancel;
        saveWebappInstallInfo();

        submitCompRecord();

        ArrayList<IDestroyHandler> iDestroyHandlersList = iWebapp.getWebappCallBackHandler().getListDestroyHandler();
        for (IDestroyHandler iDestroyHandler : iDestroyHandlersList) {
            iDestroyHandler.onDestroy();
        }
        iDestroyHandlersList.clear();
        clearData();

        LogCat.i("wrn webapp", "webapp onDestroy");
    }

    /**
     * clear data object
     */
    private void clearData() {
        mapWebappCallBackHandler.clear();
        iWebapp.getWebappCallBackHandler().clearAllCb();
    }


    /**
     * -1 before any lifecycle call, 0 after pause, 1 after resume. tag_isStop is sent to the page
     * only on a change, so the first onPause or onResume always sends it.
     */
    private int iShowWebview = -1;

    public void onPause() {
        if (iShowWebview != 0) {
            iShowWebview = 0;
            iWebapp.getWebappCallBackHandler().cbToH5("_tc_web_bar", "tag_isStop", null, null, "true");
        }


        submitCompRecord();
    }

    /**
     * The counters are static in WebappConstant, so a call from any instance posts and zeroes them
     * for all instances. onPause and onDestroy both call it, so each pause flushes what has
     * gathered since the last flush.
     */
    private void submitCompRecord() {
        String modelName = null;
        if (webViewBundle != null) {
            modelName = webViewBundle.modelName;
        }

        TransferAPM2Trend.postCompRecord(String.valueOf(WebappConstant.sucCompRes), String.valueOf(WebappConstant.failCompRes), WebappConstant.unComUrl, modelName);
        WebappConstant.sucCompRes = 0;
        WebappConstant.failCompRes = 0;
        WebappConstant.unComUrl = null;
    }

    /**
     * Tells the page it is visible again, runs open_newurl(null) on every resume, and resumes the
     * IM controller if one exists.
     */
    public void onResume() {
        if (iShowWebview != 1) {
            iShowWebview = 1;
            iWebapp.getWebappCallBackHandler().cbToH5("_tc_web_bar", "tag_isStop", null, null, "false");
        }
        getWebappCallbackDispatcher().getWebCallBackHandler().open_newurl(null);
        if (webappImController != null) {
            webappImController.onResume();
        }
    }

    public boolean isDestroy() {
        return bDestroy;
    }


    public void onNewIntent(Intent data) {
        getWebappCallbackDispatcher().getWebCallBackHandler().onNewIntent(data);
    }

    /**
     * Returns whatever string HttpService.request returns; a null DialogConfig means no progress
     * dialog.
     */
    public String sendRequestWithNoDialog(Requester request, IRequestListener listener) {
        return getBaseService().request(request, null, listener);
    }

    public String sendRequestWithDialog(Requester request, DialogConfig dialogConfig, IRequestListener listener) {
        return getBaseService().request(request, dialogConfig, listener);
    }

    /**
     * The dialog is created once, cannot be cancelled by back or an outside touch, and is reused
     * with new text on each call.
     */
    @Override
    public void showLoadingDialog(String msg) {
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
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

}
