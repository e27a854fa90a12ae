/*
 * Callbacks that receive the IWindowView just attached to or detached from its window.
 */
package com.qualerel.android.debug.assistant;

/**
 * 窗口事件回调
 */

public interface WindowListener {

    void onAttach(IWindowView view);

    void onDetach(IWindowView view);
}
