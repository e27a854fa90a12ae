/*
 * Holds a matrix that maps the bitmap onto the view. setImageBitmap fits it to cover the crop
 * region, one-finger moves translate it and pinches scale it about the fingers. After each change
 * keepRegionCovered pulls it back so the region lies wholly inside the picture. setCropRegionSize
 * must come before setImageBitmap.
 */
package com.qualerel.lib.serv.ui.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The picture being cropped. It is scaled to cover the crop region and centred on it; it can be
 * dragged and pinched, but never so far that the region shows an edge of the picture.
 */
public class CropImageView extends ImageView {

    private final RectF mCropRegion = new RectF();
    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    /**
     * Last pointer position, so each move translates by the difference.
     */
    private float mLastX, mLastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the view draw with mMatrix instead of its own fit.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                // A pinch that shrinks the picture below the region is undone by scaling back up.
                keepRegionCovered();
                return true;
            }
        });
    }

    /**
     * Only stored; the picture is not refitted until the next setImageBitmap.
     */
    public void setCropRegionSize(Rect region) {
        mCropRegion.set(region);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        if (bitmap == null) {
            return;
        }
        // The larger ratio makes both sides cover the region. A region from 0 to 300 square and a
        // 600x400 bitmap give max(0.5, 0.75) = 0.75, a 450x300 picture, shifted by 150 - 225 = -75
        // in x.
        float scale = Math.max(mCropRegion.width() / bitmap.getWidth(), mCropRegion.height() / bitmap.getHeight());
        mMatrix.reset();
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate(mCropRegion.centerX() - bitmap.getWidth() * scale / 2,
                mCropRegion.centerY() - bitmap.getHeight() * scale / 2);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only with one finger and no pinch under way.
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    keepRegionCovered();
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the remaining one becomes the reference, so the next move
                // does not jump.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(keep);
                mLastY = event.getY(keep);
                break;
            default:
                break;
        }
        return true;
    }

    /** Scales up and moves the picture back so it covers the whole crop region. */
    private void keepRegionCovered() {
        if (getDrawable() == null) {
            return;
        }
        RectF image = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        mMatrix.mapRect(image);
        // A scale above 1 means the picture is smaller than the region on some side: 200 wide in a
        // 300-wide region gives 1.5.
        float scale = Math.max(mCropRegion.width() / image.width(), mCropRegion.height() / image.height());
        if (scale > 1f) {
            mMatrix.postScale(scale, scale, mCropRegion.centerX(), mCropRegion.centerY());
            image.set(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            mMatrix.mapRect(image);
        }
        // Pulls back whichever edge has moved inside the region: an image left of 120 with a
        // region left of 100 gives dx = -20.
        float dx = image.left > mCropRegion.left ? mCropRegion.left - image.left
                : image.right < mCropRegion.right ? mCropRegion.right - image.right : 0;
        float dy = image.top > mCropRegion.top ? mCropRegion.top - image.top
                : image.bottom < mCropRegion.bottom ? mCropRegion.bottom - image.bottom : 0;
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }
}
