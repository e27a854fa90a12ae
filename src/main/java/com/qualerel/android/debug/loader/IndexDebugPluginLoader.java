/*
 * Supplies the index plugin classes by appending AccountDebugPlugin and then LocationDebugPlugin
 * to the caller's list. The factory instantiates each class once.
 */
package com.qualerel.android.debug.loader;

import com.qualerel.android.debug.plugins.DebugPlugin;
import com.qualerel.android.debug.plugins.account.AccountDebugPlugin;
import com.qualerel.android.debug.plugins.location.LocationDebugPlugin;

import java.util.List;

/**
 * 首页插件加载类
 *
 */
class IndexDebugPluginLoader implements DebugPluginLoader<DebugPlugin> {

    @Override
    public void load(List<Class<? extends DebugPlugin>> plugins) {

        plugins.add(AccountDebugPlugin.class);
        plugins.add(LocationDebugPlugin.class);

    }
}
