/*
 * Shows or hides the soft keyboard for a view. Showing waits for the given delay, 300 ms unless
 * another is passed, after the view takes focus. Hiding goes through the view's window token.
 */
package com.qualerel.lib.serv.utils.input;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的显示与隐藏
 */
public class InputMethodHelper {

    private static final long DEFAULT_DELAY = 300;

    public static void showInputMethodDelay(View view) {
        showInputMethodDelay(view, DEFAULT_DELAY);
    }

    /**
     * Focuses the view and shows the soft keyboard after the delay, once the screen is laid out.
     */
    public static void showInputMethodDelay(final View view, long delay) {
        // Focus is requested at once, so the keyboard attaches to this view when it is later
        // shown.
        view.requestFocus();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT marks the request as one the user did not make directly.
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }, delay);
    }

    public static void hideInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token is null until the view is attached to a window; flags 0 hides the
        // keyboard however it was opened.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
