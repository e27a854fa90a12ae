/*
 * Shows a fixed screen titled "无可用网络" ("no network available") from no_available_network_layout.
 * It only sets the layout and the title and has no other behaviour.
 */
package com.qualerel.lib.serv.ui.activity;

import android.os.Bundle;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;

public class NoAvailableNetworkActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_available_network_layout);
        setActionBarTitle("无可用网络");
    }

}
