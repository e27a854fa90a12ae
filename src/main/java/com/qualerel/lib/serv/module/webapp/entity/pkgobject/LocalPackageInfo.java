/*
 * Keeps only the version string given at construction.
 */
package com.qualerel.lib.serv.module.webapp.entity.pkgobject;

public class LocalPackageInfo {

    public String version;

    public LocalPackageInfo(String filePath, String version) {

        this.version = version;
    }
}
