package com.qualerel.diary.diary.entity.resbody;

import java.io.Serializable;

/**
 * 检查版本
 */
public class CheckVersionResBody implements Serializable {
    /**
     * 是否需要升级 0否 1强制 2否
     */
    public String isNeedUpgrade;
    /**
     * 是否最新版本，0非 1是
     */
    public String isLateastVersion;
    /**
     * 最新版本号
     */
    public String latestVersionNum;
    /**
     * 升级描述
     */
    public String upgradeTips;
    /**
     * 下载安装路径
     */
    public String downloadUrl;
    /**
     * 升级类型
     */
    public String upgradeType;

}
