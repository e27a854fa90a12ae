/*
 * Runs background pre-checks of webapp offline packages. startGetUpgradeSummary asks the server
 * for an upgrade summary at most once per five minutes, and setCheckProjectOrder sorts the reply
 * by priority and fills a queue of project ids. The shared handler then walks that queue one id at
 * a time: checkNextProject asks the version tools for the local version, the handler compares it
 * with the server version cached from the summary, and on a mismatch checkSingleProjectVersion
 * requests a package and starts a download. Failed checks and message 23 call refreshWebView,
 * which moves on to the next id. The singleton holds the version cache, the queue, the opened ids
 * and the id in progress, and cancel stops pending work.
 */
package com.qualerel.lib.serv.module.webapp.utils.pak;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qualerel.lib.core.net.Network;
import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.entity.EmptyObject;
import com.qualerel.lib.serv.module.webapp.WebappConstant;
import com.qualerel.lib.serv.module.webapp.entity.http.resbody.GetProjectUpgradeSummaryResBody;
import com.qualerel.lib.serv.module.webapp.entity.http.resbody.GetWebappVersionIncrementPackageResBody;
import com.qualerel.lib.serv.module.webapp.entity.http.resbody.UpgradePackageInfoObject;
import com.qualerel.lib.serv.module.webapp.entity.pkgobject.InstallVersions;
import com.qualerel.lib.serv.module.webapp.entity.pkgobject.PackageUpdateInfo;
import com.qualerel.lib.serv.module.webapp.entity.pkgobject.UnzipPackageInfo;
import com.qualerel.lib.serv.module.webapp.entity.webservice.WebappParameter;
import com.qualerel.lib.serv.module.webapp.utils.GetDataTools;
import com.qualerel.lib.serv.module.webapp.utils.handler.IUpdateInfo;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.TCHttpTaskHelper;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.entity.ResponseContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Implements IUpdateInfo so the downloader built in startDownload can call back into this object;
 * of those callbacks only refreshWebView does anything here.
 */
public class WebappPackageCheckTools implements IUpdateInfo {
    /**
     * Created lazily by getInstance; the static handler reaches all per-instance state through it.
     */
    private static WebappPackageCheckTools instance = null;
    private WebAppDownloader webAppDownloader;
    /**
     * elapsedRealtime of the last summary request, or 0 before the first one and after cancel;
     * both startGetUpgradeSummary and bNeedCheckServerVersion compare against it with a 300000 ms
     * (five minute) window.
     */
    private long lastCheckTime = 0;
    /**
     * Maps projectId to the bagId from the summary, which serves as the server version; entries
     * are added or overwritten but never removed in this class.
     */
    private HashMap<String, String> mapVersionCache = new HashMap<String, String>();
    /**
     * Ordered queue of project ids still to pre-check; getNextProjectId consumes it from the head.
     */
    private ArrayList<String> ltPreCheckPids = new ArrayList<String>();
    /**
     * Id currently being pre-checked, or null; while set, no new summary is requested and
     * canCheckLocalWebapp returns false for that id.
     */
    private String localCheckPid = null;
    /**
     * Used as a set of ids the user has opened (values are always "1"); queued ids found here are
     * skipped.
     */
    private HashMap<String, String> openPids = new HashMap<String, String>();
    //测试环境下为true时，每次都强制重新检查本地与服务端版本
    public static boolean bReCheck = true;
    /**
     * Taken from the summary reply; when it equals "1" the queue is filled but never started.
     */
    private String upgradeType;

    /**
     * The synchronized keyword only guards creation of the instance.
     */
    public static synchronized WebappPackageCheckTools getInstance() {
        if (instance == null) {
            instance = new WebappPackageCheckTools();
        }

        return instance;
    }

    private TCHttpTaskHelper mTcHttpTaskHelper;

    /**
     * Created on first use; cancel destroys and nulls it, so the next request builds a fresh
     * helper.
     */
    private TCHttpTaskHelper getTCHttpTaskHelper() {
        if (mTcHttpTaskHelper == null) {
            mTcHttpTaskHelper = TCHttpTaskHelper.create(TongChengDiaryApplication.getInstance(),
                    MemoryCache.Instance.getHttpTaskType());
        }
        return mTcHttpTaskHelper;
    }

    /**
     * 获取升级列表数据
     * 每5*60秒时间差最多进行一次
     */
    public void startGetUpgradeSummary(int delay){
        // Cleared on every call, even when the check below is skipped.
        WebappConstant.webviewMarkList.clear();
        // Example: lastCheckTime 1000000 and now 1200000 gives 200000, which is not above 300000,
        // so the summary is skipped.
        if(TextUtils.isEmpty(localCheckPid) && (lastCheckTime==0 || (SystemClock.elapsedRealtime()-lastCheckTime) > 300000)){
            // 初始化离线包
            WebappComponentCheckTools.getInstance().initComponent(null ,null);
            if(Network.getNetworkType(TongChengDiaryApplication.getInstance()) >= 2){
                // Stamped before the request, so a failed or ignored request still blocks another
                // summary for five minutes.
                lastCheckTime = SystemClock.elapsedRealtime();
                this.ltPreCheckPids.clear();

                //只保留这几个项目已打开过的标记
                String []componentPids = new String[]{"12","29"};
                HashMap<String, String> tmRemove = new HashMap<String, String>();
                for(String tmpPid : componentPids){
                    if(openPids.containsKey(tmpPid)){
                        tmRemove.put(tmpPid, "1");
                    }
                }
                // openPids is rebuilt to hold at most "12" and "29"; every other opened id is
                // forgotten and can be queued again.
                openPids = tmRemove;
                getProjectUpgradeSummary();
            }else{
                LogCat.i("wrn package perload","startGetUpgradeSummary network is 2g or none");
            }
        }else{
            LogCat.i("wrn package perload","startGetUpgradeSummary else");
        }
    }

    /**
     * Sends an empty request body; only a successful reply has an effect, and business or network
     * errors are ignored.
     */
    private void getProjectUpgradeSummary() {
        LogCat.i("wrn package perload","getProjectUpgradeSummary start");
        EmptyObject reqBody = new EmptyObject();
        WebService webService = new WebService(WebappParameter.WEBAPP_GET_PROJECT_UPGRADE_SUMMARY);
        Requester requester = RequesterFactory.create(TongChengDiaryApplication.getInstance(), webService, reqBody);
        getTCHttpTaskHelper().sendRequest(requester, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (jsonResponse == null)
                    return;
                ResponseContent<GetProjectUpgradeSummaryResBody> responseContent = jsonResponse.getResponseContent(GetProjectUpgradeSummaryResBody.class);
                if (responseContent != null) {
                    GetProjectUpgradeSummaryResBody resBody = responseContent.getBody();
                    if (resBody != null) {
                        upgradeType = resBody.upgradeType;
                        setCheckProjectOrder(resBody.upgradeSummary);
                    }
                }
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {}

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {}
        });
    }

    /**
     * Sorts by descending priority and keeps entries whose projectId, bagId and priority are all
     * non-empty. Component ids go to a separate list; the rest are queued when priority is above
     * 0. Example: priorities 50, 40 and 20 with clicked projects a and b give the queue p50, p40,
     * a, b, p20.
     */
    private void setCheckProjectOrder(final ArrayList<UpgradePackageInfoObject> upgradeSummary){
        LogCat.i("wrn package perload","set orders start");
        long startMillis = SystemClock.elapsedRealtime();
        //点击过的webapp排在优先级低于30的项目之前
        int clickVersionLimit = 30;
        ArrayList<String> componentModels = new ArrayList<String>();
        boolean checkClick = true;
        if(upgradeSummary != null && upgradeSummary.size() > 0){
            // Sorts the caller's list in place.
            Collections.sort(upgradeSummary, packagePriorityComparator);
            for(UpgradePackageInfoObject upgradeInfo : upgradeSummary){
                String priority = upgradeInfo.priority;
                if(!TextUtils.isEmpty(upgradeInfo.projectId) && !TextUtils.isEmpty(upgradeInfo.bagId)&& !TextUtils.isEmpty(priority)){
                    //缓存项目版本号
                    mapVersionCache.put(upgradeInfo.projectId,upgradeInfo.bagId);
                    if(WebappConstant.perLoadComponent.contains(upgradeInfo.projectId)) {
                        componentModels.add(upgradeInfo.projectId);
                    }else {
                        int iPriority = Integer.valueOf(priority);
                        // Runs only once, at the first non-component entry whose priority is below
                        // 30, so clicked projects are inserted just before it.
                        if (checkClick && iPriority < clickVersionLimit) {
                            checkClick = false;
                            InstallVersions installVer = WebappVersionTools.getInstance().getInstallInfo();
                            if (installVer != null && installVer.clickList != null && installVer.clickList.size() > 0) {
                                int clickCount = 0;
                                for (String modelName : installVer.clickList) {
                                    if (!TextUtils.isEmpty(modelName) && !ltPreCheckPids.contains(modelName)) {
                                        ltPreCheckPids.add(modelName);
                                        clickCount++;
                                        // Breaks once the count reaches 4, so at most four clicked
                                        // projects are added.
                                        if(clickCount > 3){
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        if (iPriority > 0 && !ltPreCheckPids.contains(upgradeInfo.projectId)) {
                            ltPreCheckPids.add(upgradeInfo.projectId);
                        }
                    }
                }
            }
        }
        LogCat.i("wrn package perload","set orders end,time="+(SystemClock.elapsedRealtime()-startMillis));
        // With components, the queue starts 1000 ms after component init reports back; without
        // them, after 10 * 1000 ms. Both paths are skipped when the queue is empty or upgradeType
        // is "1".
        if(componentModels.size() > 0) {
            WebappComponentCheckTools.getInstance().initComponent(componentModels, new IComponentInitCallBack() {
                @Override
                public void initFinish(EStatus eState) {
                    if (ltPreCheckPids.size() > 0 && !"1".equals(upgradeType)) {
                        myPackageCheckHandler.sendEmptyMessageDelayed(62, 1000);
                    }
                }
            });
        }else if(ltPreCheckPids.size() > 0 && !"1".equals(upgradeType)){
            myPackageCheckHandler.sendEmptyMessageDelayed(62, 10 * 1000);
        }
    }

    /**
     * Pops ids from the head until it finds one not in openPids; returns null when the queue runs
     * out. Example: queue 12, 40 with 12 opened removes both and returns 40.
     */
    private String getNextProjectId() {
        String pid = null;
        if (ltPreCheckPids.size() > 0) {
            while (ltPreCheckPids.size() > 0) {
                pid = ltPreCheckPids.get(0);
                ltPreCheckPids.remove(0);
                if(openPids.get(pid)==null){
                    break;
                }else{
                    pid = null;
                }
            }
        }

        return pid;
    }

    /**
     * Returns the bagId from the last summary, or null for an empty or unknown id.
     */
    public String getVersionByProjectId(String pid) {
        String ver = null;
        if (!TextUtils.isEmpty(pid)) {
            ver = mapVersionCache.get(pid);
        }

        return ver;
    }

    /**
     * Records the id as opened and saves the click, then returns false only when the id is the one
     * being pre-checked. When the host name starts with that prefix and bReCheck is set, the
     * result is forced to true.
     */
    public boolean canCheckLocalWebapp(String projectId) {
        boolean bCheck = true;
        //标记已经打开过的pid
        openPids.put(projectId,"1");
        WebappVersionTools.getInstance().saveClickProject(projectId);
        if (!TextUtils.isEmpty(projectId) && projectId.equals(localCheckPid)) {
            bCheck = false;
        }
        if(Config.hostName.startsWith("http://61")&&bReCheck){
            bCheck = true;
            LogCat.d("wrn package perload","re check local");
        }
        return bCheck;
    }

    /**
     * Returns false only when the local version is non-empty, the last summary is under five
     * minutes old and the cached server version matches. Example: local "105", cache "105", two
     * minutes ago gives false; cache "106" gives true. With lastCheckTime 0 the elapsed time
     * exceeds the window, so the result is true.
     */
    public boolean bNeedCheckServerVersion(String projectId, String localVersion) {
        boolean bCheck = true;
        if (!TextUtils.isEmpty(localVersion) && SystemClock.elapsedRealtime() - lastCheckTime < 300000
                && localVersion.equals(getVersionByProjectId(projectId))) {
            bCheck = false;
        }
        if(Config.hostName.startsWith("http://61")&&bReCheck){
            bCheck = true;
            LogCat.d("wrn package perload","re check server");
        }

        return bCheck;
    }

    com.qualerel.lib.serv.module.webapp.utils.pak.WebappPackageCheckTools
            .PackagePriorityComparator packagePriorityComparator = new com.qualerel.lib.serv.module.webapp.utils.pak.WebappPackageCheckTools
            .PackagePriorityComparator();


    /**
     * Orders by numeric priority, highest first: 50 against 20 returns -1, so 50 sorts first.
     * Nulls, empty values and unparseable values compare as equal.
     */
    private class PackagePriorityComparator implements Comparator<UpgradePackageInfoObject>{

        @Override
        public int compare(UpgradePackageInfoObject lpi, UpgradePackageInfoObject rpi) {
            int sort = 0;
            try{
                if(lpi != null && rpi != null && !TextUtils.isEmpty(lpi.priority) && !TextUtils.isEmpty(rpi.priority)){
                    int lPriority = Integer.valueOf(lpi.priority);
                    int rPriority = Integer.valueOf(rpi.priority);
                    if(lPriority > rPriority){
                        sort = -1;
                    }else if(rPriority > lPriority){
                        sort = 1;
                    }
                }
            }catch (Exception e){}catch (Throwable e){}

            return sort;
        }

    }

    /**
     * Without a network type of at least 4 the id in progress is cleared and the chain stops with
     * the rest of the queue left in place. A null next id also ends the chain and lets a new
     * summary run.
     */
    private void checkNextProject() {
        if (Network.getNetworkType(TongChengDiaryApplication.getInstance()) >= 4){
            localCheckPid = getNextProjectId();
            LogCat.i("wrn package perload","checkNextProject pid="+localCheckPid);
            if (!TextUtils.isEmpty(localCheckPid)) {
                // The handler's case 15 expects an UnzipPackageInfo in msg.obj carrying the module
                // name and local version.
                WebappVersionTools.getInstance().checkLocalWebappVersion(myPackageCheckHandler, localCheckPid);
            }
        }else{
            localCheckPid = null;
            LogCat.i("wrn package perload","checkNextProject network isn't wifi");
        }
    }

    /**
     * Static, so every message is routed through getInstance rather than a captured instance.
     */
    private static Handler myPackageCheckHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 23:
                    WebappPackageCheckTools.getInstance().refreshWebView(null);
                    break;
                case 15:
                    UnzipPackageInfo unzipPackageInfo = (UnzipPackageInfo) msg.obj;
                    String modelName = unzipPackageInfo.modelName;
                    String version = unzipPackageInfo.localVersion;

                    String serVersion = WebappPackageCheckTools.getInstance().getVersionByProjectId(modelName);
                    // A download check happens only when both versions are non-empty and differ;
                    // equal or missing versions skip straight to the next id.
                    if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty(serVersion) && !version.equals(serVersion)){
                        WebappPackageCheckTools.getInstance().checkSingleProjectVersion(modelName,version);
                    }else{
                        WebappPackageCheckTools.getInstance().checkNextProject();
                    }
                    break;
                // Delayed start posted by setCheckProjectOrder; cancel removes pending messages of
                // this code.
                case 62:
                    LogCat.d("wrn package perload","MSG_DELAY_CHECK_PROJECT");
                    WebappPackageCheckTools.getInstance().checkNextProject();
                    break;
            }
        }
    };

    /**
     * On success, passes the md5, parsed dataVersion and file path to startDownload as a version
     * update, and does not advance the queue itself. Business and network errors advance it
     * through refreshWebView.
     */
    private void checkSingleProjectVersion(final String projectId , String localVersion) {
        LogCat.i("wrn package perload","checkSingleProjectVersion start");
        Requester requester = GetDataTools.buildCheckModelVersionRequester(projectId,localVersion);
        getTCHttpTaskHelper().sendRequest(requester, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (jsonResponse == null) return;
                ResponseContent<GetWebappVersionIncrementPackageResBody> content = jsonResponse.getResponseContent(GetWebappVersionIncrementPackageResBody.class);
                if (content != null) {
                    GetWebappVersionIncrementPackageResBody resBody = content.getBody();
                    if (resBody != null) {
                        String downloadUrl = resBody.filePath;
                        String fileMd5 = resBody.md5;
                        String dataVersion = resBody.dataVersion;
                        startDownload(fileMd5, Integer.valueOf(dataVersion), downloadUrl, true, projectId);
                    }
                }
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // Only a business error with type "0" and code "0001" records the server-check
                // time for the project.
                if(jsonResponse.getRspType().equals("0")&&jsonResponse.getRspCode().equals("0001")){
                    WebappVersionTools.getInstance().saveCheckServerVersionTime(projectId);
                }
                WebappPackageCheckTools.this.refreshWebView(WebAppDownloader.DownLoadErrType._checkVersionFail);
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                WebappPackageCheckTools.this.refreshWebView(WebAppDownloader.DownLoadErrType._checkVersionFail);
            }
        });
    }

    /**
     * Resets the timer and the id in progress so a new summary may run, and stops the downloader
     * task, open requests and delayed starts.
     */
    public void cancel() {
        lastCheckTime = 0;
        localCheckPid = null;
        if (webAppDownloader != null) {
            webAppDownloader.deleteTask();
        }
        if (mTcHttpTaskHelper != null) {
            mTcHttpTaskHelper.destroyRequests();
            mTcHttpTaskHelper = null;
        }
        if(myPackageCheckHandler != null){
            // Only code 62 is removed; other pending handler messages remain.
            myPackageCheckHandler.removeMessages(62);
        }
        WebappComponentCheckTools.getInstance().cancel();
    }

    /**
     * Reuses one downloader bound to the shared handler and this object.
     */
    private void startDownload(String md5, int version, String mDownloadUrl
            , boolean isVersionUpdate, String projectId) {
        if (Network.getNetworkType(TongChengDiaryApplication.getInstance()) >= 4) {
            if (webAppDownloader == null) {
                webAppDownloader = new WebAppDownloader(myPackageCheckHandler,this);
            }
            webAppDownloader.downloadZipFile(md5, version,mDownloadUrl,projectId,isVersionUpdate);
        }else{
            // The id is cleared without advancing, so nothing continues until the next summary
            // fills the queue again.
            localCheckPid = null;
        }
    }

    @Override
    public void showDownloadTips(String projectId){}

    @Override
    public void refreshWebView(WebAppDownloader.DownLoadErrType errType) {
        checkNextProject();
    }

    @Override
    public void setPackageUpdateInfo(PackageUpdateInfo.EUpdateType updateType) {}

}
