/*
 * An ImageView that lets the normal measure pass run and then may replace the height. A fixed
 * ratio set through setRatio takes precedence; otherwise, if enabled, the height follows the
 * drawable's current bounds.
 */
package com.qualerel.lib.serv.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可动态设置高度宽度比例的imageview；
 * 若通过setRatio设置了比例，则高度为测量宽度乘以该比例；
 * 否则若设置了setKeepDrawableRatio(true)，则按drawable的宽高比重新设置高度。
 */
public class RatioImageView extends ImageView {

    private static final String LOG_TAG = RatioImageView.class.getSimpleName();
    private float mRatio;
    private boolean mKeepDrawableRatio = false;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRatio(int widthRatio, int heightRatio) {
        if (widthRatio > 0 && heightRatio > 0) {
            // Stores height over width, e.g. (16, 9) gives 0.5625; non-positive arguments leave
            // the previous ratio.
            mRatio = (float) ((double) heightRatio / widthRatio);
        }
    }

    public void setRatio(float ratio) {
        // A ratio of 0 or below turns the fixed ratio off and falls back to the drawable rule.
        mRatio = ratio;
    }

    public void setKeepDrawableRatio(boolean keepDrawableRatio) {
        this.mKeepDrawableRatio = keepDrawableRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        reMeasureViewByRatio();
    }

    private void reMeasureViewByRatio() {
        if (mRatio > 0) {
            int w = getMeasuredWidth();
            int h = (int) (w * mRatio);
            // If the width is 0 or the product truncates to 0, the size measured by super stays.
            if (w > 0 && h > 0) {
                setMeasuredDimension(w, h);
            }
        } else if (mKeepDrawableRatio) {
            Drawable d = getDrawable();
            if (d == null) {
                return;
            }
            // Uses the drawable's bounds, not its intrinsic size, and skips when they are empty.
            // For example, width 300 with 200x100 bounds gives height 150.
            int drawableWidth = d.getBounds().width();
            int drawableHeight = d.getBounds().height();
            int w = getMeasuredWidth();
            int h = 0;
            if (drawableWidth > 0 && drawableHeight > 0 && w > 0) {
                h = (int) ((double) (w * drawableHeight) / drawableWidth);
            } else {
                return;
            }
            setMeasuredDimension(w, h);
        }
    }
}
