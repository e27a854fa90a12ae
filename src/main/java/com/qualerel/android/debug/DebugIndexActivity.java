/*
 * Activity that, on creation, gets the debug plugins from DebugPluginFactory and applies each one
 * to itself in list order, logging each plugin's class name under the "test" tag.
 */
package com.qualerel.android.debug;

import android.os.Bundle;
import android.util.Log;

import com.qualerel.android.debug.loader.DebugPluginFactory;
import com.qualerel.android.debug.plugins.DebugPlugin;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;

import java.util.List;

public class DebugIndexActivity extends BaseActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<DebugPlugin> plugins = DebugPluginFactory.create();

        for (DebugPlugin plugin : plugins) {
            // The second argument is passed as null for every plugin.
            plugin.apply(this, null);
            Log.i("test", plugin.getClass().getName());
        }
    }
}
