/*
 * Manages AndFix hot patches kept as files in a private app directory. init runs only in the main
 * process. It wipes stored patches when the app version changed or when a leftover crash flag
 * shows the previous load never finished; otherwise it loads them and sets isInited. download
 * works only after a successful init: it fetches the server's patch list, deletes local files that
 * don't match it, then downloads missing patches, checks their SHA1 and adds them. Each stage
 * builds a step-marker string sent through TrendClient, and failures are also posted as APMS logs.
 */
package com.qualerel.lib.serv.andfix;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.euler.andfix.AndFix;
import com.alipay.euler.andfix.patch.PatchManager;
import com.qualerel.batchloader.LoaderError;
import com.qualerel.batchloader.LoaderExecutor;
import com.qualerel.batchloader.LoaderListener;
import com.qualerel.batchloader.entity.LoaderInfo;
import com.qualerel.lib.core.annotation.NotProguard;
import com.qualerel.lib.core.encode.sha1.SHA1;
import com.qualerel.lib.core.utils.AppUtils;
import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.andfix.entity.obj.APatchInfo;
import com.qualerel.lib.serv.andfix.entity.obj.AndFixTrackInfo;
import com.qualerel.lib.serv.andfix.entity.reqbody.AndFixReqBody;
import com.qualerel.lib.serv.andfix.entity.resbody.AndFixResBody;
import com.qualerel.lib.serv.andfix.entity.webservice.AndFixParameter;
import com.qualerel.lib.serv.apm.entity.obj.APMSLog;
import com.qualerel.lib.serv.apm.perform.PerformanceTrack;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.TCHttpTaskHelper;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.trend.TrendClient;
import com.qualerel.lib.serv.trend.entity.obj.TrendPoint;
import com.qualerel.lib.serv.utils.ProcessUtil;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class AndFixUtil {
    private static final String TAG = AndFixUtil.class.getSimpleName();

    /**
     * 私有化构造器;
     */
    private AndFixUtil() {
    }

    /**
     * Holder idiom: INSTANCE is built the first time SingletonHolder is touched, on the first call
     * here, and JVM class initialization guarantees it is built once.
     */
    public static AndFixUtil getInstance() {
        return AndFixUtil.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final AndFixUtil INSTANCE = new AndFixUtil();
    }

    /**
     * Patch files are named "<SHA1>_<versionNumber>.apatch"; for example, sha1 "AB12" with version
     * "3" gives "AB12_3.apatch". check and startDownload both rebuild this name, so the format
     * must stay the same in both.
     */
    private static final String PATCHS_DIR = "patchs";
    private static final String CRASH_FILE_FLAG = "crash_file.flag";
    private static final String APATCH_SUFFIX = ".apatch";
    private static final String NAME_SEPARATOR = "_";

    /**
     * Set only when load ran to the end without the crash-flag path; download refuses to run while
     * it is false.
     */
    private boolean isInited = false;
    private PatchManager mPatchManager;
    /**
     * Becomes null if load cannot create the directory; download then stops early and load skips
     * the file scan.
     */
    private File apatchDir;

    /**
     * These preferences hold the app version last seen, so patches built for an older version get
     * deleted.
     */
    private static final String SP_NAME = "_andfix_";
    private static final String SP_VERSION = "version";

    /**
     * Created at the start of init and shared by every trace and log call, so getTrendPoint,
     * getTrackObject and postAPMSLog need init to have run first.
     */
    private AndFixTrackInfo andFixTrackInfo;

    /**
     * Trace of a normal first run in the main process: "i,1,2,#,@,3,5,6,". When a crash flag is
     * found it ends "i,1,2,#,@,3,4,". A non-main process returns before anything is posted.
     */
    public void init(Context context) {
        StringBuilder traceTag = new StringBuilder("i,");
        traceTag.append("1,");
        String appVersion = AppUtils.getVersion(context);
        andFixTrackInfo = new AndFixTrackInfo(appVersion, getVMVersion());
        Log.d(TAG, "isMainProcess");
        // Defaults to true, so if the process check throws, init still goes ahead as the main
        // process.
        boolean mainProcess = true;
        try {
            mainProcess = ProcessUtil.isMainProcess(context);
        } catch (Exception ignored) {
        }
        if (!mainProcess) {
            Log.d(TAG, "hotfix must run in main process.");
            return;
        }
        traceTag.append("2,");
        //initialize only in the main process
        AndFix.init(context, true);
        traceTag.append("#,");
        apatchDir = context.getDir(PATCHS_DIR, Context.MODE_PRIVATE);
        traceTag.append("@,");
        // Runs after apatchDir is assigned, because removePatchsDir does nothing while the
        // directory is null.
        checkPatchsDir(context, appVersion);
        mPatchManager = new PatchManager(context);
        mPatchManager.init(appVersion);

        LogCat.d(TAG, "inited.");
        traceTag.append("3,");
        // The flag is created before load and deleted after it. If the process dies inside load,
        // the flag survives, and the next init deletes every patch and leaves isInited false for
        // that launch. The launch after that loads normally again.
        File crashFlagFile = new File(context.getFilesDir(), CRASH_FILE_FLAG);
        if (crashFlagFile.exists()) {
            //a flag left over means the last load crashed: drop all patches
            if (crashFlagFile.delete()) {
                mPatchManager.removeAllPatch();
                removePatchsDir();
                traceTag.append("4,");
            }
        } else {
            try {
                traceTag.append("5,");
                // If creating the flag throws IOException, load is skipped and isInited stays
                // false, so download is also refused.
                crashFlagFile.createNewFile();
                load(context);
                isInited = true;
                //reset flag when loadPatch successfully
                crashFlagFile.delete();
                traceTag.append("6,");
            } catch (IOException e) {
                LogCat.e(TAG, "create crash flag file failed", e);
                //do not load patch
                traceTag.append("7,");
            }
        }
        TrendClient.getInstance().post(getTrendPoint(traceTag.toString()));
    }

    /**
     * Patches the manager already knows are loaded first, then every file in apatchDir is added.
     * Success traces as "l,1,2,5,6,".
     */
    private void load(Context context) {
        StringBuilder traceTag = new StringBuilder("l,");
        traceTag.append("1,");
        try {
            mPatchManager.loadPatch();
            LogCat.d(TAG, "apatch loaded.");
            traceTag.append("2,");
        } catch (Exception e) {
            LogCat.e(TAG, "apatch load failed", e);
            traceTag.append("3,");
            postAPMSLog(null, traceTag.toString());
        }
        // A directory that is missing and can't be created sets apatchDir to null, which turns off
        // the scan below and later downloads.
        if (!apatchDir.exists() && !apatchDir.mkdirs()) {
            apatchDir = null;
            traceTag.append("4,");
        }
        traceTag.append("5,");
        //check apatch in patch dir and add it.
        if (apatchDir != null) {
            try {
                // Any exception ends the loop, so files after the failing one are not added. The
                // trace gets "7" and an APMS log with no URL is posted.
                for (File apatch : apatchDir.listFiles()) {
                    mPatchManager.addPatch(apatch.getAbsolutePath());
                    LogCat.d(TAG, "apatch:" + apatch.getName() + " added.");
                }
                traceTag.append("6,");
            } catch (Exception e) {
                LogCat.e(TAG, "addPatch", e);
                traceTag.append("7,");
                postAPMSLog(null, traceTag.toString());
            }
        }
        TrendClient.getInstance().post(getTrendPoint(traceTag.toString()));
    }

    /**
     * 下载热修复的apatch文件，并加载
     *
     * @param context
     */
    public void download(Context context) {
        // Each early-return guard leaves without posting its trace. If all three pass, "d,1,5," is
        // posted at the end of this method, right after the request is sent and usually before the
        // callback runs.
        StringBuilder traceTag = new StringBuilder("d,");
        traceTag.append("1,");
        if (!isInited) {
            //when init failed, we cannot load it.
            LogCat.e(TAG, "init failed, maybe app crashed last time");
            traceTag.append("2,");
            return;
        }

        if (apatchDir == null) {
            LogCat.d(TAG, "external storage is not currently mounted");
            traceTag.append("3,");
            return;
        }

        if (!verifyDevice()) {
            LogCat.d(TAG, "doesn't support this device");
            traceTag.append("4,");
            return;
        }
        traceTag.append("5,");
        // With a null body or null list, only "s,1," is posted and nothing changes. An empty list
        // removes every patch. For a non-empty list, filter must run first, because it uppercases
        // sha1, which check and startDownload then use to build file names.
        getAPatchList(context, new IRequestCallback() {

            @Override
            public void onSuccess(JsonResponse rsp, RequestInfo info) {
                StringBuilder traceTag = new StringBuilder("s,");
                traceTag.append("1,");
                AndFixResBody responseBody = rsp.getResponseBody(AndFixResBody.class);
                if (responseBody != null && responseBody.hotfixList != null) {
                    traceTag.append("2,");
                    if (responseBody.hotfixList.isEmpty()) {
                        clear();
                        traceTag.append("3,");
                    } else {
                        filter(responseBody);
                        traceTag.append("4,");
                        check(responseBody);
                        traceTag.append("5,");
                        startDownload(responseBody);
                        traceTag.append("6,");
                    }
                }
                TrendClient.getInstance().post(getTrendPoint(traceTag.toString()));
            }

            @Override
            public void onBizError(JsonResponse rsp, RequestInfo info) {
                LogCat.d(TAG, "onBizError" + rsp.getRspDesc());
                clear();
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo errInfo) {
                LogCat.e(TAG, "onError" + err.getMessage());
            }

            private void clear() {
                mPatchManager.removeAllPatch();
                removePatchsDir();
            }

            // Drops null entries and entries missing sha1, url or versionNumber, then replaces the
            // response list with what remains.
            private void filter(AndFixResBody responseBody) {
                ArrayList<APatchInfo> finalList = new ArrayList<>();
                for (APatchInfo apatchInfo : responseBody.hotfixList) {
                    if (apatchInfo == null) {
                        LogCat.d(TAG, "apatchInfo is null");
                    } else if (TextUtils.isEmpty(apatchInfo.sha1) || TextUtils.isEmpty(apatchInfo.url)
                            || TextUtils.isEmpty(apatchInfo.versionNumber)) {
                        LogCat.d(TAG, "aPatch sha1: " + apatchInfo.sha1);
                        LogCat.d(TAG, "aPatch url: " + apatchInfo.url);
                        LogCat.d(TAG, "aPatch version number: " + apatchInfo.versionNumber);
                    } else {
                        apatchInfo.sha1 = apatchInfo.sha1.toUpperCase();
                        finalList.add(apatchInfo);
                    }
                }
                responseBody.hotfixList = finalList;
            }

            // A local file is kept only when its content hash equals an entry's sha1 and its name
            // equals that same entry's file name. For example, with a list holding only AB12
            // version 3, "AB12_3.apatch" with a matching hash stays and any other file is deleted.
            // Each unmatched file also clears every patch from the manager, while matched files
            // stay on disk.
            private void check(AndFixResBody responseBody) {
                for (File apatch : apatchDir.listFiles()) {
                    boolean checked = false;
                    String sha1 = SHA1.sha1File(apatch);
                    for (APatchInfo apatchInfo : responseBody.hotfixList) {
                        String apatchFileName = apatchInfo.sha1 + NAME_SEPARATOR
                                + apatchInfo.versionNumber + APATCH_SUFFIX;
                        if (TextUtils.equals(sha1, apatchInfo.sha1) && TextUtils.equals(apatchFileName, apatch.getName())) {
                            checked = true;
                            break;
                        }
                    }
                    if (!checked) {
                        if (apatch.delete()) {
                            LogCat.d(TAG, apatch.getName() + " unchecked and deleted.");
                        }
                        mPatchManager.removeAllPatch();
                    }
                }
            }

            private void startDownload(AndFixResBody responseBody) {
                for (final APatchInfo apatchInfo : responseBody.hotfixList) {
                    // The name comes from server data, so isInPatchsDir rejects any name that
                    // resolves outside apatchDir, such as one containing "../".
                    File tempFile = new File(apatchDir, apatchInfo.sha1 + NAME_SEPARATOR + apatchInfo.versionNumber + APATCH_SUFFIX);
                    if (!isInPatchsDir(tempFile)) {
                        LogCat.d(TAG, "apatch name invalid: " + tempFile.getPath());
                        continue;
                    }
                    // A file that already exists is taken as downloaded and is neither downloaded
                    // again nor re-added here.
                    if (tempFile.exists()) {
                        LogCat.d(TAG, "apatch downloaded: " + tempFile.getName());
                    } else {
                        final File file = tempFile;
                        LoaderInfo loaderInfo = new LoaderInfo.Builder()
                                .dir(apatchDir.getAbsolutePath())
                                .name(file.getName())
                                .url(apatchInfo.url)
                                .splitter(1).build();
                        LoaderExecutor.load(loaderInfo, new LoaderListener() {
                            @Override
                            public void onLoad(String url, int progress, int total) {
                                LogCat.d(TAG, "onLoad: " + url + "," + progress + "," + total);
                            }

                            @Override
                            public void onCompleted(String url, String path) {
                                StringBuilder traceTag = new StringBuilder("a,");
                                traceTag.append("1,");
                                LogCat.d(TAG, "onCompleted: " + url + "," + path);
                                // The downloaded file must hash to the expected sha1 before it is
                                // handed to the manager; a mismatch deletes it. Success traces as
                                // "a,1,2,".
                                if (SHA1.sha1VerifyCheck(file, apatchInfo.sha1)) {
                                    try {
                                        mPatchManager.addPatch(file.getAbsolutePath());
                                        LogCat.d(TAG, "apatch:" + path + " added.");
                                        traceTag.append("2,");
                                    } catch (Exception e) {
                                        LogCat.e(TAG, "addPatch", e);
                                        traceTag.append("3,");
                                        postAPMSLog(url, traceTag.toString());
                                    }
                                } else {
                                    LogCat.d(TAG, file.getName() + " sha1 check unverified.");
                                    delete();
                                    traceTag.append("4,");
                                }
                                TrendClient.getInstance().post(getTrendPoint(traceTag.toString()));
                            }

                            @Override
                            public void onError(String url, LoaderError loaderError) {
                                LogCat.e(TAG, "onError: " + url + "," + loaderError.getMsg());
                                // Deleting a partial file makes tempFile.exists() false on the
                                // next download run, so the patch is fetched again.
                                delete();
                            }

                            private void delete() {
                                if (file.delete()) {
                                    LogCat.d(TAG, "delete:" + file.getName() + " deleted.");
                                }
                            }
                        });
                    }
                }
            }
        });
        TrendClient.getInstance().post(getTrendPoint(traceTag.toString()));
    }

    /**
     * Canonical paths resolve ".." and symlinks, and the parent must equal apatchDir itself, so
     * subdirectories are rejected too. An IOException also returns false.
     */
    private boolean isInPatchsDir(File file) {
        try {
            File parent = file.getCanonicalFile().getParentFile();
            return parent != null && parent.equals(apatchDir.getCanonicalFile());
        } catch (IOException e) {
            LogCat.e(TAG, "isInPatchsDir", e);
            return false;
        }
    }

    /**
     * On the first run (no stored version) or after any case-insensitive version change, the patch
     * files are deleted and the current version is saved.
     */
    private void checkPatchsDir(Context context, String currentVersion) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String version = sp.getString(SP_VERSION, null);
        if (version == null || !version.equalsIgnoreCase(currentVersion)) {
            removePatchsDir();
            sp.edit().putString(SP_VERSION, currentVersion).apply();
        }
    }

    /**
     * Deletes only the files on disk and does nothing while apatchDir is null. Callers call
     * removeAllPatch on the manager separately.
     */
    private void removePatchsDir() {
        if (apatchDir != null) {
            for (File apatch : apatchDir.listFiles()) {
                if (apatch.delete()) {
                    LogCat.d(TAG, "clear:" +
                            apatch.getName() + " deleted.");
                }
            }
        }
    }

    /**
     * The body carries API level, VM version and app version for the server to choose patches. The
     * request is asynchronous and its result arrives through requestCallback.
     */
    private void getAPatchList(Context context, IRequestCallback requestCallback) {
        AndFixReqBody mReqBody = new AndFixReqBody();
        mReqBody.androidApiVersion = Build.VERSION.SDK_INT;
        mReqBody.vmVersion = getVMVersion();
        mReqBody.appVersion = AppUtils.getVersion(context);
        WebService mWebService = new WebService(AndFixParameter.GET_APATCH_LIST);
        Requester mRequester = RequesterFactory.create(context, mWebService, mReqBody);
        TCHttpTaskHelper mTcHttpTaskHelper = TCHttpTaskHelper.create(context, MemoryCache.Instance.getHttpTaskType());
        mTcHttpTaskHelper.sendRequest(mRequester, requestCallback);
    }

    /**
     * Both checks must pass. For example, API 19 with VM version "1.6.0" passes, while API 21, or
     * a VM version such as "2.0.0", fails.
     */
    private boolean verifyDevice() {
        boolean targetPlatform = true;
        if (Build.VERSION.SDK_INT > 20) {
            //api 21 not support
            targetPlatform = false;
            LogCat.d(TAG, "device android api " + Build.VERSION.SDK_INT);
        }
        String vmVersionStr = getVMVersion();
        if (TextUtils.isEmpty(vmVersionStr) || vmVersionStr.startsWith("2")) {
            //2.0.0 not support, so simply judge
            targetPlatform = false;
            LogCat.d(TAG, "device vm version " + vmVersionStr);
        }
        return targetPlatform;
    }

    /**
     * Returns "" if reading the property throws. A null or empty result makes verifyDevice reject
     * the device.
     */
    private static String getVMVersion() {
        String vmVersion = "";
        try {
            vmVersion = System.getProperty("java.vm.version");
        } catch (Exception e) {
            LogCat.d(TAG, "getVMVersion", e);
        }
        return vmVersion;
    }

    /**
     * Overwrites the tag on the single shared track object, so the returned object always holds
     * the most recent tag.
     */
    @NotProguard
    public AndFixTrackInfo getTrackObject(String tag) {
        andFixTrackInfo.setTag(tag);
        return andFixTrackInfo;
    }

    /**
     * Sets the shared tag before converting, so every posted TrendPoint carries the trace string
     * passed in.
     */
    @NotProguard
    public TrendPoint getTrendPoint(String tag) {
        andFixTrackInfo.setTag(tag);
        return andFixTrackInfo.toTrendPoint();
    }

    /**
     * url is null for load failures and the download URL for addPatch failures after a download.
     * tag holds the step markers reached so far.
     */
    @NotProguard
    private void postAPMSLog(String url, String tag) {
        APMSLog apmsLog = new APMSLog();
        apmsLog.errorCode = "8";
        apmsLog.reqParm = andFixTrackInfo.toAPMSLog();
        apmsLog.resValue = url;
        apmsLog.remark = tag;
        PerformanceTrack.post(apmsLog);
    }
}
