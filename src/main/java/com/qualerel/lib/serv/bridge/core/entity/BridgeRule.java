/*
 * Holds one parsed rule: a project name, the package used to expand relative event targets, and
 * its list of events.
 */
package com.qualerel.lib.serv.bridge.core.entity;

import android.text.TextUtils;

import java.util.List;

/**
 * 桥接规则
 */
public class BridgeRule implements IChecker {
    private String packageName;
    private String project;
    private List<BridgeEvent> eventList;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public List<BridgeEvent> getEventList() {
        return eventList;
    }

    public void setEventList(List<BridgeEvent> eventList) {
        this.eventList = eventList;
    }

    @Override
    public boolean isValid() {
        // Both project and base-package must be non-empty. BridgeConfig drops a rule that fails
        // this check together with all its events.
        return !TextUtils.isEmpty(project) && !TextUtils.isEmpty(packageName);
    }
}
