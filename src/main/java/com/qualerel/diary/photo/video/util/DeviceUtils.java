package com.qualerel.diary.photo.video.util;

import android.content.Context;

/** Screen facts for the video and image screens. */
public class DeviceUtils {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
