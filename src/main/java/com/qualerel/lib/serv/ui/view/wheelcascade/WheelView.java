/*
 * Draws a vertical wheel by measuring and drawing adapter item views straight onto its own canvas
 * rather than adding them as children. The current item's row sits in the middle, shifted by the
 * scroll offset from AbstractWheel. The item height comes from measuring the adapter's first item
 * once and is then cached. That height times the visible count is the preferred view height.
 * Optional gradient shadows fade the top and bottom rows.
 */
package com.qualerel.lib.serv.ui.view.wheelcascade;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical wheel: the current item in the middle, the visible items above and below it.
 */
public class WheelView extends AbstractWheel {

    private boolean mDrawShadows = true;
    /**
     * Holds three gradient stops running from the edge inward, and both the top and the bottom
     * shadow use this array.
     */
    private int[] mShadowColors = {0xFF111111, 0x00AAAAAA, 0x00AAAAAA};
    private final Paint mShadowPaint = new Paint();
    /**
     * Cached height of the first item, which stays 0 until an adapter with items has been
     * measured.
     */
    private int mItemHeight;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawShadows(boolean drawShadows) {
        mDrawShadows = drawShadows;
        invalidate();
    }

    public void setShadowColor(int start, int middle, int end) {
        mShadowColors = new int[]{start, middle, end};
        invalidate();
    }

    @Override
    protected int getItemDimension() {
        // Measures item 0 unconstrained once and keeps its height for every row, so later adapter
        // changes do not remeasure it.
        if (mItemHeight == 0 && mViewAdapter != null && mViewAdapter.getItemsCount() > 0) {
            View item = mViewAdapter.getItem(0, null, null);
            item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mItemHeight = item.getMeasuredHeight();
        }
        // Until an item height is known, falls back to an even share of the view height: 250 px
        // over 5 visible items gives 50. Math.max keeps a visible count of 0 from dividing by
        // zero.
        return mItemHeight > 0 ? mItemHeight : getHeight() / Math.max(1, mVisibleItems);
    }

    @Override
    protected float getTouchPosition(MotionEvent event) {
        return event.getY();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getItemDimension() * mVisibleItems;
        // An exact height from the layout wins, and a preferred height of 0 is left to the default
        // measuring.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY || height == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mViewAdapter == null || mViewAdapter.getItemsCount() == 0) {
            return;
        }
        int itemHeight = getItemDimension();
        int count = mViewAdapter.getItemsCount();
        // Splits the offset into whole items and a remainder. With 40 px items, an offset of 95
        // gives shift 2 and rest 15, so item current+2 sits in the middle raised by 15 px.
        int shift = (int) (mScrollingOffset / itemHeight);
        float rest = mScrollingOffset - shift * itemHeight;
        int center = mCurrentItem + shift;
        // One extra row on each side keeps the edges filled while a partial row scrolls in, so 5
        // visible items draw rows -3 to 3.
        int half = mVisibleItems / 2 + 1;
        float middleTop = (getHeight() - itemHeight) / 2f - rest;
        for (int i = -half; i <= half; i++) {
            int index = center + i;
            View item;
            // Rows past the ends stay blank on a non-cyclic wheel and wrap to the other end on a
            // cyclic one.
            if (index < 0 || index >= count) {
                if (!mIsCyclic) {
                    continue;
                }
                index = ((index % count) + count) % count;
            }
            // Each row gets a fresh view from the adapter, sized to the full width and the item
            // height before it is drawn.
            item = mViewAdapter.getItem(index, null, null);
            item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            item.layout(0, 0, getWidth(), itemHeight);
            // Saving and restoring the canvas stops each row's translation from adding onto the
            // next row's.
            int save = canvas.save();
            canvas.translate(0, middleTop + i * itemHeight);
            item.draw(canvas);
            canvas.restoreToCount(save);
        }
        if (mDrawShadows) {
            // Each shadow covers one and a half rows from its edge. The bottom gradient runs
            // upward, so the same colours fade inward.
            int shadowHeight = (int) (1.5 * itemHeight);
            mShadowPaint.setShader(new LinearGradient(0, 0, 0, shadowHeight, mShadowColors, null, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, getWidth(), shadowHeight, mShadowPaint);
            mShadowPaint.setShader(new LinearGradient(0, getHeight(), 0, getHeight() - shadowHeight, mShadowColors, null, Shader.TileMode.CLAMP));
            canvas.drawRect(0, getHeight() - shadowHeight, getWidth(), getHeight(), mShadowPaint);
        }
    }
}
