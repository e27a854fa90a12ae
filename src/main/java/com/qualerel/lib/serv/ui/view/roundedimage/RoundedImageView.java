/*
 * Clips the image to a rounded rectangle or oval built from the padded bounds on each draw, then
 * strokes the same outline as the border. Corner radii come from XML: one shared radius is the
 * default for each corner, and unprefixed attribute names serve as fallbacks. The radii are stored
 * in the eight-value form that Path.addRoundRect takes. The setters change the shape or border and
 * invalidate to redraw.
 */
package com.qualerel.lib.serv.ui.view.roundedimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.qualerel.lib.serv.R;

/**
 * ImageView drawn inside rounded corners (each corner its own radius) or an oval, with an optional
 * border line.
 */
public class RoundedImageView extends ImageView {

    /**
     * Holds x,y pairs per corner in order top-left, top-right, bottom-right, bottom-left. Corner 2
     * uses indices 4 and 5.
     */
    private final float[] radii = new float[8];
    private boolean oval;
    private float borderWidth;
    private int borderColor = 0xff000000;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyle, 0);
        // The riv_ attribute wins, then the unprefixed one, then 0. Each per-corner attribute
        // below falls back to this value.
        float radius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius,
                a.getDimension(R.styleable.RoundedImageView_corner_radius, 0));
        setCorner(0, a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_top_left, radius));
        setCorner(1, a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_top_right, radius));
        setCorner(2, a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_bottom_right, radius));
        setCorner(3, a.getDimension(R.styleable.RoundedImageView_riv_corner_radius_bottom_left, radius));
        borderWidth = a.getDimension(R.styleable.RoundedImageView_riv_border_width,
                a.getDimension(R.styleable.RoundedImageView_border_width, 0));
        borderColor = a.getColor(R.styleable.RoundedImageView_riv_border_color,
                a.getColor(R.styleable.RoundedImageView_border_color, borderColor));
        oval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, a.getBoolean(R.styleable.RoundedImageView_oval, false));
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    private void setCorner(int corner, float radius) {
        // Equal x and y radii give circular rather than elliptical corners.
        radii[corner * 2] = radius;
        radii[corner * 2 + 1] = radius;
    }

    public void setCornerRadius(float radius) {
        for (int i = 0; i < 4; i++) {
            setCorner(i, radius);
        }
        invalidate();
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        invalidate();
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shape is rebuilt inside the padding on every draw, so it follows size and padding
        // changes without other hooks.
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        clipPath.reset();
        if (oval) {
            clipPath.addOval(rect, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(rect, radii, Path.Direction.CW);
        }
        // Save and restore keep the clip to the image alone. The border is drawn after restoring,
        // so the half of the stroke outside the outline is not cut off.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        // Paint colour and width are set at draw time, so the setters only store values. A width
        // of 0 or less draws no border.
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            canvas.drawPath(clipPath, borderPaint);
        }
    }
}
