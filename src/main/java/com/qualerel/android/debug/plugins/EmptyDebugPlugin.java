/*
 * A plugin that does nothing: name() and value() return null, and apply ignores its context and
 * arguments.
 */
package com.qualerel.android.debug.plugins;

import android.content.Context;
import android.os.Bundle;

public class EmptyDebugPlugin implements DebugPlugin {

    @Override
    public CharSequence name() {
        return null;
    }


    @Override
    public CharSequence value() {
        return null;
    }

    @Override
    public void apply(Context context, Bundle args) {}

}
