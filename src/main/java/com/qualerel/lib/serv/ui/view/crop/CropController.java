/*
 * Turns the image shown in an image view into a cropped bitmap, using the crop region and shape
 * from a CropMatteView. rectCrop cuts out the crop rectangle. realCrop first clears the pixels
 * covered by the matte path and then cuts out the same rectangle. Each can optionally scale the
 * result when both output sizes are given.
 */
package com.qualerel.lib.serv.ui.view.crop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.widget.ImageView;

import com.qualerel.lib.serv.utils.BitmapUtils;

public class CropController {
    private ImageView mImageView;
    private CropMatteView mMatteView;

    public CropController(CropImageView imageView, CropMatteView matteView) {
        this.mImageView = imageView;
        this.mMatteView = matteView;
    }

    /**
     * 裁剪出范围内的所裁剪的图片
     *
     * @param config
     * @return
     */
    public Bitmap rectCrop(Bitmap.Config config) {
        return rectCrop(config, -1, -1);
    }

    /**
     * 裁减规定大小
     *
     * @param config
     * @return
     */
    public Bitmap rectCrop(Bitmap.Config config, int outputWidth, int outputHeight) {
        Bitmap bitmap = BitmapUtils.decodeBitmapFromView(mImageView, config);
        RectF rectF = mMatteView.getCropRegionRectF();
        // The float bounds are truncated. For example, (10.7, 20.2, 110.9, 120.5) gives x 10, y
        // 20, width 100 and height 100.
        bitmap = Bitmap.createBitmap(bitmap,
                (int) (rectF.left), (int) (rectF.top),
                (int) (rectF.right - rectF.left), (int) (rectF.bottom - rectF.top));
        // The resize happens only when both sizes differ from -1. Passing just one of them leaves
        // the bitmap at its cropped size.
        if (outputWidth != -1 && outputHeight != -1)
            bitmap = BitmapUtils.adjustBitmapSize(bitmap, outputWidth, outputHeight);
        return bitmap;
    }

    /**
     * 裁剪出匹配图形的所裁剪的图片
     *
     * @param config
     * @return
     */
    public Bitmap realCrop(Bitmap.Config config) {
        return realCrop(config, -1, -1);
    }

    /**
     * 裁剪出匹配图形的所裁剪的固定图片
     *
     * @param config
     * @return
     */
    public Bitmap realCrop(Bitmap.Config config, int outputWidth, int outputHeight) {
        // The bitmap is the size of the view, and the view draws itself into it, so the
        // coordinates match those of the matte view's region.
        Bitmap srcBitmap = Bitmap.createBitmap(mImageView.getWidth(), mImageView.getHeight(), config);
        Canvas canvas = new Canvas(srcBitmap);
        mImageView.draw(canvas);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        // CLEAR makes the pixels inside the path fully transparent. A config without alpha, such
        // as RGB_565, cannot hold transparency.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPath(mMatteView.getMattePath(), paint);
        RectF rectF = mMatteView.getCropRegionRectF();
        srcBitmap = Bitmap.createBitmap(srcBitmap,
                (int) (rectF.left), (int) (rectF.top),
                (int) (rectF.right - rectF.left), (int) (rectF.bottom - rectF.top));
        if (outputWidth != -1 && outputHeight != -1)
            srcBitmap = BitmapUtils.adjustBitmapSize(srcBitmap, outputWidth, outputHeight);
        return srcBitmap;
    }
}
