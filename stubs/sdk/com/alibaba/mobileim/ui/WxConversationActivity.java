// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.ui.WxConversationActivity), which can't be had: hosts the conversation list
// of the kit that made its intent (its user and app key).
package com.alibaba.mobileim.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.kit.common.IMBaseActivity;

public class WxConversationActivity extends IMBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(android.R.id.content + 1);
        setContentView(root);
        WxConversationFragment fragment = new WxConversationFragment();
        fragment.setIMKit(YWAPI.getIMKitInstance(getIntent().getStringExtra(YWIMKit.EXTRA_USER_ID),
                getIntent().getStringExtra(YWIMKit.EXTRA_APP_KEY)));
        getSupportFragmentManager().beginTransaction().add(root.getId(), fragment).commit();
    }
}
