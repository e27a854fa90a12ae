/*
 * Collects timing and version details for one module's package update and formats them as one
 * "^"-separated record. getTime measures uptime elapsed since its last call, or since
 * construction, and restarts the interval. toString takes updateType from eUpdateType. For a
 * cancelled update it also stamps the first empty stage time, so calling it changes the object.
 */
package com.qualerel.lib.serv.module.webapp.entity.pkgobject;

import android.os.SystemClock;
import android.text.TextUtils;

import com.qualerel.lib.core.utils.LogCat;

public class PackageUpdateInfo {

    public String modelName;

    /**
     * 包解压耗时
     */
    public String unzipTime;

    /**
     * 预拉节点检查耗时
     */
    public String checkTime = "";

    /**
     * 更新类型
     */
    public String updateType = "";

    /**
     * 当前版本
     */
    public String version;

    /**
     * 服务器版本
     */
    public String serviceVersion = "";

    /**
     * 下载耗时
     */
    public String downTime = "";

    /**
     * 下载并解压耗时
     */
    public String downUnzipTime = "";

    /**
     * 本地压缩包 解压后大小（单位：kb）
     */
    public int localPackageSize;

    /**
     * 服务器压缩包 大小
     */
    public String zipSize;

    /**
     * 是否支持本地解压
     */
    public boolean isLocalUnZip;

    /**
     * Field order in the record: modelName, unzipTime, checkTime, updateType, version,
     * serviceVersion, downTime, downUnzipTime, zipSize.
     */
    private String splitStr = "^";

    /***
     * 上一次时间
     */
    public long lastTime = SystemClock.elapsedRealtime();

    public boolean bSave = false;

    public EUpdateType eUpdateType = EUpdateType._success;

    /**
     * 距上一次计时的耗时
     */
    public String getTime() {

        long newTime = SystemClock.elapsedRealtime();

        // For example, lastTime 1000 and now 1250 return "250" and move lastTime to 1250.
        long time = newTime - lastTime;

        lastTime = newTime;

        return String.valueOf(time);
    }

    @Override
    public String toString() {
        // Reset on each call, so stage digits appended below never build up across calls.
        updateType = eUpdateType.getUpdateType();

        // Stages are checked in order. If unzipTime is set and checkTime is "", checkTime gets the
        // elapsed time and updateType becomes "42". A second call moves on to the next empty
        // stage.
        if(eUpdateType == EUpdateType._updateCancel) {
            if(TextUtils.isEmpty(unzipTime)) {
                unzipTime = getTime();
                updateType += "1";
            } else if(TextUtils.isEmpty(checkTime)) {
                checkTime = getTime();
                updateType += "2";
            } else if(TextUtils.isEmpty(downTime)) {
                downTime = getTime();
                updateType += "3";
            } else if(TextUtils.isEmpty(downUnzipTime)) {
                downUnzipTime = getTime();
                updateType += "4";
            }
        }

        // Null fields print as "null"; only zipSize is replaced by "" when empty.
        String pk = modelName + splitStr + unzipTime + splitStr + checkTime + splitStr + updateType + splitStr + version + splitStr + serviceVersion + splitStr + downTime + splitStr + downUnzipTime + splitStr + (TextUtils.isEmpty(zipSize) ? "" : zipSize);
        LogCat.i("wrn PackageUpdateInfo",pk);
        return pk;
    }


    public enum EUpdateType {
        /**
         * _success, _downFinish and _unzipFinish share "0", so the record cannot tell them apart.
         */
        _success("0"),// 没有更新，用于记录本地已安装版本
        _hasntUpdate("1"),
        _getUpdateErr("2"),//update数据请求失败
        _downErr("3"),//下载失败
        _updateCancel("4"),//更新过程中被取消
        _unzipErr("5"),//压缩包解压失败
        _downFinish("0"),
        _unzipFinish("0"),
        _md5CheckErr("6"),//md5校验失败
        _2GIgnoreCheke("7"),//2g下忽略检查更新
        _checkTimeOut("8"),
        _perCheckFinish("9");

        private String type;

        EUpdateType(String type) {
            this.type = type;
        }

        public String getUpdateType() {
            return this.type;
        }
    }
}
