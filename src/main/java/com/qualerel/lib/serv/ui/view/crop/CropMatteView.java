/*
 * On every draw, builds an even-odd path of the whole view plus the crop shape and fills it with
 * the matte paint, so only the crop shape stays clear. It then strokes the shape's border.
 * Subclasses change the shape by overriding the two protected hooks.
 */
package com.qualerel.lib.serv.ui.view.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The dark matte over everything outside the crop region, with a border around the region. The
 * region's shape is a rectangle here; subclasses give other shapes through lockCropRegion and
 * drawCropBorder.
 */
public class CropMatteView extends View {

    /**
     * Kept in view coordinates. getCropRegionRectF returns this same object, so changes made to it
     * move the region at the next draw.
     */
    private final RectF mCropRegion = new RectF();
    private final Path mMattePath = new Path();
    private final Paint mMattePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropMatteView(Context context) {
        this(context, null);
    }

    public CropMatteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropMatteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mMattePaint.setColor(0xaa000000);
    }

    public void setCropRegionBorderWidth(float width) {
        mBorderPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setCropRegionBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    public void setMatteColor(int color) {
        mMattePaint.setColor(color);
        invalidate();
    }

    public void setCropRegionSize(Rect region) {
        mCropRegion.set(region);
        invalidate();
    }

    public RectF getCropRegionRectF() {
        return mCropRegion;
    }

    /** The area outside the crop shape, in this view's coordinates. */
    public Path getMattePath() {
        mMattePath.reset();
        // Even-odd fill leaves the overlap of the two shapes unfilled, which turns the crop shape
        // into a hole.
        mMattePath.setFillType(Path.FillType.EVEN_ODD);
        mMattePath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        lockCropRegion(mMattePath, mCropRegion);
        return mMattePath;
    }

    /**
     * Adds the hole's outline; an override may add any closed shape, such as an oval inside the
     * region.
     */
    protected void lockCropRegion(Path path, RectF cropRegion) {
        path.addRect(cropRegion, Path.Direction.CW);
    }

    /**
     * Overrides draw the border to match the shape from lockCropRegion.
     */
    protected void drawCropBorder(Canvas canvas, Paint paint, RectF cropRegion) {
        canvas.drawRect(cropRegion, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The matte is drawn first and the border after it, so the border stays on top.
        canvas.drawPath(getMattePath(), mMattePaint);
        drawCropBorder(canvas, mBorderPaint, mCropRegion);
    }
}
