/*
 * Lets each loader add its plugin classes to a list owned by the caller.
 */
package com.qualerel.android.debug.loader;

import com.qualerel.android.debug.plugins.DebugPlugin;

import java.util.List;

/**
 * 调试入口插件加载器
 *
 */
interface DebugPluginLoader<T extends DebugPlugin> {

    void load(List<Class<? extends T>> plugins);
}
