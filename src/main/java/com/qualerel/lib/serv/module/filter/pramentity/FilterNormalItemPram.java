/*
 * Holds the parameters for a single-choice filter: options given either as a string array or as
 * arrayId, a title, and the initially selected index. Constructors without a selectIndex argument
 * leave it at 0, the first option.
 */
package com.qualerel.lib.serv.module.filter.pramentity;

public class FilterNormalItemPram extends FilterItemPram {
    private String[] displayValueArray;
    private String title;
    /**
     * Position of the initially chosen option within the options; defaults to 0.
     */
    private int selectIndex;
    private int arrayId;

    public String[] getDisplayValueArray() {
        return displayValueArray;
    }

    public void setDisplayValueArray(String[] displayValueArray) {
        this.displayValueArray = displayValueArray;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public int getArrayId() {
        return arrayId;
    }

    public void setArrayId(int arrayId) {
        this.arrayId = arrayId;
    }

    /**
     * displayValueArray stays null, so the options are known only through arrayId.
     */
    public FilterNormalItemPram(int arrayId,String title, int selectIndex) {
        this.arrayId = arrayId;
        this.title = title;
        this.selectIndex = selectIndex;
    }

    public FilterNormalItemPram(int arrayId,String title) {
        this.arrayId = arrayId;
        this.title = title;
    }


    /**
     * arrayId stays 0 when the options are passed as strings.
     */
    public FilterNormalItemPram(String[] displayValueArray, String title, int selectIndex) {
        this.displayValueArray = displayValueArray;
        this.title = title;
        this.selectIndex = selectIndex;
    }

    public FilterNormalItemPram(String[] displayValueArray, String title) {
        this.displayValueArray = displayValueArray;
        this.title = title;
    }
}
