/*
 * Lists the extension plugins to load. ExtendDebugPluginLoader walks every constant and adds its
 * plugin class only when its tag is non-null and non-empty.
 */
package com.qualerel.android.debug.extend;

public enum ExtendConfig {

    /**
     * Demo配置
     * <p><code>account-demo</code>为Demo的Tag</p>
     * <p><code>DemoDebugPlugin.class</code>为对应的插件类</p>
     */
    Demo("account-demo", DemoDebugPlugin.class);

    public String tag;
    public Class<? extends ExtendDebugPlugin> clazz;

    ExtendConfig(String tag, Class<? extends ExtendDebugPlugin> clazz) {
        this.tag = tag;
        this.clazz = clazz;
    }
}
