/*
 * Converts dp to whole pixels by the display density, and sp by the scaled density, which also
 * follows the user's font size setting.
 */
package com.qualerel.lib.serv.utils;

import android.content.Context;

/**
 * dp、sp与px换算
 */
public class DimenUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values; for example, 11 dp at density 1.5
        // gives 16.5 + 0.5 = 17.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }
}
