/*
 * Supplies the assistant plugin classes by appending AccountDebugPlugin to the caller's list,
 * which DebugPluginFactory then turns into a cached instance.
 */
package com.qualerel.android.debug.loader;

import com.qualerel.android.debug.plugins.AssistantDebugPlugin;
import com.qualerel.android.debug.plugins.account.AccountDebugPlugin;

import java.util.List;

/**
 * 辅助插件加载类
 *
 */
class AssistantDebugPluginLoader implements DebugPluginLoader<AssistantDebugPlugin> {

    @Override
    public void load(List<Class<? extends AssistantDebugPlugin>> plugins) {

        plugins.add(AccountDebugPlugin.class);

    }
}
