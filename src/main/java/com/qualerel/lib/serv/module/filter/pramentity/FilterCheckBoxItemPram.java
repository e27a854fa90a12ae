/*
 * Holds the parameters of one check-box filter: its title, whether it starts checked, and a
 * project flag set through a setter that returns this for chaining.
 */
package com.qualerel.lib.serv.module.filter.pramentity;

public class FilterCheckBoxItemPram extends FilterItemPram{
    private String title;
    private boolean selectFlage;
    private int projectFlag;

    /** 是否二级工程 1:是 0 :否 **/
    public static final int SECNERY_PROJECT = 1;

    /**
     * Returns this, so the call can follow construction, as in new
     * FilterCheckBoxItemPram(t).setProjectFlag(SECNERY_PROJECT).
     */
    public FilterCheckBoxItemPram setProjectFlag(int projectFlag) {
        this.projectFlag = projectFlag;
        return this;
    }

    public int getProjectFlag() {
        return projectFlag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelectFlage() {
        return selectFlage;
    }

    public void setSelectFlage(boolean selectFlage) {
        this.selectFlage = selectFlage;
    }

    public FilterCheckBoxItemPram(String title, boolean selectFlage) {
        this.title = title;
        this.selectFlage = selectFlage;
    }

    /**
     * selectFlage defaults to false and projectFlag to 0.
     */
    public FilterCheckBoxItemPram(String title) {
        this.title = title;
    }
}
