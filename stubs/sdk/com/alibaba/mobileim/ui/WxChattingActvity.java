// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.ui.WxChattingActvity), which can't be had: hosts one chat.
package com.alibaba.mobileim.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.kit.chat.ChattingFragment;
import com.alibaba.mobileim.kit.common.IMBaseActivity;

public class WxChattingActvity extends IMBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(android.R.id.content + 1);
        setContentView(root);
        ChattingFragment chat = new ChattingFragment();
        YWIMKit kit = YWAPI.getLoggedInKit();
        String userId = getIntent().getStringExtra(YWIMKit.EXTRA_USER_ID);
        if (kit != null && userId != null) {
            chat.setConversation(kit.getConversationService().getConversationCreater().createConversationIfNotExist(userId));
        }
        getSupportFragmentManager().beginTransaction().add(root.getId(), chat).commit();
    }
}
