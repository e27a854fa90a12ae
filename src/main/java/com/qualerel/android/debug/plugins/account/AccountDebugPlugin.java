/*
 * Implements the icon-bearing plugin contract. It returns null for name and value and 0 for the
 * icon, and apply does nothing.
 */
package com.qualerel.android.debug.plugins.account;

import android.content.Context;
import android.os.Bundle;

import com.qualerel.android.debug.plugins.AssistantDebugPlugin;

public class AccountDebugPlugin implements AssistantDebugPlugin {

    @Override
    public CharSequence name() {
        return null;
    }

    @Override
    public CharSequence value() {
        return null;
    }

    @Override
    public int icon() {
        return 0;
    }

    @Override
    public void apply(Context context, Bundle args) {

    }

}
