/*
 * Result of checking one offline package: its name, local version, unzip flag and size as an int.
 */
package com.qualerel.lib.serv.module.webapp.entity.pkgobject;

/**
 * 本地离线包解压/版本检查的结果
 */
public class UnzipPackageInfo {

    public String modelName;

    public String localVersion;

    public boolean isLocalUnZip;

    public int localPackageSize;
}
