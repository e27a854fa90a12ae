package com.qualerel.lib.serv.ui.view.tcactionbar;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Common type of the action bar's drop-down menus, so TCActionbarView can hold either kind.
 */
public abstract class BaseActionBarPopupWindow extends PopupWindow {

    public BaseActionBarPopupWindow(Context context) {
        super(context);
    }
}
