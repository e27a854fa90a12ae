/*
 * Assistant entry labelled UI Box that opens DebugUIGaugeActivity in a new task and ignores the
 * bundle.
 */
package com.qualerel.android.debug.assistant.functions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qualerel.android.debug.assistant.dialogs.DebugUIGaugeActivity;
import com.qualerel.diary.R;

/**
 * Debug Assistant 工作功能：
 * UI Box
 * <p>
 */

public class UIBoxFunction implements AssistantFunction {

    @Override
    public int icon() {
        return R.drawable.debug_selector_icon_uibox;
    }

    @Override
    public String name() {
        return "UI Box";
    }

    @Override
    public void call(Context context, Bundle bundle) {
        // The new-task flag lets the start succeed when context is not an Activity, since Android
        // throws on such a start without it.
        context.startActivity(new Intent(context, DebugUIGaugeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
