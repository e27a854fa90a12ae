/*
 * Opens NonMemberOrderListActivity through its startActivity helper with the flag true and
 * rebuilds the page from the started intent. It then checks the scenery row's text and which order
 * rows are shown or hidden.
 */
package com.qualerel.lib.serv.module.ordercombination;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Guest order categories: the scenery row names the one-day group tours when asked; switched-off rows stay hidden. */
@RunWith(RobolectricTestRunner.class)
public class NonMemberOrderListTest {

    @Test
    public void sceneryTipAndHiddenRows() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // true is the flag that asks the scenery row to name the one-day group tours.
        NonMemberOrderListActivity.startActivity(host, true);
        // Robolectric doesn't launch started intents itself, so the captured intent is used to
        // build the page.
        NonMemberOrderListActivity page = Robolectric.buildActivity(NonMemberOrderListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("景点门票订单（跟团一日游）", ((TextView) page.findViewById(R.id.tv_order_scenery)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.ll_order_traffic).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_order_inter_flight).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_order_hotel).getVisibility());
    }
}
