/*
 * Assistant entry that returns to the home page by routing the HomePageBridge.HOME_PAGE target
 * through URLBridge. The bundle argument is ignored.
 */
package com.qualerel.android.debug.assistant.functions;

import android.content.Context;
import android.os.Bundle;

import com.qualerel.diary.R;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.HomePageBridge;

/**
 * Debug Assistant 工作功能：
 * 回到首页
 * <p>
 */

public class BackHomeFunction implements AssistantFunction {

    @Override
    public String name() {
        return "回首页";
    }

    @Override
    public int icon() {
        return R.drawable.debug_selector_icon_home;
    }

    @Override
    public void call(Context context, Bundle bundle) {
        URLBridge.get().bridge(context, HomePageBridge.HOME_PAGE);
    }
}
