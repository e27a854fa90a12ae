/*
 * Account-screen base that adds toast helpers; the int overload resolves the string resource and
 * reuses the String version, and event tracking does nothing here.
 */
package com.qualerel.diary.base;

import com.qualerel.lib.serv.utils.UiKit;

public class DiaryBaseAccountActivity extends DiaryBaseActionBarActivity {

    public DiaryBaseAccountActivity() {
        super();
    }

    /**
     * 弹出Toast
     * 
     * @param msg
     */
    public void showToast(String msg) {
        UiKit.showToast(msg, this);
    }

    /**
     * 弹出Toast
     * 
     * @param resId
     */
    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * 点击事件埋点（空实现）
     * 
     * @param label
     * @param value
     */
    public void sendCommonEvent(String label, String value) {
    }
}
