/*
 * A minimal extension plugin that reports "Debug Demo" as its name and, when applied, ignores the
 * bundle and only shows a short toast.
 */
package com.qualerel.android.debug.extend;

import android.content.Context;
import android.os.Bundle;

import com.qualerel.lib.serv.utils.UiKit;

/**
 * 样例插件，对应ExtendConfig中的<code>Demo</code>
 */
public class DemoDebugPlugin extends ExtendDebugPlugin {

    @Override
    public CharSequence name() {
        return "Debug Demo";
    }

    @Override
    public void apply(Context context, Bundle bundle) {
        UiKit.showToast("Awesome!!!", context);
    }

}
