/*
 * Downloads a web-resource zip for one model and installs it into that model's directory,
 * reporting progress and outcome as Handler messages. downloadZipFile starts a LoaderExecutor task
 * whose file names come from a millisecond timestamp. When the download completes, an UnzipTask
 * thread checks the MD5 and then does one of three things: patches files from an upgrade
 * descriptor, replaces the model directory with the full package, or plainly unzips it. The
 * errType field is shared by the loader callbacks and the unzip thread, and it is reset each time
 * a download starts. Message 22 carries status text and message 23 carries the final
 * DownLoadErrType, while the IUpdateInfo receives stage updates along the way.
 */
package com.qualerel.lib.serv.module.webapp.utils.pak;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qualerel.batchloader.LoaderError;
import com.qualerel.batchloader.LoaderExecutor;
import com.qualerel.batchloader.LoaderListener;
import com.qualerel.batchloader.entity.LoaderInfo;
import com.qualerel.batchloader.load.LoaderTask;
import com.qualerel.cache.io.FileUtils;
import com.qualerel.cache.io.ZipUtils;
import com.qualerel.lib.core.encode.md5.MD5;
import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.global.timedump.DateGetter;
import com.qualerel.lib.serv.lbs.location.LocationClient;
import com.qualerel.lib.serv.module.webapp.entity.http.reqbody.SaveClientCrashReqBody;
import com.qualerel.lib.serv.module.webapp.entity.pkgobject.PackageUpdateInfo;
import com.qualerel.lib.serv.module.webapp.utils.handler.IUpdateInfo;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;

import java.io.File;
import java.io.IOException;

public class WebAppDownloader {
    private IUpdateInfo iUpdateInfo;
    private Handler mHandler;
    /**
     * Holds only the most recent loader task; a second download overwrites it, so deleteTask
     * cancels just the latest one.
     */
    private LoaderTask task;
    private Context mContext;

    /**
     * Outcome of the latest download and install; written by the loader callbacks and by the
     * UnzipTask thread, then sent with message 23.
     */
    private DownLoadErrType errType = DownLoadErrType._None;

    public WebAppDownloader(Handler mHandler, IUpdateInfo iUpdateInfo) {
        init(mHandler, iUpdateInfo);
    }

    /**
     * Takes both the message Handler and the IUpdateInfo from the given IWebapp.
     */
    public WebAppDownloader(IWebapp mIWebapp) {
        init(mIWebapp.getWebappMsgHandler(), mIWebapp.getIUpdateInfo());
    }

    /**
     * A null iUpdateInfo is only logged, not rejected; the download callbacks call it without a
     * null check.
     */
    private void init(Handler mHandler, IUpdateInfo iUpdateInfo) {
        this.mContext = TongChengDiaryApplication.getInstance();
        this.mHandler = mHandler;
        this.iUpdateInfo = iUpdateInfo;
        if (this.iUpdateInfo == null) {
            LogCat.e("wrn iUpdateInfo", "iUpdateInfo can't be null");
        }
    }

    /**
     * Records the version as the downloaded version for the model in WebappVersionTools; it is
     * called only after files for that version are in place.
     */
    private void setMaxVersion(String modelName, String version) {
        WebappVersionTools.getInstance().setDownVersion(modelName, version);
    }

    /**
     * Cancels the pending loader task, if any; an UnzipTask thread that has already started is not
     * stopped by this.
     */
    public void deleteTask() {
        if (task != null) {
            LoaderExecutor.delete(task);
        }
    }

    /**
     * Starts an asynchronous download and returns at once. An empty md5 skips verification,
     * version is stored on a successful incremental install, and isVersionUpdate selects the
     * incremental path in UnzipTask.
     */
    public void downloadZipFile(final String md5, final int version, final String mDownloadUrl, final String modelName, final boolean isVersionUpdate) {
        // The current time in milliseconds names this download's zip and temp directory, so calls
        // made at different milliseconds use different file names.
        final String exTempFileName = "" + DateGetter.getInstance().timeMillis();
        final File destFile = H5FileUtils.getDownloadZipFile(mContext, exTempFileName);
        LoaderInfo loadInfo = new LoaderInfo.Builder().url(mDownloadUrl).dir(H5FileUtils.getFilesDir(mContext)).name("web_resource_" + exTempFileName + ".zip").build();
        // Reset here so an error from an earlier download is not reported for this one.
        errType = DownLoadErrType._None;

        mHandler.sendMessage(mHandler.obtainMessage(22, "升级中..."));

        task = LoaderExecutor.load(loadInfo, new LoaderListener() {
            @Override
            public void onLoad(String url, int curSize, int totalSize) {
                // The percentage stays 0 when the total size is 0 and is clamped to 0..100; for
                // example, 512 of 2048 bytes gives 25.
                int progress = 0;
                if (totalSize != 0) {
                    progress = Math.max(0, curSize * 100 / totalSize);
                    progress = Math.min(progress, 100);
                }

                mHandler.sendMessage(mHandler.obtainMessage(22, "升级中 " + progress + " %"));
            }

            @Override
            public void onCompleted(String url, String path) {
                super.onCompleted(url, path);
                // The temp dir derives from the same timestamp, so UnzipTask extracts into a
                // location tied to this download.
                final String tempWebResourceDir = H5FileUtils.getTempWebResourceDir(mContext, exTempFileName);
                iUpdateInfo.setPackageUpdateInfo(PackageUpdateInfo.EUpdateType._downFinish);

                // Unzipping runs on a new thread so the loader callback returns quickly; that
                // thread sends the final message 23 and the IUpdateInfo stage.
                new UnzipTask(modelName, md5, destFile, isVersionUpdate, tempWebResourceDir, exTempFileName, version).start();
            }

            @Override
            public void onError(String url, LoaderError err) {
                super.onError(url, err);
                // The partly downloaded zip is deleted, and message 23 reports _DownFail before
                // the failure report is built.
                errType = DownLoadErrType._DownFail;
                destFile.delete();
                mHandler.sendMessage(mHandler.obtainMessage(23, errType));
                if (mHandler != null) {
                    SaveClientCrashReqBody saveClientCrashObj = new SaveClientCrashReqBody();
                    saveClientCrashObj.errorType = "2";
                    // The report text joins the URL, the last located city and the loader's
                    // message with '|' separators; it is sent as a Serializable under key "obj" in
                    // the Bundle of message 52.
                    saveClientCrashObj.errorMsg = "mDownloadUrl:" + mDownloadUrl + "|cityName:" + LocationClient.getLastPlace().getLocationInfo().getCity() + "|errror:" + err.getMsg();
                    // 上报下载失败日志
                    Message msg = Message.obtain();
                    msg.what = 52;

                    Bundle data = new Bundle();
                    data.putSerializable("obj", saveClientCrashObj);
                    msg.setData(data);
                    mHandler.sendMessage(msg);
                    iUpdateInfo.setPackageUpdateInfo(PackageUpdateInfo.EUpdateType._downErr);
                }
            }
        });
    }

    /**
     * Verifies and installs one downloaded zip on its own thread; its fields are fixed at
     * construction and come from the matching downloadZipFile call.
     */
    public class UnzipTask extends Thread {
        private String modelName, md5, exTempFileName, tempWebResourceDir;
        private boolean isVersionUpdate;
        private File destFile;
        private int version;

        public UnzipTask(String modelName, String md5, final File destFile, boolean isVersionUpdate, String tempWebResourceDir, String exTempFileName, int version) {
            this.modelName = modelName;
            this.md5 = md5;
            this.destFile = destFile;
            this.isVersionUpdate = isVersionUpdate;
            this.tempWebResourceDir = tempWebResourceDir;
            this.exTempFileName = exTempFileName;
            this.version = version;
        }

        @Override
        public void run() {
            LogCat.i("wrn unzip", "download unzip start modelName=" + modelName);
            // Elapsed-realtime baseline for the timing values in the log lines below.
            long l1 = SystemClock.elapsedRealtime();
            //#1 md5 check
            boolean bCheck = md5Check(md5, destFile);
            if (bCheck) {
                mHandler.sendMessage(mHandler.obtainMessage(22, "解压中..."));
                //#2 版本增量升级
                if (isVersionUpdate) {
                    try {
                        //#2.1 解压新增量包到中间文件夹
                        boolean unzipResource = ZipUtils.unzip(destFile, tempWebResourceDir);
                        LogCat.d("wrn unzip", "unzip finish time=" + (SystemClock.elapsedRealtime() - l1));
                        if (!unzipResource) {
                            errType = DownLoadErrType._unzipFail;
                        } else {
                            //#2.2 根据升级描述文件更新工程文件

                            File upgradeDescFile = H5FileUtils.getUpgradeDescFile(mContext, exTempFileName);
                            // An upgrade descriptor among the extracted files marks an incremental
                            // package, and only the files it lists are patched. Without a
                            // descriptor, the package is treated as complete and replaces the
                            // model dir.
                            if (upgradeDescFile.exists()) {
                                boolean patchResult = H5UpgradeUtils.patchFiles(mContext, upgradeDescFile, modelName, exTempFileName);

                                if (patchResult) {
                                    //#2.4 如果更新成功
                                    LogCat.d("wrn unzip", "upgradeDesc patch upgrade files successfully time=" + (SystemClock.elapsedRealtime() - l1));
                                    setMaxVersion(modelName, String.valueOf(version));
                                } else {
                                    // A failed patch falls back to extracting the whole package
                                    // over the model dir without clearing it first. errType is set
                                    // to _upgradeFail before that fallback and changes only if the
                                    // fallback unzip also fails.
                                    errType = DownLoadErrType._upgradeFail;
                                    //#2.5 更新失败时解压全包
                                    String modelDir = H5FileUtils.getModelDir(mContext, modelName);
                                    boolean unzipAll = ZipUtils.unzip(destFile, modelDir);
                                    if (unzipAll) {
                                        setMaxVersion(modelName, String.valueOf(version));
                                    } else {
                                        errType = DownLoadErrType._replaceFail;
                                    }
                                }

                            } else {
                                //#2.3 解压全包
                                String modelDir = H5FileUtils.getModelDir(mContext, modelName);
                                // Old model files are removed first so none from a previous
                                // version remain beside the new ones.
                                FileUtils.deleteFiles(modelDir);
                                boolean unzipAll = ZipUtils.unzip(destFile, modelDir);
                                if (unzipAll) {
                                    LogCat.d("wrn unzip", "replace all files successfully time=" + (SystemClock.elapsedRealtime() - l1));
                                    setMaxVersion(modelName, String.valueOf(version));
                                } else {
                                    errType = DownLoadErrType._replaceFail;
                                }
                            }
                        }
                    } finally {
                        // Runs on every outcome of the incremental path, including exceptions, and
                        // removes both the zip and the temp extraction dir.
                        LogCat.d("wrn unzip", "del temp start time=" + (SystemClock.elapsedRealtime() - l1));
                        destFile.delete();
                        FileUtils.deleteFiles(tempWebResourceDir);
                        LogCat.d("wrn unzip", "del temp end time=" + (SystemClock.elapsedRealtime() - l1));
                    }
                } else {
                    try {
                        // Non-incremental path: wipes the model dir and unzips straight into it.
                        // No version is recorded here, and the zip is deleted whatever happens.
                        String modelDir = H5FileUtils.getModelDir(mContext, modelName);
                        FileUtils.deleteFiles(modelDir);
                        boolean unzipSuccess = ZipUtils.unzip(destFile, modelDir);
                        if (!unzipSuccess) {
                            errType = DownLoadErrType._unzipFail;
                        }
                    } finally {
                        destFile.delete();
                    }
                }

                mHandler.sendMessage(mHandler.obtainMessage(22, "努力加载中..."));
                // Message 23 is sent after every install attempt that passed the MD5 check,
                // whether it succeeded or not; errType _None means success.
                mHandler.sendMessage(mHandler.obtainMessage(23, errType));

                //#3 压缩包解压完成
                if (errType == DownLoadErrType._None) {
                    iUpdateInfo.setPackageUpdateInfo(PackageUpdateInfo.EUpdateType._unzipFinish);
                } else {
                    iUpdateInfo.setPackageUpdateInfo(PackageUpdateInfo.EUpdateType._unzipErr);
                }

            } else {
                // A checksum mismatch is reported with the same _DownFail type as a network
                // failure; only the IUpdateInfo stage _md5CheckErr tells the two apart.
                errType = DownLoadErrType._DownFail;
                mHandler.sendMessage(mHandler.obtainMessage(23, errType));

                iUpdateInfo.setPackageUpdateInfo(PackageUpdateInfo.EUpdateType._md5CheckErr);
            }

            LogCat.i("wrn unzip", "download unzip finish modelName=" + modelName + " time=" + (SystemClock.elapsedRealtime() - l1));
        }
    }


    /**
     * Returns true when sMd5 is empty; otherwise it compares a rearranged form of sMd5 with the
     * file's MD5, ignoring case. sMd5 must have exactly five '-'-separated groups or the result is
     * false, and an IOException while hashing also gives false.
     */
    private static boolean md5Check(String sMd5, File destFile) {
        boolean bRet = false;

        if (!TextUtils.isEmpty(sMd5)) {
            String[] arr = sMd5.split("-");
            String lMd5 = "";
            try {
                lMd5 = MD5.getFileMD5String(destFile);
                if (arr.length == 5) {
                    StringBuilder sbMd5 = new StringBuilder();
                    // The first three groups have their two-character pairs reversed and the last
                    // two are kept as they are, with all groups joined without dashes; for
                    // example, a first group "a1b2c3d4" becomes "d4c3b2a1".
                    for (int i = 0; i < 5; i++) {
                        if (i < 3) {
                            int len = arr[i].length();
                            StringBuilder tmpSb = new StringBuilder();
                            for (int j = len / 2 - 1; j >= 0; j--) {
                                tmpSb.append(arr[i].substring(j * 2, j * 2 + 2));
                            }
                            sbMd5.append(tmpSb.toString());
                        } else {
                            sbMd5.append(arr[i]);
                        }
                    }
                    bRet = sbMd5.toString().toLowerCase().equals(lMd5.toLowerCase());
                }
            } catch (IOException e) {
                e.printStackTrace();
                bRet = false;
            }
        } else {
            //未提供md5时不做校验
            bRet = true;
        }
        return bRet;
    }

    /**
     * _checkVersionFail is set by WebappComponentCheckTools rather than here; the other values
     * come from the download and install steps above.
     */
    public enum DownLoadErrType {
        _None, _DownFail, _unzipFail, _upgradeFail, _replaceFail, _checkVersionFail
    }
}
