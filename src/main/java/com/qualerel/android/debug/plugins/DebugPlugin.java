package com.qualerel.android.debug.plugins;

import android.content.Context;
import android.os.Bundle;

/**
 * One debug menu entry: its label, its displayed value and its click action.
 */
public interface DebugPlugin {

    /**
     * 获取菜单项的名字
     *
     */
    CharSequence name();

    /**
     * 获取菜单项对应的值
     *
     */
    CharSequence value();

    /**
     * 点击菜单后的逻辑
     *
     * @param context {@link Context}
     * @param args {@link Bundle}参数，用于参数传递
     */
    void apply(Context context, Bundle args);

}
