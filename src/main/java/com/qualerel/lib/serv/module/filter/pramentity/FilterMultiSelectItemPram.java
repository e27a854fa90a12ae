/*
 * Holds the parameters for a multi-select filter: options given either as a string array or as
 * arrayId, a title, a set of chosen option indexes, and an optional second array of display values
 * for the selection. The five constructors cover different combinations, and any field a
 * constructor leaves out stays null or 0 until its setter is called.
 */
package com.qualerel.lib.serv.module.filter.pramentity;

import java.util.HashSet;

public class FilterMultiSelectItemPram  extends FilterItemPram{
    private String[] displayValueArray;
    private String title;
    /**
     * Indexes of the chosen options; null when either two-argument constructor is used.
     */
    private HashSet<Integer> selectSet;
    /**
     * The alternative to displayValueArray for giving the options; stays 0 when a string array is
     * passed instead.
     */
    private int arrayId;
    /**
     * Set only by the four-argument constructor or its setter; null otherwise.
     */
    private String[] displaySelectValueArray;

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

    /**
     * Returns the stored set itself, so a caller's changes to it are seen by this object.
     */
    public HashSet<Integer> getSelectSet() {
        return selectSet;
    }

    public void setSelectSet(HashSet<Integer> selectSet) {
        this.selectSet = selectSet;
    }

    public int getArrayId() {
        return arrayId;
    }

    public void setArrayId(int arrayId) {
        this.arrayId = arrayId;
    }

    public FilterMultiSelectItemPram(String[] displayValueArray, String title) {
        this.displayValueArray = displayValueArray;
        this.title = title;
    }

    /**
     * displayValueArray stays null here, so readers must go through arrayId.
     */
    public FilterMultiSelectItemPram(int arrayId, String title) {
        this.arrayId = arrayId;
        this.title = title;
    }

    public FilterMultiSelectItemPram(String[] displayValueArray, String title, HashSet<Integer> selectSet) {
        this.displayValueArray = displayValueArray;
        this.title = title;
        this.selectSet = selectSet;
    }

    public FilterMultiSelectItemPram(String[] displayValueArray, String title, HashSet<Integer> selectSet,String[] displaySelectValueArray) {
        this.displayValueArray = displayValueArray;
        this.title = title;
        this.selectSet = selectSet;
        this.displaySelectValueArray = displaySelectValueArray;
    }

    public FilterMultiSelectItemPram(int arrayId, String title, HashSet<Integer> selectSet) {
        this.arrayId = arrayId;
        this.title = title;
        this.selectSet = selectSet;
    }

    public String[] getDisplaySelectValueArray() {
        return displaySelectValueArray;
    }

    public void setDisplaySelectValueArray(String[] displaySelectValueArray) {
        this.displaySelectValueArray = displaySelectValueArray;
    }
}
