/*
 * Decides, per web module, which local version of its HTML resources is current and reports it to
 * a Handler, keeping install records in shared preferences. A lazily created singleton holds a
 * JSON table of module names to bundled versions, plus the install root. checkLocalWebappVersion
 * runs on a new thread and reads the cached InstallVersions through getInstallInfo. When the
 * bundled version differs from the recorded one, it unzips the bundled asset, then posts the
 * outcome through checkServiceVersion. The setters change that one cached InstallVersions and
 * rewrite the whole object as JSON under the key webapp_info.
 */
package com.qualerel.lib.serv.module.webapp.utils.pak;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.global.timedump.DateGetter;
import com.qualerel.lib.serv.module.webapp.entity.pkgobject.InstallVersions;
import com.qualerel.lib.serv.module.webapp.entity.pkgobject.LocalPackageInfo;
import com.qualerel.lib.serv.module.webapp.entity.pkgobject.UnzipPackageInfo;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;

import java.io.File;
import java.util.HashMap;

/**
 * 检查h5version
 */
public class WebappVersionTools {
    /**
     * Asset folder prefix for bundled zips; with module "3" the asset read is "webapp/" + "3" +
     * ".zip", that is "webapp/3.zip".
     */
    private String webappAssertFileName = "webapp/";
    /**
     * Install root taken from the application's files directory; extracted module files are
     * checked under toInstallPath + "/webapp/" + modelName.
     */
    private String toInstallPath;
    /**
     * Module name mapped to a nested map holding a "version" entry; checkLocalWebappVersion turns
     * one entry into a LocalPackageInfo by a JSON round trip.
     */
    private HashMap<String, Object> mapPack;
    /**
     * Cached install record shared by all the synchronized methods; loaded once, then changed in
     * place.
     */
    private InstallVersions installVer;
    private static WebappVersionTools instance = null;

    private WebappVersionTools() {
    }

    /**
     * Synchronized so only one instance and one parsed table are created; toInstallPath is still
     * reassigned on every call.
     */
    public synchronized static WebappVersionTools getInstance() {
        if (instance == null) {
            instance = new WebappVersionTools();
            instance.mapPack = new HashMap<String, Object>();
            String verStr = "{\"1\":{\"version\":\"1482\"},\"2\":{\"version\":\"1484\"},\"3\":{\"version\":\"1506\"},\"7\":{\"version\":\"1523\"},\"8\":{\"version\":\"1525\"},\"9\":{\"version\":\"1533\"},\"10\":{\"version\":\"1498\"},\"12\":{\"version\":\"1521\"},\"14\":{\"version\":\"1522\"},\"15\":{\"version\":\"1467\"},\"16\":{\"version\":\"1495\"},\"17\":{\"version\":\"1516\"},\"18\":{\"version\":\"1511\"},\"19\":{\"version\":\"1519\"},\"20\":{\"version\":\"1549\"},\"21\":{\"version\":\"1515\"},\"24\":{\"version\":\"1485\"},\"26\":{\"version\":\"1494\"},\"27\":{\"version\":\"1518\"},\"29\":{\"version\":\"1517\"},\"30\":{\"version\":\"1219\"},\"31\":{\"version\":\"1488\"},\"32\":{\"version\":\"1527\"},\"33\":{\"version\":\"1537\"},\"34\":{\"version\":\"1541\"},\"35\":{\"version\":\"1514\"},\"36\":{\"version\":\"1539\"},\"39\":{\"version\":\"1547\"},\"40\":{\"version\":\"1508\"},\"41\":{\"version\":\"1543\"},\"42\":{\"version\":\"1253\"},\"44\":{\"version\":\"1548\"},\"45\":{\"version\":\"1534\"},\"47\":{\"version\":\"1133\"},\"48\":{\"version\":\"1304\"},\"49\":{\"version\":\"1529\"},\"50\":{\"version\":\"1532\"},\"51\":{\"version\":\"1520\"},\"52\":{\"version\":\"1524\"},\"53\":{\"version\":\"1536\"},\"54\":{\"version\":\"1500\"},\"55\":{\"version\":\"1528\"},\"56\":{\"version\":\"1504\"},\"57\":{\"version\":\"1512\"}}";
            // Replaces the empty map above with the parsed table; values come back as plain nested
            // maps, not typed objects.
            instance.mapPack = JsonHelper.getInstance().fromJson(verStr, new HashMap<String, Object>().getClass());
        }
        instance.toInstallPath = H5FileUtils.getFilesDir(TongChengDiaryApplication.getInstance());
        return instance;
    }

    /**
     * 获取本地包配置
     *
     * @return 版本Info
     */
    public synchronized InstallVersions getInstallInfo() {
        SystemClock.elapsedRealtime();
        // The stored JSON is read only while nothing is cached, so later calls return the same
        // object even if the preference changes elsewhere.
        if (installVer == null) {
            String install_info = SharedPreferencesUtils.getInstance().getString("webapp_info", "");
            if (!TextUtils.isEmpty(install_info)) {
                try {
                    installVer = JsonHelper.getInstance().fromJson(install_info, InstallVersions.class);
                } catch (Exception e) {
                    // Unparsable stored JSON yields an empty record instead of an exception; the
                    // bad text stays stored until the next save overwrites it.
                    installVer = new InstallVersions();
                }
            }
        }
        // Covers the first run, when the preference is empty and nothing was parsed.
        if (installVer == null) {
            installVer = new InstallVersions();
        }
        return installVer;
    }

    /**
     * 检查本地webapp版本信息
     */
    public void checkLocalWebappVersion(IWebapp iWebapp, final String modelName) {
        checkLocalWebappVersion(iWebapp.getWebappMsgHandler(), modelName);
    }

    /**
     * Returns at once; the result reaches mHandler as a message sent from the worker thread
     * started here.
     */
    public void checkLocalWebappVersion(final Handler mHandler, final String modelName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int packageSize = 0;
                LogCat.i("wrn checkLocalWebappVersion", "start modelName=" + modelName);
                long l1 = SystemClock.elapsedRealtime();
                // Serializing the table entry and parsing it back gives a typed LocalPackageInfo;
                // when this yields null the module is treated as not bundled.
                LocalPackageInfo pack = JsonHelper.getInstance().fromJson(JsonHelper.getInstance().toJson(mapPack.get(modelName)), LocalPackageInfo.class);
                String ver;
                InstallVersions installVer = getInstallInfo();
                Context mContext = TongChengDiaryApplication.getInstance().getApplicationContext();
                boolean isLocalUnZip = false;
                if (pack != null) {
                    //应用包中包含该模块，取版本
                    String version = installVer.getVersion(InstallVersions.INSTALL_TYPE._APP, H5FileUtils.getFilesDir(mContext), modelName);
                    String downVer = installVer.getVersion(InstallVersions.INSTALL_TYPE._DOWN, H5FileUtils.getFilesDir(mContext), modelName);
                    // If the recorded version exists but the module folder is gone, forcing "0"
                    // makes the comparison below fail so the bundled zip is extracted again.
                    if (!TextUtils.isEmpty(H5FileUtils.getFilesDir(mContext))) {
                        File free = new File(toInstallPath + "/webapp/" + modelName);
                        if (!free.exists()) {
                            //版本文件存在，但H5文件不存在，强制解压一次
                            version = "0";
                        }
                    }
                    // 自带push zip 包中版本与zip中不一致
                    if (!pack.version.equals(version)) {
                        try {
                            LogCat.i("wrn checkLocalWebappVersion", "unzip modelName=" + modelName + " time1=" + (SystemClock.elapsedRealtime() - l1));
                            // The size returned by the unzip is forwarded to the handler as
                            // localPackageSize.
                            packageSize = H5FileUtils.unzipH5ResourceFromAssert(mContext, webappAssertFileName + modelName + ".zip", modelName);
                            ver = pack.version;
                            // Both the app and download versions are set to the bundled one, since
                            // the extracted files have replaced whatever was in the module folder.
                            saveUnzipVersion(installVer, pack.version, pack.version, modelName);
                            isLocalUnZip = true;
                            LogCat.i("wrn checkLocalWebappVersion", "unzip modelName=" + modelName + " time2=" + (SystemClock.elapsedRealtime() - l1));
                        } catch (Exception e) {
                            // If the unzip or the save throws, the previously downloaded version
                            // is reported and isLocalUnZip stays false.
                            ver = downVer;
                        }
                    } else {
                        // Bundled copy already extracted: the downloaded version is reported, e.g.
                        // bundled "1500", recorded app "1500", download "1520" gives "1520".
                        ver = downVer;
                    }
                } else {
                    //应用包中未包含该模块，取下载版本
                    ver = installVer.getVersion(InstallVersions.INSTALL_TYPE._DOWN, toInstallPath, modelName);
                }
                LogCat.i("wrn checkLocalWebappVersion", "unzip finish, modelName=" + modelName + " time=" + (SystemClock.elapsedRealtime() - l1));
                checkServiceVersion(mHandler, ver, modelName, isLocalUnZip, packageSize);
                LogCat.i("wrn checkLocalWebappVersion", "finish modelName=" + modelName + " time=" + (SystemClock.elapsedRealtime() - l1));
            }
        }).start();
    }

    /*
     * 保存解压后信息
     */
    private synchronized void saveUnzipVersion(InstallVersions installVersions, String appZipVersion, String downZipVersion, String modelName) {
        // A null argument is replaced by a fresh record, which is then saved in place of whatever
        // was stored.
        if (installVersions == null) {
            installVersions = new InstallVersions();
        }
        installVersions.setVersion(InstallVersions.INSTALL_TYPE._APP, toInstallPath, modelName, appZipVersion);
        installVersions.setVersion(InstallVersions.INSTALL_TYPE._DOWN, toInstallPath, modelName, downZipVersion);
        SharedPreferencesUtils spUtils = SharedPreferencesUtils.getInstance();
        spUtils.putString("webapp_info", JsonHelper.getInstance().toJson(installVersions));
        // The whole record is serialized each time, so each module's versions and check times are
        // saved together.
        spUtils.apply();
    }

    /*
    *   请求服务端更新
    *
    * */
    private void checkServiceVersion(Handler mHandler, String localVersion, String modelName, boolean isLocalUnZip, int packageSize) {
        // A null or empty version is sent as "0", so the receiver always gets a version string.
        if (TextUtils.isEmpty(localVersion)) {
            localVersion = "0";
        }

        UnzipPackageInfo unzipPackageInfo = new UnzipPackageInfo();
        unzipPackageInfo.isLocalUnZip = isLocalUnZip;
        unzipPackageInfo.modelName = modelName;
        unzipPackageInfo.localVersion = localVersion;
        unzipPackageInfo.localPackageSize = packageSize;
        // Message code 15 carries the UnzipPackageInfo as its object; the handler processes it on
        // its own looper thread.
        mHandler.sendMessage(mHandler.obtainMessage(15, unzipPackageInfo));
    }

    /**
     * 设置下载版本
     *
     * @param modelName
     * @param downZipVersion
     */
    public synchronized void setDownVersion(String modelName, String downZipVersion) {
        // Also stamps the check time, so bCheckServerVersion returns true for this module during
        // the next five minutes.
        InstallVersions webappVer = getInstallInfo();
        webappVer.setVersion(InstallVersions.INSTALL_TYPE._DOWN, toInstallPath, modelName, downZipVersion);
        webappVer.setCheckServerVersionTime(toInstallPath, modelName, DateGetter.getInstance().timeMillis());
        SharedPreferencesUtils spUtils = SharedPreferencesUtils.getInstance();
        spUtils.putString("webapp_info", JsonHelper.getInstance().toJson(webappVer));
        spUtils.apply();
    }

    /**
     * 记录从服务端检测更新版本时间
     */
    public synchronized void saveCheckServerVersionTime(String modelName) {
        InstallVersions webappVer = getInstallInfo();
        String version = webappVer.getVersion(InstallVersions.INSTALL_TYPE._APP, H5FileUtils.getFilesDir(TongChengDiaryApplication.getInstance().getApplicationContext()), modelName);
        String downVer = webappVer.getVersion(InstallVersions.INSTALL_TYPE._DOWN, H5FileUtils.getFilesDir(TongChengDiaryApplication.getInstance().getApplicationContext()), modelName);
        // A module with neither an app nor a download version gets no timestamp, so it is not
        // treated as recently checked.
        boolean bNoVer = TextUtils.isEmpty(version) && TextUtils.isEmpty(downVer);
        if (!bNoVer) {
            webappVer.setCheckServerVersionTime(toInstallPath, modelName, DateGetter.getInstance().timeMillis());
            SharedPreferencesUtils spUtils = SharedPreferencesUtils.getInstance();
            spUtils.putString("webapp_info", JsonHelper.getInstance().toJson(webappVer));
            spUtils.apply();
        }
    }


    /**
     * 记录首页点击的项目
     */
    public synchronized void saveClickProject(String modelName) {
        InstallVersions webappVer = getInstallInfo();
        webappVer.setClickList(modelName);
        SharedPreferencesUtils spUtils = SharedPreferencesUtils.getInstance();
        spUtils.putString("webapp_info", JsonHelper.getInstance().toJson(webappVer));
        spUtils.apply();
    }

    /**
     * 是否接口检测版本时间
     *
     * @return true - 5分钟内, false - 超过
     */
    public synchronized boolean bCheckServerVersion(String modelName) {
        boolean bCache = false;
        InstallVersions webappVer = getInstallInfo();
        long cacheTime = webappVer.getCheckServerVersionTime(toInstallPath, modelName);
        // Elapsed milliseconds since the last recorded check; negative if the stored time is later
        // than now.
        long cT = DateGetter.getInstance().timeMillis() - cacheTime;
        // e.g. a check 120000 ms ago gives true; 300000 ms or more, zero, or a negative gap gives
        // false.
        if (cT > 0 && cT < 300000L) {//5分钟内
            bCache = true;
        }
        return bCache;
    }

}
