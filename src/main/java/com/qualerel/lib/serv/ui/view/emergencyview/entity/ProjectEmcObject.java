package com.qualerel.lib.serv.ui.view.emergencyview.entity;

/**
 * A project's emergency notice, as the settings service sends it.
 */
public class ProjectEmcObject {
    public String projectTag;
    public String emergencyNotice;
}
