/*
 * Drives a PullToRefreshListView on a bare Activity, both by calling onScroll directly and by
 * dispatching a synthetic drag. show sets the mode, a listener that records the mode each
 * onRefresh receives, and an adapter of rows. It then attaches the list and idles the main looper
 * so the list gets laid out. Fields are built anew for each test, so refreshes starts empty every
 * time.
 */
package com.qualerel.lib.serv.ui.view.pull;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullToRefreshListViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Integer> refreshes = new ArrayList<Integer>();
    private final PullToRefreshListView list = new PullToRefreshListView(activity);

    private void show(int mode, int rows) {
        list.setMode(mode);
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public boolean onRefresh(int curMode) {
                refreshes.add(curMode);
                return false;
            }
        });
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < rows; i++) {
            items.add("row " + i);
        }
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bottomLoadsOnceUntilAllowedAgain() {
        show(4, 3);
        ListView inner = list.getRefreshableView();
        // Arguments are first visible 0, 3 visible and 3 in total, so the last row is in view.
        // With mode 4, the first call is expected to load once with mode 4 and the repeat not at
        // all.
        list.onScroll(inner, 0, 3, 3);
        list.onScroll(inner, 0, 3, 3);
        assertEquals(1, refreshes.size());
        assertEquals(4, (int) refreshes.get(0));

        // Allowing bottom refresh again lets the same scroll load a second time.
        list.setCurrentBottomAutoRefreshAble(true);
        list.onScroll(inner, 0, 3, 3);
        assertEquals(2, refreshes.size());
    }

    @Test
    public void pullDownOnlyModeNeverLoadsAtTheBottom() {
        show(1, 3);
        list.onScroll(list.getRefreshableView(), 0, 3, 3);
        assertEquals(0, refreshes.size());
    }

    @Test
    public void pullingDownFarEnoughRefreshes() {
        // With no rows the list is at its top. The finger goes down at y 10 and moves in steps of
        // 60 from 40 to 400, so it ends 390 pixels lower when lifted.
        show(5, 0);
        long t = SystemClock.uptimeMillis();
        float x = 50;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 400; y += 60) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, 400, 0));
        assertEquals(1, refreshes.size());
        assertEquals(1, (int) refreshes.get(0));
        // The refresh stays on until onRefreshComplete ends it.
        assertEquals(true, list.isRefreshing());
        list.onRefreshComplete();
        assertEquals(false, list.isRefreshing());
    }
}
