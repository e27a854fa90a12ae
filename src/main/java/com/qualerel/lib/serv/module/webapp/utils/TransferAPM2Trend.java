/*
 * Turns package-upgrade timings and component-load counts into TrendPoint records and posts them
 * with TrendClient. postWebappData posts one result point for each PackageUpdateInfo, then one
 * extra point for each timing string that is non-empty. Each point carries shared context tags
 * (project, app version, network type, SIM operator, city) and bucket labels such as "100-150",
 * built by setTimeAndSize2Trend from fixed ascending boundary arrays. The class is static-only and
 * keeps no state between calls.
 */
package com.qualerel.lib.serv.module.webapp.utils;

import android.text.TextUtils;

import com.qualerel.lib.core.net.Network;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.lbs.location.LocationClient;
import com.qualerel.lib.serv.module.webapp.entity.pkgobject.PackageUpdateInfo;
import com.qualerel.lib.serv.module.webapp.utils.pak.H5FileUtils;
import com.qualerel.lib.serv.trend.TrendClient;
import com.qualerel.lib.serv.trend.entity.Trend;
import com.qualerel.lib.serv.trend.entity.obj.TrendPoint;
import com.qualerel.lib.serv.utils.StringConversionUtil;

public class TransferAPM2Trend {
    /**
     * Bucket boundaries in ascending order. unzipTime buckets unzip and local-check times,
     * unzipSize buckets package sizes (multiplied by 1024 before comparing), and downTime buckets
     * download and second-check times.
     */
    private static int[] unzipTime = new int[] { 0, 20, 40, 60, 80, 100, 150, 200, 250, 300, 400, 500, 600, 800, 1000,
            1500, 2000, 4000, 6000, 10000 };
    private static int[] unzipSize = new int[] { 0, 20, 40, 60, 80, 100, 150, 200, 250, 300, 400, 500, 600, 800, 1000 };
    private static int[] downTime = new int[] { 0, 50, 100, 150, 200, 250, 300, 400, 500, 600, 800, 1000, 1500, 2000,
            3000, 4000, 5000, 6000, 8000, 10000 };

    public static void postWebappData(PackageUpdateInfo packageUpdateInfo) {
        if (packageUpdateInfo == null) {
            return;
        }
        // The result point is posted for every non-null info, before any of the timing points.
        TrendPoint point = getPackageUpdateTrendPoint(Trend.HYBRID_UPGRADE_RESULT, packageUpdateInfo);
        TrendClient.getInstance().post(point);
        // The raw string is sent as the value. parseInt falls back to 0 for unparseable text, and
        // a 0 makes setTimeAndSize2Trend skip the bucket tag.
        if (!TextUtils.isEmpty(packageUpdateInfo.downTime)) {// 下载耗时
            point = getPackageUpdateTrendPoint(Trend.HYBRID_UPGRADE_DOWNLOADTIME, packageUpdateInfo);
            point.setValue(packageUpdateInfo.downTime);
            setTimeAndSize2Trend(point, unzipSize, "packagesize",
                    StringConversionUtil.parseInt(packageUpdateInfo.zipSize, 0), 1024);
            setTimeAndSize2Trend(point, downTime, "downtime",
                    StringConversionUtil.parseInt(packageUpdateInfo.downTime, 0));
            TrendClient.getInstance().post(point);
        }
        if (!TextUtils.isEmpty(packageUpdateInfo.checkTime)) {// 二次校验耗时
            point = getPackageUpdateTrendPoint(Trend.HYBRID_UPGRADE_SECCOSTTIME, packageUpdateInfo);
            point.setValue(packageUpdateInfo.checkTime);
            setTimeAndSize2Trend(point, downTime, "checktime",
                    StringConversionUtil.parseInt(packageUpdateInfo.checkTime, 0));
            TrendClient.getInstance().post(point);
        }
        if (!TextUtils.isEmpty(packageUpdateInfo.unzipTime)) {
            // isLocalUnZip picks the event. An unzip event also gets a size bucket from the int
            // localPackageSize; otherwise the same unzipTime value is reported as a local check
            // time under "checktime".
            if (packageUpdateInfo.isLocalUnZip) {// 本地包解压耗时
                point = getPackageUpdateTrendPoint(Trend.HYBRID_UPGRADE_LOCALZIPCOSTTIME, packageUpdateInfo);
                point.setValue(packageUpdateInfo.unzipTime);
                setTimeAndSize2Trend(point, unzipTime, "unziptime",
                        StringConversionUtil.parseInt(packageUpdateInfo.unzipTime, 0));
                setTimeAndSize2Trend(point, unzipSize, "packagesize", packageUpdateInfo.localPackageSize, 1024);
                TrendClient.getInstance().post(point);
            } else {// 本地包校验耗时
                point = getPackageUpdateTrendPoint(Trend.HYBRID_UPGRADE_LOCALCHECKCOSTTIME, packageUpdateInfo);
                point.setValue(packageUpdateInfo.unzipTime);
                setTimeAndSize2Trend(point, unzipTime, "checktime",
                        StringConversionUtil.parseInt(packageUpdateInfo.unzipTime, 0));
                TrendClient.getInstance().post(point);
            }
        }
        // Reports zip generation time along with both a size bucket and an unzip-time bucket.
        if (!TextUtils.isEmpty(packageUpdateInfo.downUnzipTime)) {// ZIP生成耗时
            point = getPackageUpdateTrendPoint(Trend.HYBRID_UPGRADE_NEWPACKAGEZIPTIME, packageUpdateInfo);
            point.setValue(packageUpdateInfo.downUnzipTime);
            setTimeAndSize2Trend(point, unzipSize, "packagesize",
                    StringConversionUtil.parseInt(packageUpdateInfo.zipSize, 0), 1024);
            setTimeAndSize2Trend(point, unzipTime, "unziptime",
                    StringConversionUtil.parseInt(packageUpdateInfo.downUnzipTime, 0));
            TrendClient.getInstance().post(point);
        }
    }

    /**
     * 赋值区间描述
     * 
     * @param region
     *            区间值
     * @param tagKey
     *            TAGKEY
     * @param data
     *            当前存入值
     */
    private static void setTimeAndSize2Trend(TrendPoint point, int[] region, String tagKey, int data) {
        // Uses ratio 1, so boundaries are compared as they are.
        setTimeAndSize2Trend(point, region, tagKey, data, 1);
    }

    /**
     * 赋值区间描述
     * 
     * @param region
     *            区间值
     * @param tagKey
     *            TAGKEY
     * @param data
     *            当前存入值
     * @param ratio
     *            换算比率
     */
    private static void setTimeAndSize2Trend(TrendPoint point, int[] region, String tagKey, int data, int ratio) {
        // A data value of 0 (also the parse fallback) leaves the tag unset.
        if (point == null || region == null || region.length == 0 || TextUtils.isEmpty(tagKey) || data == 0) {
            return;
        }
        // The loop stops at the first boundary above data. perIndex keeps the last boundary that
        // data reached, and currIndex the one where it stopped. Example with unzipTime and data
        // 130: 0 through 100 pass, 150 fails, so perIndex is 5 and currIndex is 6, giving
        // "100-150".
        int currIndex = 0;
        int perIndex = 0;
        for (int i = 0, length = region.length; i < length; i++) {
            currIndex = i;
            int curr = region[i];
            // With ratio 1024 and unzipSize, data 150000 passes 100*1024=102400 but fails
            // 150*1024=153600, so the label is "100-150".
            if (data >= curr * ratio) {
                perIndex = currIndex;
            } else {
                break;
            }
        }
        String val;
        // Both indexes are 0 only when data is below region[0]*ratio; with these arrays that means
        // a negative value, which gives "<0".
        if (perIndex == 0 && currIndex == 0) {
            val = "<" + region[currIndex];
        } else if (currIndex == perIndex) {
            val = ">=" + region[currIndex];
        } else {
            val = region[perIndex] + "-" + region[currIndex];
        }
        point.put(tagKey, val);
    }

    /**
     * Context tags shared by every package-upgrade point; the caller adds a value and bucket tags
     * afterwards.
     */
    private static TrendPoint getPackageUpdateTrendPoint(Trend trend, PackageUpdateInfo packageUpdateInfo) {
        TrendPoint point = TrendPoint.build(trend);
        point.put("project", packageUpdateInfo.modelName);
        point.put("versionnum", Config.versionNumber);
        point.put("versiontype", "android");
        point.put("network",
                String.valueOf(Network.getNetworkType(TongChengDiaryApplication.getInstance().getApplicationContext())));
        point.put("networkproviders",
                String.valueOf(Network.getSimOperatorType(TongChengDiaryApplication.getInstance()
                        .getApplicationContext())));
        point.put("result", packageUpdateInfo.updateType);
        // Uses the last known place's city and falls back to the city in MemoryCache's location
        // info when that is empty.
        String cityName = LocationClient.getLastPlace().getCityName();
        if (TextUtils.isEmpty(cityName)) {
            cityName = MemoryCache.Instance.getLocationPlace().getLocationInfo().getCity();
        }
        point.put("cityname", cityName);
        point.put("localversion", packageUpdateInfo.version);
        point.put("serverversion", packageUpdateInfo.serviceVersion);
        return point;
    }

    /**
     * sucCompRes and failCompRes are each posted as the value of a separate point, tagged result
     * "1" and "2" respectively. Each is skipped only when it equals the string "0".
     */
    public static void postCompRecord(String sucCompRes, String failCompRes, String unComUrl, String modelName) {
        TrendPoint point;
        if (!"0".equals(sucCompRes)) {
            point = getCompRecordTrendPoint(Trend.HYBRID_COMMODLOAD_RESULT);
            point.setValue(sucCompRes);
            point.put("result", "1");
            TrendClient.getInstance().post(point);
        }
        if (!"0".equals(failCompRes)) {
            point = getCompRecordTrendPoint(Trend.HYBRID_COMMODLOAD_RESULT);
            point.setValue(failCompRes);
            point.put("result", "2");
            TrendClient.getInstance().post(point);
        }
        if (!TextUtils.isEmpty(unComUrl)) {
            point = getCompRecordTrendPoint(Trend.HYBRID_COMMODLOAD_UNCOMURL);
            // 去掉拼的前缀
            String tmpUrl;
            if (unComUrl.startsWith("file")) {
                tmpUrl = unComUrl.replace(
                        "file://" + H5FileUtils.getWebappDir(TongChengDiaryApplication.getInstance()) + "/", "");
            } else {
                tmpUrl = unComUrl;
            }
            // If removing the prefix leaves nothing, no point is posted.
            if (!TextUtils.isEmpty(tmpUrl)) {
                point.put("url", tmpUrl);
                // An empty or null modelName is sent as an empty project tag.
                if (TextUtils.isEmpty(modelName)) {
                    point.put("project", "");
                } else {
                    point.put("project", modelName);
                }
                TrendClient.getInstance().post(point);
            }
        }
    }

    /**
     * Like the package-upgrade context but without project, result or version tags. The city is
     * read from MemoryCache first, not from LocationClient.
     */
    private static TrendPoint getCompRecordTrendPoint(Trend trend) {
        TrendPoint point = TrendPoint.build(trend);
        point.put("versionnum", Config.versionNumber);
        point.put("versiontype", "android");
        point.put("network",
                String.valueOf(Network.getNetworkType(TongChengDiaryApplication.getInstance().getApplicationContext())));
        point.put("networkproviders",
                String.valueOf(Network.getSimOperatorType(TongChengDiaryApplication.getInstance()
                        .getApplicationContext())));
        String cityName = MemoryCache.Instance.getLocationPlace().getCityName();
        if (TextUtils.isEmpty(cityName)) {
            cityName = MemoryCache.Instance.getLocationPlace().getLocationInfo().getCity();
        }
        point.put("cityname", cityName);
        return point;
    }

}
