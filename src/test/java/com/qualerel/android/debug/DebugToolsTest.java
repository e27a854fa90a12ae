/*
 * Exercises debug-center tools end to end: H5 call logging switched on from the menu and read back
 * through the floating button and details page, the UI gauge's measured rectangle, the floating
 * traffic monitor and the API log entries added to the menu. Overlay views are found by scanning
 * the views the window manager shadow holds, and menu items are chosen by position, so the tests
 * depend on the menu's order.
 */
package com.qualerel.android.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerel.android.debug.assistant.dialogs.DebugUIGaugeActivity;
import com.qualerel.android.debug.net.MonitoringOfNetworkTrafficView;
import com.qualerel.android.debug.webapp.DebugWebapp;
import com.qualerel.android.debug.webapp.FloatView;
import com.qualerel.android.debug.webapp.H5CallLogActivity;
import com.qualerel.android.debug.webapp.H5CallLogDetailsActivity;
import com.qualerel.diary.R;
import com.qualerel.lib.serv.module.webapp.plugin.log.LogCat4Native;
import com.qualerel.lib.serv.module.webapp.plugin.log.LogCatManger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** Debug center tools: the saved H5 call log and its details, the UI gauge box, traffic monitor, saved API logs. */
@RunWith(RobolectricTestRunner.class)
public class DebugToolsTest {

    /**
     * Floating tools are added as windows rather than into an activity's layout, so they are found
     * among the views Robolectric's window manager shadow has recorded.
     */
    private static List<View> windows() {
        ShadowWindowManagerImpl wm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    /**
     * Each call starts a new DebugActivity; callers that need it again must keep the returned
     * instance.
     */
    private static DebugActivity center() {
        return Robolectric.buildActivity(DebugActivity.class).setup().get();
    }

    @Test
    public void savedH5CallsAreListedFromTheFloatButtonWithTheirDetails() {
        // Robolectric reports overlay permission as granted, so the tool may add its floating
        // window.
        ShadowSettings.setCanDrawOverlays(true);
        DebugActivity debug = center();
        ((ListView) debug.findViewById(R.id.lv_debug_menu)).performItemClick(null, 4, 4);   // Webapp调试
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 2 of the Webapp dialog turns on saving H5 call logs, which must happen before
        // the call below is logged.
        menu.getListView().performItemClick(null, 2, 2);                                       // 保存H5调用日志
        // what the webapp's trace hands to each registered log sink
        LogCat4Native.getInstance().log(null, LogCatManger.ELogType._h5_call, "get_location", "{\"a\":1}", "k1");

        // If several FloatViews were added the loop keeps the last one; the assertion only needs
        // one to exist.
        FloatView button = null;
        for (View v : windows()) {
            if (v instanceof FloatView) button = (FloatView) v;
        }
        assertNotNull(button);
        button.performClick();
        // The floating button starts its screen from the application context, so the intent is
        // read from the application's shadow and not an activity's.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        H5CallLogActivity log = Robolectric.buildActivity(H5CallLogActivity.class, open).setup().get();
        ListView list = log.findViewById(R.id.lv_webapp_log);
        assertEquals(1, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        Intent details = shadowOf(log).getNextStartedActivity();
        H5CallLogDetailsActivity page = Robolectric.buildActivity(H5CallLogDetailsActivity.class, details).setup().get();
        // Details join the API name and its payload with a CRLF, each behind its label:
        // api:get_location, then details:{"a":1}.
        assertEquals("api:get_location\r\ndetails:{\"a\":1}",
                ((TextView) page.findViewById(R.id.tv_log_details)).getText().toString());
    }

    @Test
    public void uiGaugeBoxMeasuresTheDraggedRectangle() {
        DebugUIGaugeActivity box = Robolectric.buildActivity(DebugUIGaugeActivity.class).setup().get();
        View gauge = ((ViewGroup) box.findViewById(android.R.id.content)).getChildAt(0);
        // All three events share one downTime so they form one gesture.
        long t = SystemClock.uptimeMillis();
        // The drag runs from (10,20) to (110,70), so the box is 110-10 = 100 px wide and 70-20 =
        // 50 px high, which the gauge reports as px: 100x50.
        gauge.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0));
        gauge.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 110, 70, 0));
        gauge.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 110, 70, 0));
        // The gauge's toString is passed as the message so a failure shows what was measured.
        assertTrue(gauge.toString(), gauge.toString().contains("px: 100x50"));
    }

    @Test
    public void trafficMonitorFloatsOverTheScreen() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        ((ListView) center().findViewById(R.id.lv_debug_menu)).performItemClick(null, 7, 7);   // 流量监控
        MonitoringOfNetworkTrafficView monitor = null;
        for (View v : windows()) {
            if (v instanceof MonitoringOfNetworkTrafficView) monitor = (MonitoringOfNetworkTrafficView) v;
        }
        assertNotNull(monitor);
        TextView used = monitor.findViewById(R.id.tv_net);
        // The monitor counts traffic on its own thread, so the test polls until the label is
        // filled before checking it.
        com.qualerel.diary.AppTestSupport.waitFor(() -> used.getText().toString().startsWith("已用:")); // counted on its own thread
        assertTrue(used.getText().toString().startsWith("已用:"));
    }

    @Test
    public void savedApiLogsAreListedInRequestOrder() {
        DebugActivity debug = center();
        // Content is saved before its request, yet the list shows the request above the content,
        // so the order does not follow the save order.
        debug.saveUserInfo("内容0", "{\"ok\":1}");
        debug.saveUserInfo("请求0", "http://127.0.0.1/x");
        ListView menu = debug.findViewById(R.id.lv_debug_menu);
        ((android.widget.BaseAdapter) menu.getAdapter()).notifyDataSetChanged();
        int n = menu.getAdapter().getCount();
        assertEquals(1, debug.getApiCount("请求"));
        // The two saved entries are the last two items, request at n-2 and content at n-1, each
        // shown as key, a full-width colon, then value.
        assertEquals("请求0：http://127.0.0.1/x", menu.getAdapter().getItem(n - 2));
        assertEquals("内容0：{\"ok\":1}", menu.getAdapter().getItem(n - 1));
    }
}
