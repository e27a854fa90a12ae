/*
 * Opens the no-network activity and checks the message in its first content view and the action
 * bar title.
 */
package com.qualerel.lib.serv.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoAvailableNetworkActivityTest {

    @Test
    public void tellsTheNetworkIsUnavailable() {
        NoAvailableNetworkActivity page = Robolectric.buildActivity(NoAvailableNetworkActivity.class).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        // The message is expected to be the first child of the content frame, shown as a TextView.
        assertEquals("当前网络不可用，请检查网络设置", ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals("无可用网络", page.getActionBarTitle().getText().toString());
    }
}
