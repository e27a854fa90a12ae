/*
 * Turns webapp package-update details and component-load counts into trend points and posts each
 * one through DiaryTrendClient. postWebappData always posts one result point, then one more point
 * for each non-empty timing field. postCompRecord posts success, failure and unresolved-URL
 * points. Both start from builders that fill shared dimensions such as app version, network,
 * carrier and city, and timings and sizes are also added as range labels that setTimeAndSize2Trend
 * derives from the bucket tables.
 */
package com.qualerel.diary.web;

import android.text.TextUtils;

import com.qualerel.diary.net.trend.DiaryTrendClient;
import com.qualerel.lib.core.net.Network;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.lbs.location.LocationClient;
import com.qualerel.lib.serv.module.webapp.entity.pkgobject.PackageUpdateInfo;
import com.qualerel.lib.serv.module.webapp.utils.pak.H5FileUtils;
import com.qualerel.lib.serv.trend.entity.Trend;
import com.qualerel.lib.serv.trend.entity.obj.TrendPoint;
import com.qualerel.lib.serv.utils.StringConversionUtil;

public class TransferAPM2Trend {
    /**
     * Ascending bucket bounds for setTimeAndSize2Trend, each table starting at 0; the scan stops
     * at the first bound above the value, so the order matters. unzipSize is scaled by 1024 where
     * byte counts are bucketed.
     */
    private static int[] unzipTime = {0, 20, 40, 60, 80, 100, 150, 200, 250, 300, 400, 500, 600, 800, 1000, 1500, 2000, 4000, 6000, 10000};
    private static int[] unzipSize = {0, 20, 40, 60, 80, 100, 150, 200, 250, 300, 400, 500, 600, 800, 1000};
    private static int[] downTime = {0, 50, 100, 150, 200, 250, 300, 400, 500, 600, 800, 1000, 1500, 2000, 3000, 4000, 5000, 6000, 8000, 10000};

    public static void postWebappData(PackageUpdateInfo packageUpdateInfo) {
        // Null info posts nothing.
        if (packageUpdateInfo == null) {
            return;
        }
        TrendPoint trendPoint = getPackageUpdateTrendPoint(Trend.HYBRID_UPGRADE_RESULT, packageUpdateInfo);
        DiaryTrendClient.getInstance().post(trendPoint);

        if (!TextUtils.isEmpty(packageUpdateInfo.downTime)) {
            trendPoint = getPackageUpdateTrendPoint(Trend.HYBRID_UPGRADE_DOWNLOADTIME, packageUpdateInfo);
            trendPoint.setValue(packageUpdateInfo.downTime);
            // zipSize is bucketed against unzipSize bounds times 1024, downTime against the
            // unscaled downTime table; strings that fail to parse become 0 and so add no bucket.
            setTimeAndSize2Trend(trendPoint, unzipSize, "packagesize", StringConversionUtil.parseInt(packageUpdateInfo.zipSize, 0), 1024);
            setTimeAndSize2Trend(trendPoint, downTime, "downtime", StringConversionUtil.parseInt(packageUpdateInfo.downTime, 0));
            DiaryTrendClient.getInstance().post(trendPoint);
        }

        if (!TextUtils.isEmpty(packageUpdateInfo.checkTime)) {
            trendPoint = getPackageUpdateTrendPoint(Trend.HYBRID_UPGRADE_SECCOSTTIME, packageUpdateInfo);
            trendPoint.setValue(packageUpdateInfo.checkTime);
            setTimeAndSize2Trend(trendPoint, downTime, "checktime", StringConversionUtil.parseInt(packageUpdateInfo.checkTime, 0));
            DiaryTrendClient.getInstance().post(trendPoint);
        }

        if (!TextUtils.isEmpty(packageUpdateInfo.unzipTime)) {
            // Both branches report unzipTime; isLocalUnZip chooses the trend, the key name, and
            // whether the local package size (already an int, scaled by 1024) is bucketed too.
            if (packageUpdateInfo.isLocalUnZip) {
                trendPoint = getPackageUpdateTrendPoint(Trend.HYBRID_UPGRADE_LOCALZIPCOSTTIME, packageUpdateInfo);
                trendPoint.setValue(packageUpdateInfo.unzipTime);
                setTimeAndSize2Trend(trendPoint, unzipTime, "unziptime", StringConversionUtil.parseInt(packageUpdateInfo.unzipTime, 0));
                setTimeAndSize2Trend(trendPoint, unzipSize, "packagesize", packageUpdateInfo.localPackageSize, 1024);
                DiaryTrendClient.getInstance().post(trendPoint);
            } else {
                trendPoint = getPackageUpdateTrendPoint(Trend.HYBRID_UPGRADE_LOCALCHECKCOSTTIME, packageUpdateInfo);
                trendPoint.setValue(packageUpdateInfo.unzipTime);
                setTimeAndSize2Trend(trendPoint, unzipTime, "checktime", StringConversionUtil.parseInt(packageUpdateInfo.unzipTime, 0));
                DiaryTrendClient.getInstance().post(trendPoint);
            }
        }

        if (!TextUtils.isEmpty(packageUpdateInfo.downUnzipTime)) {
            trendPoint = getPackageUpdateTrendPoint(Trend.HYBRID_UPGRADE_NEWPACKAGEZIPTIME, packageUpdateInfo);
            trendPoint.setValue(packageUpdateInfo.downUnzipTime);
            setTimeAndSize2Trend(trendPoint, unzipSize, "packagesize", StringConversionUtil.parseInt(packageUpdateInfo.zipSize, 0), 1024);
            setTimeAndSize2Trend(trendPoint, unzipTime, "unziptime", StringConversionUtil.parseInt(packageUpdateInfo.downUnzipTime, 0));
            DiaryTrendClient.getInstance().post(trendPoint);
        }
    }

    /**
     * Unscaled form: the bounds are compared as they are.
     */
    private static void setTimeAndSize2Trend(TrendPoint tp, int[] ss, String key, int data) {
        setTimeAndSize2Trend(tp, ss, key, data, 1);
    }

    // 把data落入的区间（区间边界乘以mul）写成"<x"、"x-y"或">=x"放进tp
    private static void setTimeAndSize2Trend(TrendPoint tp, int[] ss, String key, int data, int mul) {
        // Nothing is added for a null point, an empty table or key, or a value of 0, which is also
        // what parse failures yield.
        if (tp == null || ss == null || ss.length == 0 || TextUtils.isEmpty(key) || data == 0) {
            return;
        }

        int slength = ss.length;
        int perIndex = 0;
        int currIndex = 0;
        // Walks the table until the first bound whose scaled value exceeds data; perIndex ends at
        // the last bound not above it, currIndex at the stopping bound. Example with downTime and
        // 120: bounds 0, 50 and 100 pass, 150 stops, giving "100-150". With unzipSize, mul 1024
        // and 30000: 20480 ≤ 30000 < 40960 gives "20-40", so labels show the unscaled bounds.
        for (int x = 0; x < slength; x++) {
            currIndex = x;
            int currNum = ss[currIndex];
            if (data < currNum * mul) {
                break;
            }
            perIndex = currIndex;
        }
        String value = null;
        // Both indexes 0 means the first bound already exceeded data, e.g. a negative value gives
        // "<0"; equal nonzero indexes mean the loop ran off the end, e.g. 12000 on downTime gives
        // ">=10000".
        if (perIndex == 0 && currIndex == 0) {
            value = "<" + ss[currIndex];
        } else if (currIndex == perIndex) {
            value = ">=" + ss[currIndex];
        } else {
            value = ss[perIndex] + "-" + ss[currIndex];
        }
        tp.put(key, value);
    }

    /**
     * Shared fields for package-update points: project, app version, platform, network and carrier
     * types, update type as result, city, and local and server package versions.
     */
    private static TrendPoint getPackageUpdateTrendPoint(Trend trend, PackageUpdateInfo packageUpdateInfo) {
        TrendPoint trendPoint = TrendPoint.build(trend);
        trendPoint.put("project", packageUpdateInfo.modelName);
        trendPoint.put("versionnum", Config.versionNumber);
        trendPoint.put("versiontype", "android");
        trendPoint.put("network", String.valueOf(Network.getNetworkType(TongChengDiaryApplication.getInstance().getApplicationContext())));
        trendPoint.put("networkproviders", String.valueOf(Network.getSimOperatorType(TongChengDiaryApplication.getInstance().getApplicationContext())));

        trendPoint.put("result", packageUpdateInfo.updateType);
        // 先取app本地的城市
        String cityName = LocationClient.getLastPlace().getCityName();
        // 若无，再取旧的
        if (TextUtils.isEmpty(cityName)) {
            // The city comes from the last located place, with the cached location info as
            // fallback when that name is empty.
            cityName = MemoryCache.Instance.getLocationPlace().getLocationInfo().getCity();
        }
        trendPoint.put("cityname", cityName);
        trendPoint.put("localversion", packageUpdateInfo.version);
        trendPoint.put("serverversion", packageUpdateInfo.serviceVersion);
        return trendPoint;
    }

    /**
     * Success and failure counts are each posted unless the string is exactly "0", on the same
     * trend with result 1 and 2.
     */
    public static void postCompRecord(String sucCompRes, String failCompRes, String unComUrl, String modelName) {
        TrendPoint trendPoint;
        if (!"0".equals(sucCompRes)) {
            trendPoint = getCompRecordTrendPoint(Trend.HYBRID_COMMODLOAD_RESULT);
            trendPoint.setValue(sucCompRes);
            trendPoint.put("result", "1");
            DiaryTrendClient.getInstance().post(trendPoint);
        }

        if (!"0".equals(failCompRes)) {
            trendPoint = getCompRecordTrendPoint(Trend.HYBRID_COMMODLOAD_RESULT);
            trendPoint.setValue(failCompRes);
            trendPoint.put("result", "2");
            DiaryTrendClient.getInstance().post(trendPoint);
        }

        if (!TextUtils.isEmpty(unComUrl)) {
            trendPoint = getCompRecordTrendPoint(Trend.HYBRID_COMMODLOAD_UNCOMURL);
            String tmpUrl;
            if (unComUrl.startsWith("file")) {
                String webappDir = H5FileUtils.getWebappDir(TongChengDiaryApplication.getInstance());
                //替换以"file://"开头的前缀，只保留webapp目录下的相对路径
                tmpUrl = unComUrl.replace("file://" + webappDir + "/", "");
            } else {
                tmpUrl = unComUrl;
            }

            // A URL that was nothing but the prefix becomes empty and is not posted; a missing
            // model name is sent as an empty project.
            if (!TextUtils.isEmpty(tmpUrl)) {
                trendPoint.put("url", tmpUrl);
                if (TextUtils.isEmpty(modelName)) {
                    trendPoint.put("project", "");
                } else {
                    trendPoint.put("project", modelName);
                }
                DiaryTrendClient.getInstance().post(trendPoint);
            }
        }
    }

    /**
     * Like the package-update builder minus project, result and versions; here the city comes
     * first from the cached location place's own name.
     */
    private static TrendPoint getCompRecordTrendPoint(Trend trend) {
        TrendPoint trendPoint = TrendPoint.build(trend);
        trendPoint.put("versionnum", Config.versionNumber);
        trendPoint.put("versiontype", "android");
        trendPoint.put("network", String.valueOf(Network.getNetworkType(TongChengDiaryApplication.getInstance().getApplicationContext())));
        trendPoint.put("networkproviders", String.valueOf(Network.getSimOperatorType(TongChengDiaryApplication.getInstance().getApplicationContext())));

        String cityName = MemoryCache.Instance.getLocationPlace().getCityName();
        if (TextUtils.isEmpty(cityName)) {
            cityName = MemoryCache.Instance.getLocationPlace().getLocationInfo().getCity();
        }
        trendPoint.put("cityname", cityName);
        return trendPoint;
    }
}
