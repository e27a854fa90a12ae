/*
 * Adds a slot for a second popup window to the selected-title action bar, beside the one the base
 * class keeps; the slot is only stored and returned.
 */
package com.qualerel.lib.serv.ui.view.tcactionbar;

import android.app.Activity;

/**
 * 带头部popupwindow跟尾部popupwindow的actionbar
 *
 */
public class TCActionBarWithTwoPopupWindowView extends TCActionbarSelectedView
{
    public TCActionBarWithTwoPopupWindowView(final Activity activity)
    {
        super(activity);
    }

    /**
     * Stays null until setSecondPopupWindow is called.
     */
    private ActionBarPopupWindow secondPopupWindow;

    public ActionBarPopupWindow getSecondPopupWindow()
    {
        return secondPopupWindow;
    }

    public void setSecondPopupWindow(ActionBarPopupWindow secondPopupWindow)
    {
        this.secondPopupWindow = secondPopupWindow;
    }

}
