/*
 * Drives single debug-center screens under Robolectric and checks what each shows: the H5 log and
 * AB result lists with nothing stored, the debug-location switch with its save button, and the
 * plugin index screen's toast. Every test builds its activity straight, with no intent, and reads
 * toasts through ShadowToast.
 */
package com.qualerel.android.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.qualerel.android.debug.abtest.ABDebugActivity;
import com.qualerel.android.debug.location.DebugLocationActivity;
import com.qualerel.android.debug.webapp.H5CallLogActivity;
import com.qualerel.cache.Cache;
import com.qualerel.diary.R;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.location.LocationInfo;
import com.qualerel.lib.serv.lbs.location.LocationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Screens of the debug center: empty H5 log, empty AB results, the debug location switch and its saved fix. */
@RunWith(RobolectricTestRunner.class)
public class DebugScreensTest {

    @Test
    public void h5CallLogWithNoLogsShowsItsHint() {
        H5CallLogActivity log = Robolectric.buildActivity(H5CallLogActivity.class).setup().get();
        // With no saved H5 calls the list adapter is empty and the screen falls back to its hint
        // toast.
        assertEquals(0, ((ListView) log.findViewById(R.id.lv_webapp_log)).getAdapter().getCount());
        assertEquals("暂时无日志信息，先去打开混合项目试试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void abResultsWithNothingStoredShowAnEmptyList() {
        ABDebugActivity ab = Robolectric.buildActivity(ABDebugActivity.class).setup().get();
        // ABDebugActivity's list has no id to look up, so it is taken as the first child of the
        // content frame.
        ListView list = (ListView) ((ViewGroup) ab.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void locationSwitchTurnsDebugLocationOnAndSaveStoresTheTypedFix() {
        DebugLocationActivity screen = Robolectric.buildActivity(DebugLocationActivity.class).setup().get();
        // Debug location starts off in a fresh test, so the click on the switch row is what turns
        // it on.
        assertFalse(LocationUtil.isDebugEnabled());
        screen.findViewById(R.id.rl_debug_lbs_switch).performClick();
        assertTrue(LocationUtil.isDebugEnabled());

        ((EditText) screen.findViewById(R.id.et_debug_lbs_lat)).setText("abc");
        screen.findViewById(R.id.tv_debug_lbs_bt_save).performClick();
        assertEquals("纬度输入错误", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_debug_lbs_lat)).setText("31.5");
        ((EditText) screen.findViewById(R.id.et_debug_lbs_city)).setText("苏州");
        screen.findViewById(R.id.tv_debug_lbs_bt_save).performClick();
        // The fix is read back from the cache path location/debugLocation with forever(), so it is
        // found however old the file is.
        LocationInfo saved = (LocationInfo) Cache.with(TongChengDiaryApplication.getInstance())
                .load(false).forever().path("location", "debugLocation").readObject(LocationInfo.class);
        // The tolerance 0.0001 allows for the latitude being stored as a double.
        assertEquals(31.5, saved.getLatitude(), 0.0001);
        assertEquals("苏州", saved.getCity());
    }

    @Test
    public void pluginIndexAppliesTheLoadedPlugins() {
        // Only the toast is checked, so the test passes as long as the loaded demo plugin shows it
        // while the screen starts.
        Robolectric.buildActivity(DebugIndexActivity.class).setup();
        // the demo plugin, loaded through ExtendConfig's tag, only shows its toast
        assertEquals("Awesome!!!", ShadowToast.getTextOfLatestToast());
    }
}
