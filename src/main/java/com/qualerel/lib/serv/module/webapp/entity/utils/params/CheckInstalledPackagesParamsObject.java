/*
 * Base parameters plus a list of package entries and a status string; the list is null until
 * assigned.
 */
package com.qualerel.lib.serv.module.webapp.entity.utils.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

import java.util.ArrayList;

public class CheckInstalledPackagesParamsObject extends BaseParamsObject {
    public ArrayList<CheckPackagesObject> packageList;
    public String status;
}
