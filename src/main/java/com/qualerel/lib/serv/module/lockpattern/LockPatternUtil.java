/*
 * Opens the MemberBridge.LOCK_PATTERN_TTB target through URLBridge when a lock applies, and
 * reports whether it did.
 */
package com.qualerel.lib.serv.module.lockpattern;

import android.app.Activity;
import android.text.TextUtils;

import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.MemberBridge;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;

public class LockPatternUtil {
    public static boolean checkLockPattern(Activity act, int requestCode) {
        // The stored value is kept per member id. A lock applies only when that value is non-empty
        // and LockPatternController.Instance.needLock is true.
        String key = "ttb_lock_psw_"+ MemoryCache.Instance.getMemberId();
        String psw = SharedPreferencesUtils.getInstance().getString(key,null);
        boolean isLock = false;
        if (!TextUtils.isEmpty(psw) && LockPatternController.Instance.needLock ) {
            isLock = true;
        }
        if (isLock) {
            URLBridge.get().bridge(act, MemberBridge.LOCK_PATTERN_TTB,requestCode);
        }
        return isLock;
    }

}
