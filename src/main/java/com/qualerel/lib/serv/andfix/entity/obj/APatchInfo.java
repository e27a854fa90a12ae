/*
 * Holds one patch entry as three public string fields with no logic.
 */
package com.qualerel.lib.serv.andfix.entity.obj;

/**
 * 一个热修复补丁：下载地址、文件sha1、适用的版本号
 */
public class APatchInfo {
    public String url;
    public String sha1;
    public String versionNumber;
}
