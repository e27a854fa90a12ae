/*
 * Holds the option texts for a multi check-box filter; the array is stored and returned as the
 * same reference, never copied.
 */
package com.qualerel.lib.serv.module.filter.pramentity;

public class FilterCheckMultiBoxItemPram extends FilterItemPram {
    private String[] displayValueArray;

    public FilterCheckMultiBoxItemPram(String[] displayValueArray) {
        this.displayValueArray = displayValueArray;
    }

    public String[] getDisplayValueArray() {
        return displayValueArray;
    }

    public void setDisplayValueArray(String[] displayValueArray) {
        this.displayValueArray = displayValueArray;
    }
}
