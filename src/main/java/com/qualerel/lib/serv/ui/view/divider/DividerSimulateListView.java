/*
 * Extends SimulateListView so that any non-null divider drawable is wrapped in a DividerDrawable
 * that is given this view, which implements DividerBounds, and supplies those bounds: the divider
 * rectangle is the passed rectangle, with the right edge pushed out by the divider padding when
 * orientation is 1.
 */
package com.qualerel.lib.serv.ui.view.divider;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.qualerel.lib.serv.ui.view.SimulateListView;

/**
 * 带有自定义分割线的SimulateListView实现
 *
 */
public class DividerSimulateListView extends SimulateListView implements DividerBounds {

    public DividerSimulateListView(Context context) {
        super(context);
    }

    public DividerSimulateListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DividerSimulateListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setDividerDrawable(Drawable divider) {
        // A null divider is handed to the superclass unwrapped.
        if (divider != null) {
            divider = new DividerDrawable(divider, this);
        }
        super.setDividerDrawable(divider);
    }

    @Override
    public Rect getBounds(Rect out, int left, int top, int right, int bottom) {
        // 纵向排列时分割线右侧延伸 dividerPadding
        out.set(left, top, getOrientation() == 1 ? right + getDividerPadding() : right, bottom);
        // Example with orientation 1: left 0, right 100, divider padding 8 gives a rectangle whose
        // right edge is 108.
        return out;
    }
}
