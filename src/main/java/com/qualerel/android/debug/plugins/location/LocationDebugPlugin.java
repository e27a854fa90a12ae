/*
 * Provides a debug plugin entry with a fixed display name, a null value and an apply step that
 * takes no action.
 */
package com.qualerel.android.debug.plugins.location;

import android.content.Context;
import android.os.Bundle;

import com.qualerel.android.debug.plugins.DebugPlugin;

/**
 * 定位测试插件
 */

public class LocationDebugPlugin implements DebugPlugin {
    @Override
    public CharSequence name() {
        return "定位修改";
    }

    @Override
    public CharSequence value() {
        return null;
    }

    @Override
    public void apply(Context context, Bundle bundle) {
    }
}
