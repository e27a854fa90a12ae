/*
 * Checks MoreSettingActivity against real files and preferences. A 300 KB file is written into the
 * Cache directory so the clear-cache entry has something to measure and delete; the save-traffic
 * CheckedTextView is toggled on and off, with MemoryCache and the save_traffic_mode preference
 * following it each time; and a stored local push toggle must show checked when the screen opens.
 */
package com.qualerel.diary.widget;

import static com.qualerel.diary.user.login.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckedTextView;
import android.widget.TextView;

import com.qualerel.cache.Cache;
import com.qualerel.diary.R;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The settings screen keeps the traffic-saving switch and clears the cache. */
@RunWith(RobolectricTestRunner.class)
public class MoreSettingTest {

    @Test
    public void trafficSavingIsKeptAndTheCacheIsCleared() throws Exception {
        // Uses the same directory that Cache reports to the app, so the screen measures and clears
        // this file.
        File cacheDir = new File(Cache.with(RuntimeEnvironment.getApplication()).load().cachePath());
        cacheDir.mkdirs();
        File cached = new File(cacheDir, "page.json");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[300 * 1024]);
        }
        MoreSettingActivity settings = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        TextView clear = (TextView) settings.findViewById(R.id.settings_clear_cache_text);
        // The clear entry is not enabled at once; the test waits for it, then expects its text to
        // start with the label and an opening parenthesis.
        waitFor(clear::isEnabled);
        assertTrue(clear.getText().toString().startsWith("清除缓存("));

        CheckedTextView saveFlow = (CheckedTextView) settings.findViewById(R.id.settings_save_flow_text);
        assertFalse(saveFlow.isChecked());
        saveFlow.performClick();
        assertTrue(MemoryCache.Instance.isSaveNetTrafficEnabled);
        // Read with a default of false here and true at the end, so each check fails if the key
        // was never written instead of passing on the default.
        assertTrue(SharedPreferencesUtils.getInstance().getBoolean("save_traffic_mode", false));

        clear.performClick();
        waitFor(() -> "清除缓存成功！".equals(ShadowToast.getTextOfLatestToast()));
        // After clearing, the label loses its parenthesised part and the file is gone from disk.
        assertEquals("清除缓存", clear.getText().toString());
        assertFalse(cached.exists());

        // A second click turns the switch off, and both the cached flag and the preference must
        // follow.
        saveFlow.performClick();
        assertFalse(MemoryCache.Instance.isSaveNetTrafficEnabled);
        assertFalse(SharedPreferencesUtils.getInstance().getBoolean("save_traffic_mode", true));
    }

    @Test
    public void thePushSwitchShowsThatPushIsOn() throws Exception {
        // Written and committed before the activity is built, so the screen reads the stored true
        // when it opens.
        SharedPreferencesUtils.getInstance().putBoolean("com.qualerel.android.common.local_push_toggle", true);
        SharedPreferencesUtils.getInstance().commitValue();
        MoreSettingActivity settings = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        assertTrue(((CheckedTextView) settings.findViewById(R.id.settings_message_push_text)).isChecked());
    }
}
