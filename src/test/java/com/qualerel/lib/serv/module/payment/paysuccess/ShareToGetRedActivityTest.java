/*
 * Builds ShareToGetRedActivity with the extras redType and redTitle, then checks that type "1"
 * shows the success box with the title as price and hides the fail box, while type "2" shows the
 * fail box and clicking tv_fail_sub finishes the screen.
 */
package com.qualerel.lib.serv.module.payment.paysuccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** H5 show_flash_dialog: a won packet shows its price; a miss shows the miss box and "知道了" closes it. */
@RunWith(RobolectricTestRunner.class)
public class ShareToGetRedActivityTest {

    /**
     * setup() creates, starts and resumes a new activity on each call, so the won and missed cases
     * share no screen state.
     */
    private ShareToGetRedActivity open(String showType, String price) {
        // the intent UtilsCallBackHandler.show_flash_dialog builds
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ShareToGetRedActivity.class)
                .putExtra("redType", showType).putExtra("redTitle", price);
        return Robolectric.buildActivity(ShareToGetRedActivity.class, it).setup().get();
    }

    @Test
    public void wonPacketShowsPriceAndMissClosesOnAcknowledge() {
        ShareToGetRedActivity won = open("1", "¥20");
        assertEquals(View.VISIBLE, won.findViewById(R.id.rl_success).getVisibility());
        assertEquals(View.GONE, won.findViewById(R.id.rl_fail).getVisibility());
        assertEquals("¥20", ((TextView) won.findViewById(R.id.tv_success_pop)).getText().toString());

        // The miss case passes a null redTitle, so no price is checked; only the fail box and its
        // closing tap are.
        ShareToGetRedActivity missed = open("2", null);
        assertEquals(View.VISIBLE, missed.findViewById(R.id.rl_fail).getVisibility());
        missed.findViewById(R.id.tv_fail_sub).performClick();
        assertTrue(missed.isFinishing());
    }
}
