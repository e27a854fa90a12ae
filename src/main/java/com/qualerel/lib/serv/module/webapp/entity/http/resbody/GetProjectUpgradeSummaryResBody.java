package com.qualerel.lib.serv.module.webapp.entity.http.resbody;

import java.util.ArrayList;

/**
 * Answer of the offline-package upgrade summary; upgradeType "1" stops the pre-check queue.
 */
public class GetProjectUpgradeSummaryResBody {
    public String upgradeType;
    public ArrayList<UpgradePackageInfoObject> upgradeSummary;
}
