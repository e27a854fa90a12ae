/*
 * Measures a ListView to the height of its rows but no taller than maxHeight pixels, so the list
 * scrolls beyond that.
 */
package com.qualerel.lib.serv.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.qualerel.lib.serv.R;

/**
 * ListView that grows with its rows up to maxHeight, then scrolls.
 */
public class MaxHeightListView extends ListView {

    /**
     * Zero means no limit, and the context-only constructor leaves it at zero.
     */
    private int maxHeight;

    public MaxHeightListView(Context context) {
        super(context);
    }

    public MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightListView);
        maxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightListView_maxHeight, 0);
        a.recycle();
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the parent's height spec with AT_MOST maxHeight. With no limit it uses
        // Integer.MAX_VALUE >> 2, the largest size a MeasureSpec holds.
        int limit = maxHeight > 0 ? maxHeight : Integer.MAX_VALUE >> 2;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST));
    }
}
