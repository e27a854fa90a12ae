package com.qualerel.lib.serv.utils;

import android.graphics.Bitmap;

/**
 * 按尺寸采样解码本地图片并按角度旋转
 */
public class ImageUtils {

    /**
     * @param degree the rotation as text, for example "90"; text that is no number means 0
     */
    public static Bitmap decodeSampledBitmapFromResource(String path, String degree, int reqWidth, int reqHeight) {
        Bitmap bitmap = BitmapUtils.decodeFileReferenceRequestSize(path, reqWidth, reqHeight);
        int rotate;
        try {
            rotate = Integer.parseInt(degree);
        } catch (NumberFormatException e) {
            rotate = 0;
        }
        return BitmapUtils.adjustBitmapDegree(bitmap, rotate);
    }

    public static int readPictureDegree(String path) {
        return BitmapUtils.readImageDegree(path);
    }
}
