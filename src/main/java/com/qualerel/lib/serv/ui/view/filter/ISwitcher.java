package com.qualerel.lib.serv.ui.view.filter;

/**
 * A tab bar whose tabs open and close a panel below it.
 */
public interface ISwitcher {

    void expand(int position);

    void collapse();

    void swap(int position);
}
