/*
 * When the width is not exact, measures every adapter row at unconstrained size and uses the
 * widest row plus padding as an exact width, capped by an AT_MOST limit, before the normal
 * ListView measure.
 */
package com.qualerel.lib.serv.ui.view.tcactionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView as wide as its widest row (when its width is not fixed).
 */
public class AutoWidthListView extends ListView {

    public AutoWidthListView(Context context) {
        super(context);
    }

    public AutoWidthListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            // With a widest row of 180 and padding of 8 on each side, the width is 196. Under
            // AT_MOST 150 it becomes 150.
            int width = meathureWidthByChilds() + getPaddingLeft() + getPaddingRight();
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
                width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public int meathureWidthByChilds() {
        ListAdapter adapter = getAdapter();
        int widest = 0;
        // Without an adapter the width is just the padding.
        if (adapter == null) {
            return 0;
        }
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Builds a fresh row for every item with no view to reuse, so the cost grows with the
            // adapter's count. Rows returned without layout params are given wrap-content ones
            // before measuring.
            View row = adapter.getView(i, null, this);
            if (row.getLayoutParams() == null) {
                row.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            row.measure(unspecified, unspecified);
            widest = Math.max(widest, row.getMeasuredWidth());
        }
        return widest;
    }
}
