/*
 * Fills the half of its bounds on one side of a diagonal, at the corner tr_direction names. The
 * colour can change later, but the direction is fixed once the view is built.
 */
package com.qualerel.lib.serv.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.qualerel.lib.serv.R;

/**
 * A filled triangle; tr_direction gives the corner it points to (0 top-left, 1 top-right,
 * 2 bottom-left, 3 bottom-right), tr_color its colour.
 */
public class TriangleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int direction;

    public TriangleView(Context context) {
        this(context, null);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TriangleView);
        paint.setColor(a.getColor(R.styleable.TriangleView_tr_color, 0xffff6600));
        // Values other than 1 to 3 draw the top-left half, as 0 does.
        direction = a.getInt(R.styleable.TriangleView_tr_direction, 0);
        a.recycle();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The path is reused across draws, so it is cleared first.
        path.reset();
        switch (direction) {
            // Top-right half: the top edge, then the right edge, closed by the diagonal.
            case 1:
                path.moveTo(0, 0);
                path.lineTo(w, 0);
                path.lineTo(w, h);
                break;
            // Bottom-left half.
            case 2:
                path.moveTo(0, 0);
                path.lineTo(0, h);
                path.lineTo(w, h);
                break;
            // Bottom-right half.
            case 3:
                path.moveTo(w, 0);
                path.lineTo(w, h);
                path.lineTo(0, h);
                break;
            default:
                path.moveTo(0, 0);
                path.lineTo(w, 0);
                path.lineTo(0, h);
                break;
        }
        path.close();
        // The paint's default fill style fills the closed triangle.
        canvas.drawPath(path, paint);
    }
}
