/*
 * Checks when LockPatternUtil.checkLockPattern asks for the lock. It asks only once a pattern is
 * saved under the current member's key and notifyAppStart has been called. It stops asking after
 * LoginBroadCastReceive handles the login action.
 */
package com.qualerel.lib.serv.module.lockpattern;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockPatternUtilTest {

    @Test
    public void aSavedPatternLocksUntilTheLoginBroadcast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The pattern is stored under a key made of the prefix and the member id currently in
        // MemoryCache.
        String key = "ttb_lock_psw_" + MemoryCache.Instance.getMemberId();
        assertFalse(LockPatternUtil.checkLockPattern(activity, 7));

        SharedPreferencesUtils.getInstance().putString(key, "1-2-3-6-9");
        SharedPreferencesUtils.getInstance().commitValue();
        // notifyAppStart reports an app start; with a saved pattern, checkLockPattern then returns
        // true.
        LockPatternController.Instance.notifyAppStart();
        assertTrue(LockPatternUtil.checkLockPattern(activity, 7));

        // The login action clears that state, so checkLockPattern returns false again.
        new LoginBroadCastReceive().onReceive(RuntimeEnvironment.getApplication(), new Intent("action.account.login"));
        assertFalse(LockPatternUtil.checkLockPattern(activity, 7));
    }
}
