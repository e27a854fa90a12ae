package com.qualerel.lib.serv.utils;

import android.content.Context;

/**
 * dp/px换算
 */
public class DimenUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
