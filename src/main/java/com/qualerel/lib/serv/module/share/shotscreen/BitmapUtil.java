package com.qualerel.lib.serv.module.share.shotscreen;

import android.graphics.BitmapFactory;

/**
 * Bitmap sizing for the screenshot preview.
 */
public class BitmapUtil {

    /**
     * The power-of-two sample size that brings the image's longer side to maxSide or below.
     */
    public static int computeSampleSize(String path, float maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longer / sample > maxSide) {
            sample *= 2;
        }
        return sample;
    }
}
