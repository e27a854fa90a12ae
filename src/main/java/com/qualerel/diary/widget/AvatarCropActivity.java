/*
 * Configures the inherited crop screen for a square avatar. Before super.onCreate runs, it stores
 * crop and output sizes as string extras on the launching intent. It also rotates the bitmap by
 * the degree read for the "fromUri" extra before cropping.
 */
package com.qualerel.diary.widget;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.qualerel.lib.serv.utils.BitmapUtils;

/**
 * 头像裁剪页
 */
public class AvatarCropActivity extends ImageCropActivity {

    public static final int FINAL_SIZE = 640;

    private static final int CROP_BORDER_SIZE = 120;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // On a screen 1080 pixels wide this gives a 840-pixel crop square, 120 pixels in from each
        // side.
        int size = dm.widthPixels - CROP_BORDER_SIZE * 2;
        getIntent().putExtra("cropWidth", String.valueOf(size));
        getIntent().putExtra("cropHeight", String.valueOf(size));
        getIntent().putExtra("finalWidth", String.valueOf(FINAL_SIZE));
        getIntent().putExtra("finalHeight", String.valueOf(FINAL_SIZE));
        // Called last so the size extras are already on the intent when the parent's setup runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Bitmap handleBitmapBeforeCrop(Bitmap bitmap) {
        return BitmapUtils.adjustBitmapDegree(bitmap, BitmapUtils.readImageDegree(getIntent().getStringExtra("fromUri")));
    }
}
