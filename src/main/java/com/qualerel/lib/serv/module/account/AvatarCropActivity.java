/*
 * Sets up the inherited image-crop screen for a square avatar. Before the base onCreate runs, it
 * writes crop and output sizes into its own intent as string extras. Just before cropping, it
 * rotates the bitmap by the degree read from the "fromUri" extra.
 */
package com.qualerel.lib.serv.module.account;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.qualerel.lib.serv.ui.activity.ImageCropActivity;
import com.qualerel.lib.serv.utils.BitmapUtils;

/**
 * 头像裁剪UI界面 <br />
 * <p/>
 * 该Activity:<br />
 * 1.会给用户提供一个正方形框，让用户裁剪图片；<br />
 * 2.裁剪前按图片的旋转角度调整Bitmap
 */
public class AvatarCropActivity extends ImageCropActivity {

    /**
     * Pixels left free on each side, so the crop square spans the screen width minus twice this
     * value.
     */
    private static final int CROP_BORDER_SIZE = 120;//裁剪框距屏幕左右边界的间距

    public static final int FINAL_SIZE = 640;//裁剪后图片宽高

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a screen 1080 px wide gives 1080 - 240 = 840 px for both crop width and
        // height.
        int size = dm.widthPixels - 2 * CROP_BORDER_SIZE;

        getIntent().putExtra("cropWidth", String.valueOf(size));
        getIntent().putExtra("cropHeight", String.valueOf(size));//设置裁剪大小

        getIntent().putExtra("finalWidth", String.valueOf(FINAL_SIZE));
        getIntent().putExtra("finalHeight", String.valueOf(FINAL_SIZE));//设置输出大小
        // The extras are placed before super.onCreate, so they are already in the intent when the
        // base class's onCreate runs.
        super.onCreate(savedInstanceState);
    }

    /**
     * @param bitmap 裁剪之前的Bitmap
     * @return 返回旋转后的Bitmap
     */
    @Override
    protected Bitmap handleBitmapBeforeCrop(Bitmap bitmap) {
        // Reads the rotation from the source named by "fromUri" and applies it to the bitmap
        // before the crop.
        return BitmapUtils.adjustBitmapDegree(bitmap, BitmapUtils.readImageDegree(getIntent().getStringExtra("fromUri")));
    }
}
