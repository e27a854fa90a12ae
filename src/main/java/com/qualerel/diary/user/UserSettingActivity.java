/*
 * Shows the settings screen under the action-bar title set in onCreate, with one row that opens
 * the PhotoBridge.USER_BIND route.
 */
package com.qualerel.diary.user;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.PhotoBridge;

public class UserSettingActivity extends DiaryBaseActionBarActivity {
    private RelativeLayout rel_set;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_set);
        setActionBarTitle("设置");
        rel_set = (RelativeLayout) findViewById(R.id.rel_set);

        rel_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mActivity comes from the base class and serves as the context for this bridge
                // call inside the anonymous listener.
                URLBridge.get().bridge(mActivity,PhotoBridge.USER_BIND);
            }
        });



    }
}
