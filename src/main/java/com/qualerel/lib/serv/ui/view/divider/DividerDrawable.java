/*
 * Stands in as a list divider. When the list sets its bounds, it asks a DividerBounds for a
 * changed rectangle and gives that to the wrapped drawable, which does all the drawing. Size,
 * alpha, filter and opacity come from or go to the wrapped drawable.
 */
package com.qualerel.lib.serv.ui.view.divider;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Wraps a divider drawable and draws it in the bounds that a DividerBounds gives.
 */
public class DividerDrawable extends Drawable {

    private final Drawable mDivider;
    private final DividerBounds mBounds;
    /**
     * Reused for every setBounds call.
     */
    private final Rect mRect = new Rect();

    public DividerDrawable(Drawable divider, DividerBounds bounds) {
        mDivider = divider;
        mBounds = bounds;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // This drawable's own bounds keep the full area; only the wrapped drawable gets the
        // changed one.
        super.setBounds(left, top, right, bottom);
        mBounds.getBounds(mRect, left, top, right, bottom);
        mDivider.setBounds(mRect);
    }

    @Override
    public void draw(Canvas canvas) {
        mDivider.draw(canvas);
    }

    @Override
    public int getIntrinsicWidth() {
        return mDivider.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mDivider.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        mDivider.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mDivider.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return mDivider.getOpacity();
    }
}
