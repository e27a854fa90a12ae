/*
 * Holds a callback, a title and an initial selected index, the same values, in the same order,
 * that CommonFilterRefreshItem's constructor takes.
 */
package com.qualerel.lib.serv.module.filter.pramentity;

public class FilterRefreshItemPram extends FilterItemPram {
    private String title;
    private FilterCallback callback;
    private int selectIndex;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * callback and selectIndex have no setters, so they stay fixed after construction; only title
     * can be changed.
     */
    public FilterRefreshItemPram(FilterCallback callback,String title,int selectIndex) {
        this.callback = callback;
        this.title = title;
        this.selectIndex = selectIndex;
    }

    public FilterCallback getCallback() {
        return callback;
    }

    public int getSelectIndex() {
        return selectIndex;
    }
}
