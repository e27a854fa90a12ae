/*
 * Adds shortcuts shared by account screens: toasts shown through UiKit with this activity as
 * context, and tracking events sent through the Track singleton.
 */
package com.qualerel.lib.serv.module.account.base;

import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.utils.UiKit;

/**
 * 账户模块Activity基类，提供常用快捷方法
 */

public class BaseAccountActivity extends BaseActionBarActivity {

    // 共有的方法
    public void showToast(String msg) {
        UiKit.showToast(msg, this);
    }

    public void showToast(int textRes) {
        // Resolves the string resource first, so both overloads share one toast path.
        showToast(getString(textRes));
    }


    public void sendCommonEvent(String event, String label) {
        Track.getInstance(this).sendCommonEvent(this, event, label);
    }
}
