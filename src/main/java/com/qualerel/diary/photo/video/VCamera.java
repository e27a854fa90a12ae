package com.qualerel.diary.photo.video;

import android.content.Context;

import java.io.File;

/** Video module setup: keeps the application context and makes the folder for clips and covers. */
public class VCamera {

    private static Context sContext;
    private static File sVideoCachePath;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
        File base = sContext.getExternalCacheDir() != null ? sContext.getExternalCacheDir() : sContext.getCacheDir();
        sVideoCachePath = new File(base, "video");
        sVideoCachePath.mkdirs();
    }
}
