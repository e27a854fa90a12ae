/*
 * Debug screen that only shows the UI gauge layout and has no logic beyond setting that content
 * view.
 */
package com.qualerel.android.debug.assistant.dialogs;

import android.app.Activity;
import android.os.Bundle;

import com.qualerel.diary.R;

public class DebugUIGaugeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_activity_ui_gauge);
    }
}
