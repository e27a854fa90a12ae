/*
 * Extends the plugin contract with an icon resource id for the menu entry.
 */
package com.qualerel.android.debug.plugins;

public interface AssistantDebugPlugin extends DebugPlugin {

    /**
     * 获取菜单的图标id
     *
     * @return 图标id
     */
    int icon();

}
