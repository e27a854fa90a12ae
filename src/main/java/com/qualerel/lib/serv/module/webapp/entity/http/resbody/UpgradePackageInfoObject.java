package com.qualerel.lib.serv.module.webapp.entity.http.resbody;

/**
 * One project of the upgrade summary: its id, the server's package version and its priority.
 */
public class UpgradePackageInfoObject {
    public String projectId;
    public String bagId;
    public String priority;
}
