/*
 * Builds OrderTrackActivity through open, passing the timeline as a JSON string in the
 * orderTrackList extra. One test checks the rows of the list; the other checks the tip shown when
 * the JSON can't be parsed.
 */
package com.qualerel.lib.serv.module.ordertrack;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Order tracking: the timeline handed over as JSON, or the failure tip when it can't be read. */
@RunWith(RobolectricTestRunner.class)
public class OrderTrackActivityTest {

    private OrderTrackActivity open(String json) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderTrackActivity.class);
        intent.putExtra("orderTrackList", json);
        return Robolectric.buildActivity(OrderTrackActivity.class, intent).setup().get();
    }

    @Test
    public void showsEachStateWithItsTime() {
        // Two entries give two rows; row 0 shows the first entry's codeDesc.
        OrderTrackActivity page = open("[{\"codeDesc\":\"已下单\",\"createTime\":\"2026-12-01 10:00\"},"
                + "{\"codeDesc\":\"已出票\",\"createTime\":\"2026-12-01 11:00\"}]");
        ListView list = page.findViewById(R.id.scenery_order_tracking_listview);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("已下单", ((TextView) row.findViewById(R.id.scenery_order_track_item_state)).getText().toString());
        // When the list is readable, the no-data tip stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.scenery_order_state_track_nodate).getVisibility());
    }

    @Test
    public void unreadableListShowsTheFailureTip() {
        // A string that isn't JSON shows the tip and hides the main tracking view.
        OrderTrackActivity page = open("not json");
        assertEquals(View.VISIBLE, page.findViewById(R.id.scenery_order_state_track_nodate).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.scenery_order_track_main).getVisibility());
    }
}
