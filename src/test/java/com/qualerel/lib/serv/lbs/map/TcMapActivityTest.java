/*
 * Tests the map screen with Robolectric. Each test puts one or more NavigationInfo places into a
 * TcMapParameters and passes it to TcMapActivity under the "tcMapData" extra. The first two tests
 * read the popup's name view and the route end point after a marker tap. The third sets the static
 * last fix in LocationClient, replaces the activity's route search by reflection and clicks
 * through the two list dialogs to start a transit search. It then clears that static fix so later
 * tests start without it.
 */
package com.qualerel.lib.serv.lbs.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKSearch;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.lbs.entity.obj.NavigationInfo;
import com.qualerel.lib.serv.lbs.entity.obj.TcMapParameters;
import com.qualerel.lib.serv.lbs.location.LocationClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** H5 open_navigation_map: the map screen MapCallBackHandler.openTcMap opens shows the place's name. */
@RunWith(RobolectricTestRunner.class)
public class TcMapActivityTest {

    @Test
    public void showsThePlaceHandedOver() {
        TcMapParameters parameters = new TcMapParameters();
        parameters.navigationInfoList.add(new NavigationInfo(30.25, 120.16, "西湖"));
        // The parameters travel inside the intent, so the activity has them during setup, before
        // any view is read.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TcMapActivity.class)
                .putExtra("tcMapData", parameters);
        TcMapActivity map = Robolectric.buildActivity(TcMapActivity.class, intent).setup().get();
        // With a single place the popup already carries its name right after setup, without any
        // tap.
        TextView name = map.findViewById(R.id.tv_pop_name);
        assertNotNull(name);
        assertEquals("西湖", name.getText().toString());
    }

    @Test
    public void theTappedPlaceBecomesTheDestination() {
        TcMapParameters parameters = new TcMapParameters();
        parameters.navigationInfoList.add(new NavigationInfo(30.25, 120.16, "西湖"));
        parameters.navigationInfoList.add(new NavigationInfo(30.24, 120.10, "灵隐寺"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TcMapActivity.class)
                .putExtra("tcMapData", parameters);
        TcMapActivity map = Robolectric.buildActivity(TcMapActivity.class, intent).setup().get();
        // onTap is called with index 1 on each MyItemizedOverlay, which is the second place added,
        // so the checks expect its name and longitude rather than the first place's.
        for (Overlay overlay : map.mMapView.getOverlays()) {
            if (overlay instanceof MyItemizedOverlay) {
                ((MyItemizedOverlay) overlay).onTap(1);
            }
        }
        assertEquals("灵隐寺", ((TextView) map.findViewById(R.id.tv_pop_name)).getText().toString());
        // The end point stores longitude in micro-degrees, so the expected value is built with the
        // same truncating int expression instead of a literal.
        assertEquals((int) (120.10 * 1E6), map.end.pt.getLongitudeE6());
    }

    @Test
    public void busRouteIsSearchedInTheCityOfTheFix() {
        // Sets the city and coordinates of the shared last place in one chain. The search city
        // asserted below comes from this cached fix, not from the intent.
        LocationClient.getLastPlace().setCityName("杭州").getLocationInfo().setLatitude(30.26).setLongitude(120.17);
        try {
            TcMapParameters parameters = new TcMapParameters();
            parameters.navigationInfoList.add(new NavigationInfo(30.25, 120.16, "西湖"));
            // showOtherNavigation is set before the screen opens, so the popup click leads to the
            // chooser dialogs clicked below.
            parameters.showOtherNavigation = true;
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TcMapActivity.class)
                    .putExtra("tcMapData", parameters);
            TcMapActivity map = Robolectric.buildActivity(TcMapActivity.class, intent).setup().get();
            final String[] city = new String[1];
            // The private search field is replaced by reflection after setup. The replacement's
            // transitSearch only records the city it is given and returns 0.
            ReflectionHelpers.setField(map, "mKSearch", new MKSearch() {
                @Override
                public int transitSearch(String searchCity, MKPlanNode start, MKPlanNode end) {
                    city[0] = searchCity;
                    return 0;
                }
            });
            map.findViewById(R.id.ll_popclick).performClick();
            // Each choice opens a new dialog, so the latest dialog is fetched again after every
            // click.
            AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
            chooser.getListView().performItemClick(null, 1, 1);   // 当前页面导航
            AlertDialog modes = ShadowAlertDialog.getLatestAlertDialog();
            modes.getListView().performItemClick(null, 1, 1);     // 公交
            assertEquals("杭州", city[0]);
        } finally {
            // Runs in finally so the seeded fix cannot leak into other tests, even when an
            // assertion fails.
            ReflectionHelpers.setStaticField(LocationClient.class, "sLastPlace", null);
        }
    }
}
