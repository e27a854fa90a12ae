package com.qualerel.lib.serv.ui.view;

/**
 * Told the index of the tab that was clicked.
 */
public interface TabOnClickListener {
    void onClick(int index);
}
