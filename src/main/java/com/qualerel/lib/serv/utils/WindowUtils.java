/*
 * Reads screen width, height and density from the context's display metrics, and the status bar
 * height from the platform's status_bar_height dimension.
 */
package com.qualerel.lib.serv.utils;

import android.content.Context;

/**
 * 屏幕尺寸相关
 */
public class WindowUtils {

    public static int getWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such resource, and the height is then
        // reported as 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
