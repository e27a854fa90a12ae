/*
 * Assistant entry that starts QR scanning by routing the QRBridge.MAIN target through URLBridge.
 * The bundle is ignored.
 */
package com.qualerel.android.debug.assistant.functions;

import android.content.Context;
import android.os.Bundle;

import com.qualerel.diary.R;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.QRBridge;

/**
 * Debug Assistant 工作功能：
 * 二维码扫描
 */

public class ScanFunction implements AssistantFunction {

    @Override
    public String name() {
        return "扫一扫";
    }

    @Override
    public int icon() {
        return R.drawable.debug_selector_icon_scan;
    }

    @Override
    public void call(Context context, Bundle bundle) {
        URLBridge.get().bridge(context, QRBridge.MAIN);
    }
}
