/*
 * Draws a progress ring. The constructor reads the radius, stroke width and colour from XML
 * attributes. setProgress clamps the value and requests a redraw, and onDraw sweeps an arc from
 * the top in proportion to the stored progress.
 */
package com.qualerel.lib.serv.ui.view.pull;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.qualerel.lib.serv.R;

/**
 * A ring that fills clockwise with the progress (0 to 100).
 */
public class CustomProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float ringRadius;
    private int progress;

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A radius of 0, the default, means the ring is sized from the view in onDraw. The stroke
        // width defaults to 4 px. The TypedArray must be recycled once read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomProgressBar);
        ringRadius = a.getDimension(R.styleable.CustomProgressBar_ringradius, 0);
        paint.setStrokeWidth(a.getDimension(R.styleable.CustomProgressBar_ringWidth, 4));
        paint.setColor(a.getColor(R.styleable.CustomProgressBar_ringColor, 0xff23beae));
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(int progress) {
        // Out-of-range values are pinned rather than rejected: 150 becomes 100 and -5 becomes 0,
        // so the sweep never passes a full circle.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The fallback keeps the stroke inside the view. For a 100x80 view with a 4 px stroke, cx
        // = 50 and cy = 40, so the radius is 40 - 4 = 36.
        float radius = ringRadius > 0 ? ringRadius : Math.min(cx, cy) - paint.getStrokeWidth();
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // -90 degrees starts the arc at twelve o'clock. 360f makes the product a float, so
        // progress 25 sweeps exactly 90 degrees and small values are not truncated to 0.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
    }
}
