/*
 * Adds the plugin class of each ExtendConfig entry to the caller's list, in declaration order.
 */
package com.qualerel.android.debug.loader;

import com.qualerel.android.debug.extend.ExtendConfig;
import com.qualerel.android.debug.extend.ExtendDebugPlugin;

import java.util.List;

/**
 * 外部插件加载类
 *
 */
class ExtendDebugPluginLoader implements DebugPluginLoader<ExtendDebugPlugin> {

    @Override
    public void load(List<Class<? extends ExtendDebugPlugin>> plugins) {

        for (ExtendConfig extendConfig : ExtendConfig.values()) {
            // Entries with a null or empty tag are skipped, so clearing a tag keeps that plugin
            // from loading.
            if (extendConfig.tag != null && !extendConfig.tag.isEmpty()) {
                plugins.add(extendConfig.clazz);
            }
        }

    }
}
