package com.qualerel.lib.serv.lbs.location;

import static com.qualerel.diary.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.qualerel.android.debug.location.DebugLocationActivity;
import com.qualerel.diary.R;
import com.qualerel.diary.start.DeviceFix;
import com.qualerel.lib.location.FailInfo;
import com.qualerel.lib.serv.global.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * A fix inside the country gets its city and id from gettcpositiondata (and, in Jiashan, its scenic area from
 * IndexInsideArea); the debug centre's mock location overrides it.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationClientTest {

    @Test
    public void fixNamesItsCityAndTheDebugMockOverridesIt() throws Exception {
        StubServer server = StubServer.start();
        Config.hostName = server.baseUrl();
        DeviceFix.apply("30.94,120.89,中国,浙江省,嘉兴市,嘉善县");   // a city the app's own table lacks

        PlaceInfo place = locate();
        assertEquals("389", place.getCityId());
        assertEquals("嘉兴", place.getCityName());
        assertEquals("西塘", place.getSceneryName());                      // a Jiashan fix asks IndexInsideArea
        waitFor(() -> !server.store.table("client_positions").isEmpty());
        assertEquals(1, server.store.table("client_positions").size());   // saveclientposition kept it

        DebugLocationActivity debug = Robolectric.buildActivity(DebugLocationActivity.class).setup().get();
        ((TextView) debug.findViewById(R.id.et_debug_lbs_lat)).setText("30.26");
        ((TextView) debug.findViewById(R.id.et_debug_lbs_lon)).setText("120.17");
        ((TextView) debug.findViewById(R.id.et_debug_lbs_country)).setText("中国");
        ((TextView) debug.findViewById(R.id.et_debug_lbs_city)).setText("杭州市");
        debug.findViewById(R.id.rl_debug_lbs_switch).performClick();
        debug.findViewById(R.id.tv_debug_lbs_bt_save).performClick();
        Thread.sleep(1100);                                                // past the 1 s replay of the last fix

        place = locate();
        assertEquals("383", place.getCityId());
        assertEquals("杭州", place.getCityName());
        assertEquals(1, server.store.table("client_positions").size());   // a mock position is not reported
        server.stop();
    }

    private static PlaceInfo locate() throws Exception {
        PlaceInfo[] result = new PlaceInfo[1];
        LocationClient.getDefault().startLocation(new LocationCallback() {
            @Override
            public void onSuccess(PlaceInfo placeInfo) {
                result[0] = placeInfo;
            }

            @Override
            public void onFail(FailInfo failInfo) {
            }

            @Override
            public void onTimeOut() {
            }
        });
        waitFor(() -> result[0] != null);
        return result[0];
    }
}
