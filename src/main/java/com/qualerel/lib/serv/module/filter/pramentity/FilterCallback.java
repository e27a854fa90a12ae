package com.qualerel.lib.serv.module.filter.pramentity;

/**
 * Asked for a refresh row's data when the row opens.
 */
public interface FilterCallback {
    void onRequestData(String title);
}
