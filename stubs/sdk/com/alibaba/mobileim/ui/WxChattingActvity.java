// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.ui.WxChattingActvity), which can't be had: hosts one chat.
package com.alibaba.mobileim.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.alibaba.mobileim.kit.chat.ChattingFragment;
import com.alibaba.mobileim.kit.common.IMBaseActivity;

public class WxChattingActvity extends IMBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(android.R.id.content + 1);
        setContentView(root);
        getSupportFragmentManager().beginTransaction().add(root.getId(), new ChattingFragment()).commit();
    }
}
