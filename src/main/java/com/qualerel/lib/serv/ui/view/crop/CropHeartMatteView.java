/*
 * Gives the crop matte a heart shape sized from the width of the crop region. Two curves share a
 * centre. The upper curve forms two round lobes above oY, and the lower curve drops to a point
 * below it. drawCropBorder draws these curves as outlines, and lockCropRegion joins them into one
 * path.
 */
package com.qualerel.lib.serv.ui.view.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CropHeartMatteView extends CropMatteView {

    public CropHeartMatteView(Context context) {
        super(context);
    }

    public CropHeartMatteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropHeartMatteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 画出裁剪的边框
     *
     * @param canvas
     * @param paint
     */
    @Override
    protected void drawCropBorder(Canvas canvas, Paint paint, RectF cropRegion) {
        // oY sits a quarter of the way down the region. With a 200×200 region at top 0, oY is 50,
        // the lobes peak at 50−50=0, and the tip reaches 50+150=200. The heart therefore fills a
        // square region exactly.
        float oX = (cropRegion.right + cropRegion.left) / 2;
        float oY = cropRegion.bottom / 4 + cropRegion.top * 3 / 4;
        float cR = cropRegion.right - cropRegion.left;
        float preX = 0;
        float preY = 0;
        for (float x = -cR / 2; x <= cR / 2; x++) {
            // This is two half-circles of radius cR/4 centred at x=±cR/4. y is 0 at x=0 and at
            // both ends, and −cR/4 at the lobe tops.
            float y = (float) (-cR / 4 * Math.sqrt(1 - (Math.abs(4 * x / cR) - 1) * (Math.abs(4 * x / cR) - 1)));
            if (x == -cR / 2) {
                canvas.drawPoint(oX + x, oY + y, paint);
            } else {
                canvas.drawLine(oX + preX, oY + preY, oX + x, oY + y, paint);
            }
            preX = x;
            preY = y;
        }
        for (float x = -cR / 2; x <= cR / 2; x++) {
            // y is 3cR/4 at x=0, which is the tip, and 0 at x=±cR/2, where this curve meets the
            // lobes.
            float y = (float) (3 * cR / 4 * Math.sqrt(1 - Math.sqrt(Math.abs(4 * x / cR) / 2)));
            // The first sample starts a new polyline, so no line is drawn from the end of the
            // upper curve.
            if (x == -cR / 2) {
                canvas.drawPoint(oX + x, oY + y, paint);
            } else {
                canvas.drawLine(oX + preX, oY + preY, oX + x, oY + y, paint);
            }
            preX = x;
            preY = y;
        }
    }

    /**
     * 锁定裁剪PATH轨迹
     *
     * @param path
     */
    @Override
    protected void lockCropRegion(Path path, RectF cropRegion) {
        float oX = (cropRegion.right + cropRegion.left) / 2;
        float oY = cropRegion.bottom / 4 + cropRegion.top * 3 / 4;
        float cR = cropRegion.right - cropRegion.left;
        // Samples are one pixel apart. If cR is not a whole number, the last sample stops short of
        // the edge.
        for (float x = -cR / 2; x <= cR / 2; x++) {
            float y = (float) (3 * cR / 4 * Math.sqrt(1 - Math.sqrt(Math.abs(4 * x / cR) / 2)));
            if (x == -cR / 2)
                path.moveTo(oX + x, oY + y);
            path.lineTo(oX + x, oY + y);
        }
        // Going back from right to left along the lobes closes the outline at the left end. For
        // filling, Android treats the open end as closed.
        for (float x = cR / 2; x >= -cR / 2; x--) {
            float y = (float) (-cR / 4 * Math.sqrt(1 - (Math.abs(4 * x / cR) - 1) * (Math.abs(4 * x / cR) - 1)));
            path.lineTo(oX + x, oY + y);
        }
    }
}
