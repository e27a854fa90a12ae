package com.qualerel.lib.serv.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片的解码、缩放、旋转与保存
 */
public class BitmapUtils {

    public static void saveBitmapAsFile(Bitmap bitmap, Bitmap.CompressFormat format, String path) throws IOException {
        saveBitmapAsFile(bitmap, format, new File(path));
    }

    public static void saveBitmapAsFile(Bitmap bitmap, Bitmap.CompressFormat format, File file) throws IOException {
        File parent = file.getParentFile();
        // Missing parent directories are created first, and if that fails an IOException is thrown
        // before any file is opened.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("can't create " + parent);
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            // Quality 100 is the highest, and PNG ignores the quality value. A false result from
            // compress becomes an IOException, and the finally block closes the stream either way.
            if (!bitmap.compress(format, 100, out)) {
                throw new IOException("compress failed");
            }
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * The rotation in degrees that the image's EXIF orientation asks for.
     */
    public static int readImageDegree(String path) {
        try {
            // An unreadable file gives 0, and so does a file without the orientation tag, through
            // the default.
            ExifInterface exif = new ExifInterface(stripScheme(path));
            // Only the three plain rotations are mapped, so mirrored and other orientations give
            // 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap adjustBitmapDegree(Bitmap bitmap, int degree) {
        // A null bitmap or any multiple of 360, including 0 and -360, returns the same bitmap
        // unchanged. Otherwise a new rotated bitmap is created and the original is left to the
        // caller.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The filter flag smooths the rotated pixels, and at 90 or 270 degrees the new bitmap has
        // its width and height swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap adjustBitmapSize(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Decodes the file sampled down by a power of two to about the requested size.
     */
    public static Bitmap decodeFileReferenceRequestSize(String path, int reqWidth, int reqHeight) {
        String file = stripScheme(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions without allocating pixels, and the second
        // decodes with the chosen sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file, options);
    }

    static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // A zero or negative requested size keeps full resolution.
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        // Doubles the sample size while both halved dimensions still reach the request. For
        // 4000x3000 and a request of 1000x700, a size of 2 gives 2000x1500 and 4 gives 1000x750. A
        // size of 8 would give 500 < 1000, so the result is 4.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * Draws the view as it is shown into a new bitmap.
     */
    public static Bitmap decodeBitmapFromView(View view, Bitmap.Config config) {
        // Uses the view's current laid-out width and height, which createBitmap needs to be above
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), config);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap decodeBitmapFromStream(Context context, int resId) {
        // The resource stream is closed after decoding even if decoding throws, and a failure on
        // close is ignored.
        InputStream in = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    private static String stripScheme(String path) {
        return path != null && path.startsWith("file://") ? path.substring("file://".length()) : path;
    }
}
