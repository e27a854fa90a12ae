/*
 * Wraps every divider it is given in a DividerDrawable that uses this list as its DividerBounds.
 * Each divider is then drawn from listDividerPadding pixels past the left edge to the right edge.
 */
package com.qualerel.lib.serv.ui.view.divider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ListView;

import com.qualerel.lib.serv.R;

/**
 * ListView whose dividers start listDividerPadding in from the left edge.
 */
public class DividerListView extends ListView implements DividerBounds {

    private int mDividerPadding;

    public DividerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DividerListView);
        mDividerPadding = a.getDimensionPixelSize(R.styleable.DividerListView_listDividerPadding, 0);
        a.recycle();
        // Sets the divider from the theme or XML again so that it is wrapped too.
        setDivider(getDivider());
    }

    @Override
    public void setDivider(Drawable divider) {
        // A DividerDrawable is set as it is, so a divider is never wrapped twice.
        if (divider != null && !(divider instanceof DividerDrawable)) {
            // ListView.setDivider resets the height from the drawable, so a height given before is
            // put back.
            int height = getDividerHeight();
            divider = new DividerDrawable(divider, this);
            super.setDivider(divider);
            if (height > 0) {
                setDividerHeight(height);
            }
            return;
        }
        super.setDivider(divider);
    }

    @Override
    public Rect getBounds(Rect out, int left, int top, int right, int bottom) {
        out.set(left + mDividerPadding, top, right, bottom);
        return out;
    }
}
