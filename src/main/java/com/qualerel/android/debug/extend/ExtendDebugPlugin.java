package com.qualerel.android.debug.extend;

import com.qualerel.android.debug.plugins.EmptyDebugPlugin;

/**
 * 调试入口扩展插件
 */
public class ExtendDebugPlugin extends EmptyDebugPlugin {

}
