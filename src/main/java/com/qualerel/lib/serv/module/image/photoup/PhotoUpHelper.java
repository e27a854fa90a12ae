/*
 * Static helpers that prepare photos for upload. Both image methods decode the file with 1000×1000
 * as the requested size and compress it to JPEG at quality 60. One measures the result in KB for
 * the mobile-data estimate; the other Base64-encodes it for sending. getCameraPhotoFile names a
 * fresh capture target.
 */
package com.qualerel.lib.serv.module.image.photoup;

import android.graphics.Bitmap;
import android.os.Environment;

import com.qualerel.lib.serv.module.share.Base64Encoder;
import com.qualerel.lib.serv.utils.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class PhotoUpHelper {
	public static final int PHOTO_COMPRESS_QUARITY = 60;
	public static final int PHOTO_UPLOAD_REQ_WIDTH = 1000;
	public static final int PHOTO_UPLOAD_REQ_HEIGHT = 1000;
	
	public static int makeMaskFlow(String filePath) {
		// Falls back to 100 KB when the image cannot be decoded.
		int flow = 100;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// Passes "0" as the degree argument, unlike getImageBaseSixtyFourString, which reads
			// the file's rotation first.
			Bitmap bitmap = ImageUtils.decodeSampledBitmapFromResource(filePath, "0", PHOTO_UPLOAD_REQ_WIDTH, PHOTO_UPLOAD_REQ_HEIGHT);
			if (null == bitmap) {
				return flow;
			}
			bitmap.compress(Bitmap.CompressFormat.JPEG, PHOTO_COMPRESS_QUARITY, baos);    //压缩方法
			byte[] appicon = baos.toByteArray();    //获取字节流
			// Integer division rounds down; for example, 350,000 bytes gives 341 KB.
			flow = appicon.length / 1024;        //转换为KB
		} finally {
			if (null != baos) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return flow;
	}
	
	public static File getCameraPhotoFile() {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		if(!dir.exists()) {
			dir.mkdirs();
		}
		// The millisecond timestamp gives each capture its own name in the public Pictures folder.
		File photo = new File(dir, "scenery_photup_" + System.currentTimeMillis() + ".jpg");
		return photo;
	}
	
	public static String getImageBaseSixtyFourString(String filePath) {
		String degree = "" + ImageUtils.readPictureDegree(filePath);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Bitmap bitmap = ImageUtils.decodeSampledBitmapFromResource(filePath, degree, PHOTO_UPLOAD_REQ_WIDTH, PHOTO_UPLOAD_REQ_HEIGHT);
		// Callers get an empty string rather than null when decoding fails.
		String be = "";
		if (null != bitmap) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, PHOTO_COMPRESS_QUARITY, baos);    //压缩方法
			final byte[] appicon = baos.toByteArray();    //获取字节流
			be = Base64Encoder.encode(appicon);    //base64
		}
		return be;
	}
}
