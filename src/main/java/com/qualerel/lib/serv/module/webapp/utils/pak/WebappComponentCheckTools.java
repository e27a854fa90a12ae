/*
 * Walks a queue of web component ids one at a time and checks each one's local version. When the
 * local and server versions differ, it asks the server for a package and downloads it through a
 * shared WebAppDownloader. A static Handler drives the loop: steps end by posting a message or
 * calling checkNextProject, which takes the next id or, when the queue is empty, posts a result to
 * all waiting callbacks. A non-null localCheckPid marks a pass as running, so initComponent only
 * starts a new pass when none is active. As the downloader's IUpdateInfo, this class turns its
 * refreshWebView call into the next step.
 */
package com.qualerel.lib.serv.module.webapp.utils.pak;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qualerel.lib.core.net.Network;
import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.webapp.WebappConstant;
import com.qualerel.lib.serv.module.webapp.entity.http.resbody.GetWebappVersionIncrementPackageResBody;
import com.qualerel.lib.serv.module.webapp.entity.pkgobject.PackageUpdateInfo;
import com.qualerel.lib.serv.module.webapp.entity.pkgobject.UnzipPackageInfo;
import com.qualerel.lib.serv.module.webapp.utils.GetDataTools;
import com.qualerel.lib.serv.module.webapp.utils.handler.IUpdateInfo;
import com.qualerel.lib.serv.net.frame.TCHttpTaskHelper;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.entity.ResponseContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * 组件版本校验和更新工具
 */
public class WebappComponentCheckTools implements IUpdateInfo {
    /**
     * Ids waiting to be checked, taken from the front by getNextProjectId.
     */
    private Vector<String> ltPreCheckPids = new Vector<String>();
    /**
     * Id currently being checked; null means no pass is running.
     */
    private String localCheckPid = null;
    /**
     * Ids found here are skipped when dequeued.
     */
    private HashMap<String, String> openPids = new HashMap<String, String>();
    /**
     * Local version per id, recorded as each id's local check reports back.
     */
    private HashMap<String, String> componentList = new HashMap<String, String>();
    /**
     * Callbacks waiting for the current pass to end; guarded by lockCallBack and cleared after
     * they are called.
     */
    private Vector<IComponentInitCallBack> callBackList = new Vector<IComponentInitCallBack>();
    private Object lockCallBack = new Object();
    private static WebappComponentCheckTools instance = null;

    /**
     * 初始化单例模式
     */
    public static synchronized WebappComponentCheckTools getInstance() {
        // Lazily creates the one shared instance; the method is synchronized so two callers cannot
        // create two.
        if (WebappComponentCheckTools.instance == null) {
            WebappComponentCheckTools.instance = new WebappComponentCheckTools();
        }

        return WebappComponentCheckTools.instance;
    }

    private WebAppDownloader webAppDownloader;


    private TCHttpTaskHelper mTcHttpTaskHelper;

    /**
     * Created on first use and dropped by cancel, so a later request builds a fresh helper.
     */
    private TCHttpTaskHelper getTCHttpTaskHelper() {
        if (mTcHttpTaskHelper == null) {
            mTcHttpTaskHelper = TCHttpTaskHelper.create(TongChengDiaryApplication.getInstance(), MemoryCache.Instance.getHttpTaskType());
        }
        return mTcHttpTaskHelper;
    }

    /**
     * 获取下一个要检查的工程id
     */
    private String getNextProjectId() {
        // Removes ids from the front until it finds one not in openPids; skipped ids are
        // discarded, not re-queued. For example, queue [a, b] with a in openPids yields b and
        // leaves the queue empty; it returns null when the queue runs out.
        String pid = null;
        if (ltPreCheckPids.size() > 0) {
            while (ltPreCheckPids.size() > 0) {
                pid = ltPreCheckPids.get(0);
                ltPreCheckPids.remove(0);

                if (openPids.get(pid) == null) {
                    return pid;
                } else {
                    pid = null;
                }
            }
        }
        return pid;
    }

    /**
     * 检查版本更新回调
     */
    private static Handler myPackageCheckHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 23: {
                    // The downloader's final message; the pass then moves on to the next id
                    // whatever the error type.
                    WebappComponentCheckTools.getInstance().refreshWebView(null);
                    break;
                }

                case 15: {
                    // Expects an UnzipPackageInfo in obj. The server check starts only when both
                    // versions are non-empty and differ, such as local "3" and server "5";
                    // otherwise the next id is checked.
                    UnzipPackageInfo unzipPackageInfo = (UnzipPackageInfo) msg.obj;
                    String modelName = unzipPackageInfo.modelName;
                    String version = unzipPackageInfo.localVersion;

                    String serVersion = WebappPackageCheckTools.getInstance().getVersionByProjectId(modelName);

                    //保存工程本地版本号
                    WebappComponentCheckTools.getInstance().saveComponentVersion(modelName, version);

                    if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty(serVersion) && !version.equals(serVersion)) {
                        //启动服务器校验
                        WebappComponentCheckTools.getInstance().checkSingleProjectVersion(modelName, version);
                    } else {
                        WebappComponentCheckTools.getInstance().checkNextProject();
                    }

                    break;
                }

                case 62: {
                    // Only advances to the next id; cancel removes any pending messages with this
                    // code.
                    WebappComponentCheckTools.getInstance().checkNextProject();
                    break;
                }

                case 63: {
                    WebappComponentCheckTools.getInstance().componentInitCallBack(msg);
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * A missing or non-EStatus obj counts as _fail. _downNetLimit does not end the pass: the
     * current id is given up and the next one is checked. Any other status calls each waiting
     * callback once and empties the list.
     */
    private void componentInitCallBack(Message msg) {
        IComponentInitCallBack.EStatus status = IComponentInitCallBack.EStatus._fail;
        if (msg.obj != null && msg.obj instanceof IComponentInitCallBack.EStatus) {
            status = (IComponentInitCallBack.EStatus) msg.obj;
        }

        if (status != IComponentInitCallBack.EStatus._downNetLimit) {
            synchronized (lockCallBack) {
                for (IComponentInitCallBack callback : callBackList) {
                    if (callback != null) {
                        callback.initFinish(status);
                        LogCat.d("wrn component", "status:" + status + " call back name:" + callback.toString());
                    }
                }
                callBackList.clear();
            }
        } else {
            checkNextProject();
        }
    }

    /**
     * 设置工程本地版本号
     */
    private void saveComponentVersion(String modelName, String version) {
        componentList.put(modelName, version);
    }

    /**
     * 初始化模块
     */
    public void initComponent(ArrayList<String> componentModels, IComponentInitCallBack callBack) {
        // With no pass running and no ids given, the default component list is used. While a pass
        // is running, the given ids are appended to its queue and the callback waits for that pass
        // to finish.
        synchronized (lockCallBack) {
            if (localCheckPid == null && (componentModels == null || componentModels.size() == 0)) {
                componentModels = new ArrayList<String>();
                for (String modelName : WebappConstant.perLoadComponent) {
                    componentModels.add(modelName);
                }
            }

            LogCat.i("wrn component", "ltPreCheckPids add before:" + ltPreCheckPids.toString());
            if (componentModels != null) {
                ltPreCheckPids.addAll(componentModels);
            }
            LogCat.i("wrn component", "ltPreCheckPids add finish:" + ltPreCheckPids.toString());

            if (callBack != null) {
                callBackList.add(callBack);
            }

            // Starting the loop is skipped when a check is already in progress, so only one pass
            // runs at a time.
            if (localCheckPid == null) {
                checkNextProject();
            }
        }
    }

    /**
     * 返回检查结果
     */
    private void sendResult(IComponentInitCallBack.EStatus status) {
        // Posted with a 1 ms delay so the callbacks run from the handler rather than inside the
        // calling step.
        myPackageCheckHandler.sendMessageDelayed(myPackageCheckHandler.obtainMessage(63, status), 1);
    }

    /**
     * 检查下一个工程的本地版本
     */
    private void checkNextProject() {
        // Always replaces localCheckPid, so it becomes null when the queue is empty and the next
        // initComponent starts a new pass.
        localCheckPid = getNextProjectId();
        LogCat.i("wrn component", "checkNextProject pid=" + localCheckPid);
        if (!TextUtils.isEmpty(localCheckPid)) {
            WebappVersionTools.getInstance().checkLocalWebappVersion(myPackageCheckHandler, localCheckPid);
        } else {
            sendResult(IComponentInitCallBack.EStatus._success);
            LogCat.i("wrn component", "unzip all finish");
        }
    }

    /**
     * #2.检查服务器工程版本更新
     */
    private void checkSingleProjectVersion(final String projectId, final String localVersion) {
        LogCat.i("wrn checkSingleProjectVersion", "checkSingleProjectVersion start");
        // Asks the server about the id at localVersion. A response body starts an incremental
        // download, while business or network errors skip to the next id.
        Requester requester = GetDataTools.buildCheckModelVersionRequester(projectId, localVersion);
        getTCHttpTaskHelper().sendRequest(requester, new IRequestCallback() {

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (jsonResponse != null) {
                    ResponseContent<GetWebappVersionIncrementPackageResBody> de = jsonResponse.getResponseContent(GetWebappVersionIncrementPackageResBody.class);
                    if (de != null) {
                        GetWebappVersionIncrementPackageResBody resBody = de.getBody();
                        if (resBody != null) {
                            String downloadUrl = resBody.filePath;
                            String fileMd5 = resBody.md5;
                            String dataVersion = resBody.dataVersion;

                            // The fourth argument, true, selects the incremental install path in
                            // UnzipTask; dataVersion must parse as an int.
                            startDownload(fileMd5, Integer.valueOf(dataVersion), downloadUrl, true, projectId);
                        }
                    }
                }
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // Response type "0" with code "0001" records the time of this server check for the
                // id via WebappVersionTools; either way the pass moves on.
                if (jsonResponse.getRspType().equals("0") && jsonResponse.getRspCode().equals("0001")) {
                    WebappVersionTools.getInstance().saveCheckServerVersionTime(projectId);
                }

                refreshWebView(WebAppDownloader.DownLoadErrType._checkVersionFail);
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                refreshWebView(WebAppDownloader.DownLoadErrType._checkVersionFail);
            }
        });
    }

    /**
     * Stops the current pass: it cancels the download task, destroys pending requests, drops
     * queued code-62 messages and discards waiting callbacks without calling them. Ids still in
     * ltPreCheckPids stay queued for the next initComponent.
     */
    public void cancel() {
        localCheckPid = null;
        if (webAppDownloader != null) {
            webAppDownloader.deleteTask();
        }

        if (mTcHttpTaskHelper != null) {
            mTcHttpTaskHelper.destroyRequests();
            mTcHttpTaskHelper = null;
        }

        if (myPackageCheckHandler != null) {
            myPackageCheckHandler.removeMessages(62);
        }

        if (callBackList != null) {
            callBackList.clear();
        }
        LogCat.i("wrn component", "cancel");

    }

    private void startDownload(String md5, int version, String mDownloadUrl, boolean isVersionUpdate, String projectId) {
        // Downloads only when Network.getNetworkType returns 4 or more; otherwise _downNetLimit is
        // posted, which skips this id.
        if (Network.getNetworkType(TongChengDiaryApplication.getInstance()) >= 4) {
            // One downloader is reused for all ids; its messages go to the static handler and its
            // stage updates come back to this instance.
            if (webAppDownloader == null) {
                webAppDownloader = new WebAppDownloader(myPackageCheckHandler, WebappComponentCheckTools.this);
            }

            //启动下载
            webAppDownloader.downloadZipFile(md5, version, mDownloadUrl, projectId, isVersionUpdate);

        } else {
            sendResult(IComponentInitCallBack.EStatus._downNetLimit);
        }
    }

    @Override
    public void setPackageUpdateInfo(PackageUpdateInfo.EUpdateType upType) {

    }

    @Override
    public void refreshWebView(WebAppDownloader.DownLoadErrType errType) {
        checkNextProject();
    }

    @Override
    public void showDownloadTips(String str) {

    }
}
