/*
 * Robolectric tests of the destination screen against a stub server whose base URL replaces
 * Config.hostName. One test opens an unknown destination and checks the no-result view and the hot
 * destinations grid. It then picks a hot destination and waits for its tabs to hide both. The
 * other test waits for the filter tree, saved with a version in shared preferences, then drives
 * the province and city lists and checks that the chosen city's name and ids land in the screen's
 * bundle. The local waitFor idles the main looper while the server's answers come in.
 */
package com.qualerel.lib.serv.module.destination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.module.destination.entity.obj.DestHotRecommendItem;
import com.qualerel.lib.serv.module.destination.entity.obj.DestinationCityNode;
import com.qualerel.lib.serv.module.destination.filter.DestinationFilterLayout;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubs.server.PlacesServices;
import stubs.server.StubServer;

/** destination/list: an unknown destination offers the hot ones; picking one loads that destination's tabs. */
@RunWith(RobolectricTestRunner.class)
public class DestinationActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        String named = PlacesServices.class.getName();
        server = StubServer.start();
        // Points the app's host at the stub server so its requests are answered from the store.
        Config.hostName = server.baseUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void noResultOffersHotDestinationsAndPickingOneLoadsItsTabs() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DestinationActivity.class);
        intent.putExtra("projectId", "33");
        // A name the stub holds no tabs for, which leads to the no-result view.
        intent.putExtra("destName", "火星");
        DestinationActivity page = Robolectric.buildActivity(DestinationActivity.class, intent).setup().get();
        GridView hot = page.findViewById(R.id.gv_hot_recommend);
        waitFor(() -> hot.getAdapter() != null);
        assertEquals(View.VISIBLE, hot.getVisibility());
        // One grid cell per row of the stub's dest_hot table.
        assertEquals(server.store.table("dest_hot").size(), hot.getAdapter().getCount());
        TextView noResult = ((LoadErrLayout) page.findViewById(R.id.err_layout)).getLoad_tv_noresult();
        assertTrue(noResult.isShown());
        assertEquals("暂无查询结果", noResult.getText().toString());

        // Read before the click so its name can be compared with the bundle afterwards.
        DestHotRecommendItem first = (DestHotRecommendItem) hot.getAdapter().getItem(0);
        // A null view and position 0 act as a tap on the first cell.
        hot.performItemClick(null, 0, 0);
        waitFor(() -> hot.getVisibility() == View.GONE);
        assertEquals(View.GONE, hot.getVisibility());                     // the tabs came: no-result views hidden
        assertFalse(noResult.isShown());
        assertEquals(first.destName, page.getStringFromBundle("destName"));
    }

    @Test
    public void filterTreeComesFromTheServerAndAChosenCityReloadsTheTabs() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DestinationActivity.class);
        intent.putExtra("projectId", "37");
        intent.putExtra("destName", "三亚");
        DestinationActivity page = Robolectric.buildActivity(DestinationActivity.class, intent).setup().get();
        // A non-empty data version in shared preferences marks the filter tree as fetched and
        // saved.
        waitFor(() -> !page.shPrefUtils.getString("dest_filter_data_version", "").isEmpty());
        View menu = page.findViewById(R.id.menu_item_right);             // the own bar spans the screen, menu right
        waitFor(menu::isShown);
        int width = page.getWindow().getDecorView().getWidth();
        // The bar's container and the menu's right edge both match the window width.
        assertEquals(width, ((View) menu.getParent()).getWidth());
        assertEquals(width, menu.getRight());

        DestinationFilterLayout filter = page.getDestinationFilterLayout();
        page.setFilterBar(filter);                                        // as a tab showing its filter bar does
        // Starts the lists from their reset state before they are read.
        filter.resetFilter();
        ListView provinces = filter.findViewById(R.id.lv_filter_middle);
        ListView cities = filter.findViewById(R.id.lv_filter_right);
        assertEquals(6, provinces.getAdapter().getCount());             // 中国 > six provinces of the stored cities
        DestinationCityNode sanya = (DestinationCityNode) cities.getAdapter().getItem(0);
        assertEquals("三亚", sanya.name);                                 // the province of the current destination

        // getView builds the row for the given position, and clicking it acts as picking that
        // province, so the index, not the text, chooses it.
        provinces.getAdapter().getView(1, null, provinces).performClick();  // 云南
        cities.getAdapter().getView(0, null, cities).performClick();        // 丽江
        TextView noResult = ((LoadErrLayout) page.findViewById(R.id.err_layout)).getLoad_tv_noresult();
        waitFor(noResult::isShown);
        assertTrue(noResult.isShown());                                   // tabs reloaded for 丽江: none stored
        assertEquals("丽江", page.getStringFromBundle("destName"));
        // 304 and 29 are the city and province ids the chosen node carries for 丽江.
        assertEquals("304", page.getStringFromBundle("destCityId"));
        assertEquals("29", page.getStringFromBundle("destProvinceId"));
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    /**
     * Polls the condition for up to 10 seconds, idling the main looper and sleeping 20 ms between
     * checks so posted results can land. It does not fail on timeout, so callers assert
     * afterwards.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle runs any work the final change posted, even when the condition was already
        // true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
