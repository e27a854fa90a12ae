/*
 * Host activity that immediately passes itself, with the flag true, to debugWebapp on the
 * DebugWebapp singleton; all of its behaviour lives in that call.
 */
package com.qualerel.android.debug.assistant.dialogs;

import android.app.Activity;
import android.os.Bundle;

import com.qualerel.android.debug.webapp.DebugWebapp;

public class DebugWebappChooseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugWebapp.getInstance().debugWebapp(this, true);
    }
}
