/*
 * Static helpers for photo uploads: estimating one photo's upload size, reserving a camera output
 * file, and producing a Base64 JPEG string of a photo. The estimate and the encoding both decode
 * with 1000 by 1000 requested bounds and compress as JPEG at quality 60. The estimate therefore
 * follows the same steps as the encoded payload, apart from reading the rotation.
 */
package com.qualerel.diary.image.photoup;

import android.graphics.Bitmap;
import android.os.Environment;

import com.qualerel.lib.serv.module.share.Base64Encoder;
import com.qualerel.lib.serv.utils.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class PhotoUpHelper {
    public static final int PHOTO_UPLOAD_REQ_WIDTH = 1000;
    public static final int PHOTO_UPLOAD_REQ_HEIGHT = 1000;
    public static final int PHOTO_COMPRESS_QUARITY = 60;

    /**
     * 估算上传照片消耗的流量
     *
     * @param path 照片路径
     * @return 估算的流量(KB)，图片解析失败时为100
     */
    public static int makeMaskFlow(String path) {
        int number = 0;
        ByteArrayOutputStream baos = null;
        try {
            // Passes "0" where getImageBaseSixtyFourString passes the read picture degree, so
            // orientation is not read for the estimate.
            Bitmap bitmap = ImageUtils.decodeSampledBitmapFromResource(path, "0", PHOTO_UPLOAD_REQ_WIDTH, PHOTO_UPLOAD_REQ_HEIGHT);
            if (bitmap == null) {
                number = 100;
            } else {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, PHOTO_COMPRESS_QUARITY, baos);
                byte[] imgBytes = baos.toByteArray();
                // Integer division rounds down, e.g. 250,000 bytes give 244 KB, and an image under
                // 1024 bytes gives 0.
                number = imgBytes.length / 1024;
            }
        } finally {
            if (baos != null)
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return number;
    }

    /**
     * 获得拍照的File保存位置
     *
     * @return 文件
     */
    public static File getCameraPhotoFile() {
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The millisecond timestamp keeps names distinct between shots; only the path is built,
        // and the file is left for the camera to write.
        File photoFile = new File(file, "scenery_photup_" + System.currentTimeMillis() + ".jpg");
        return photoFile;
    }

    /**
     * 获得base64编码的照片字符串
     *
     * @param path 文件路径
     * @return base64编码字符串
     */
    public static String getImageBaseSixtyFourString(String path) {
        // The picture degree is read first and passed as text to the decode together with the size
        // bounds.
        String rotateString = "" + ImageUtils.readPictureDegree(path);// 首先获得旋转角度，然后通过角度压缩获得图片
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        String bs648 = "";
        Bitmap bitmap = ImageUtils.decodeSampledBitmapFromResource(path, rotateString, PHOTO_UPLOAD_REQ_WIDTH, PHOTO_UPLOAD_REQ_HEIGHT);
        // Decode failure yields an empty string rather than null.
        if (bitmap == null) {
            bs648 = "";
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, PHOTO_COMPRESS_QUARITY, baos);
            byte[] imgBytes = baos.toByteArray();
            bs648 = Base64Encoder.encode(imgBytes);
        }
        return bs648;

    }
}
