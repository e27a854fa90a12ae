package com.qualerel.lib.serv.module.destination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.module.destination.entity.obj.DestHotRecommendItem;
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
        intent.putExtra("destName", "火星");
        DestinationActivity page = Robolectric.buildActivity(DestinationActivity.class, intent).setup().get();
        GridView hot = page.findViewById(R.id.gv_hot_recommend);
        waitFor(() -> hot.getAdapter() != null);
        assertEquals(View.VISIBLE, hot.getVisibility());
        assertEquals(server.store.table("dest_hot").size(), hot.getAdapter().getCount());
        TextView noResult = ((LoadErrLayout) page.findViewById(R.id.err_layout)).getLoad_tv_noresult();
        assertTrue(noResult.isShown());
        assertEquals("暂无查询结果", noResult.getText().toString());

        DestHotRecommendItem first = (DestHotRecommendItem) hot.getAdapter().getItem(0);
        hot.performItemClick(null, 0, 0);
        waitFor(() -> hot.getVisibility() == View.GONE);
        assertEquals(View.GONE, hot.getVisibility());                     // the tabs came: no-result views hidden
        assertFalse(noResult.isShown());
        assertEquals(first.destName, page.getStringFromBundle("destName"));
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
