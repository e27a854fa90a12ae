/*
 * Builds and caches the debug entry's plugin instances. On the first create call, the index,
 * assistant and extend loaders each fill a list of plugin classes. Each new class is then
 * instantiated once through its no-argument constructor and stored in a static map keyed by class.
 * Later calls skip loading and return the cached instances in a new list.
 */
package com.qualerel.android.debug.loader;

import com.qualerel.android.debug.extend.ExtendDebugPlugin;
import com.qualerel.android.debug.plugins.AssistantDebugPlugin;
import com.qualerel.android.debug.plugins.DebugPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 插件管理与加载工厂类
 *
 */
public class DebugPluginFactory {

    private static final DebugPluginLoader<DebugPlugin> INDEX_LOADER = new IndexDebugPluginLoader();
    private static final DebugPluginLoader<AssistantDebugPlugin> ASSISTANT_LOADER = new AssistantDebugPluginLoader();
    private static final DebugPluginLoader<ExtendDebugPlugin> EXTEND_LOADER = new ExtendDebugPluginLoader();

    private static final Map<Class<? extends DebugPlugin>, DebugPlugin> sPluginHolder = new HashMap<>();


    /**
     * 获取调试入口的插件列表
     * @return  插件列表
     */
    public static List<DebugPlugin> create() {

        // Loading runs only while the map is empty, so a first call that instantiated nothing is
        // retried on the next call.
        if (sPluginHolder.isEmpty()) {

            List<Class<? extends DebugPlugin>> indexPlugins = new ArrayList<>();
            INDEX_LOADER.load(indexPlugins);

            List<Class<? extends AssistantDebugPlugin>> assistantPlugins = new ArrayList<>();
            ASSISTANT_LOADER.load(assistantPlugins);

            List<Class<? extends ExtendDebugPlugin>> extendPlugins = new ArrayList<>();
            EXTEND_LOADER.load(extendPlugins);

            buildPluginHolder(indexPlugins);
            buildPluginHolder(assistantPlugins);
            buildPluginHolder(extendPlugins);
        }
        return getPlugins();
    }


    private static <T extends DebugPlugin> void buildPluginHolder(List<Class<? extends T>> plugins) {
        for (Class<? extends DebugPlugin> clazz : plugins) {
            // A class listed by more than one loader is instantiated only once, and the first list
            // to name it wins. AccountDebugPlugin, for example, is named by both the index and the
            // assistant lists.
            if (!sPluginHolder.containsKey(clazz)) {
                DebugPlugin plugin = createPluginInstance(clazz);
                if (plugin != null) {
                    sPluginHolder.put(clazz, plugin);
                }
            }
        }
    }

    private static DebugPlugin createPluginInstance(Class<?> clazz) {
        DebugPlugin plugin = null;
        try {
            // A class that cannot be instantiated yields null and is left out of the map, instead
            // of failing the whole load.
            plugin = (DebugPlugin) clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException ignored) {
        }
        return plugin;
    }


    /**
     * 获取插件列表
     * @return  插件列表
     */
    public static List<DebugPlugin> getPlugins() {
        List<DebugPlugin> plugins = new ArrayList<>();
        // The order of the list follows HashMap iteration, not the order the loaders gave.
        for (Class<? extends DebugPlugin> clazz : sPluginHolder.keySet()) {
            plugins.add(sPluginHolder.get(clazz));
        }
        return plugins;
    }

}
