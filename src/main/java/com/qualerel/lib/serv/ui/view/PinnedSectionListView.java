/*
 * Each draw walks back from the first visible position to the nearest pinned row. It draws a copy
 * of that row from the adapter at the list's top, and pushes the copy up when the next section row
 * reaches it.
 */
package com.qualerel.lib.serv.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * ListView that keeps the section row of the rows on screen pinned at its top. Section rows are
 * those whose view type the adapter reports as pinned; the next section pushes the pinned one up.
 */
public class PinnedSectionListView extends ListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * Copy of the section row, rebuilt when the section changes or after a layout.
     */
    private View mPinnedView;
    private int mPinnedPosition = -1;
    private boolean mPinnedStale;

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // Rows may have changed, so the next draw rebuilds the copy.
        mPinnedStale = true;
    }

    /** adapter is the list's own, which wraps the given one once the list has header or footer rows. */
    private boolean isPinned(ListAdapter adapter, int position) {
        ListAdapter given = adapter instanceof WrapperListAdapter
                ? ((WrapperListAdapter) adapter).getWrappedAdapter() : adapter;
        // Out-of-range positions, and adapters that do not implement the interface, count as not
        // pinned.
        return given instanceof PinnedSectionListAdapter && position >= 0 && position < adapter.getCount()
                && ((PinnedSectionListAdapter) given).isItemViewTypePinned(adapter.getItemViewType(position));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        int first = getFirstVisiblePosition();
        if (adapter == null || getChildCount() == 0) {
            return;
        }
        int section = first;
        // Finds the section above the first visible row, or -1 if there is none.
        while (section >= 0 && !isPinned(adapter, section)) {
            section--;
        }
        // Nothing is drawn when there is no section, or when the section row is itself first and
        // fully shown.
        if (section < 0 || (section == first && getChildAt(0).getTop() >= 0)) {
            return;
        }
        if (section != mPinnedPosition || mPinnedView == null || mPinnedStale) {
            // The old copy is offered for reuse only when the same section is drawn again.
            mPinnedView = adapter.getView(section, section == mPinnedPosition ? mPinnedView : null, this);
            mPinnedPosition = section;
            mPinnedStale = false;
            // The copy gets the inner width exactly and a free height, so it takes its natural
            // height; the canvas places it.
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            mPinnedView.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mPinnedView.layout(0, 0, mPinnedView.getMeasuredWidth(), mPinnedView.getMeasuredHeight());
        }
        int offset = 0;
        for (int i = 1; i < getChildCount(); i++) {
            if (isPinned(adapter, first + i)) {
                int top = getChildAt(i).getTop();
                if (top < mPinnedView.getHeight()) {
                    // The first section row below the top pushes the copy up: a copy 40 high with
                    // the next section's top at 25 gives an offset of -15.
                    offset = top - mPinnedView.getHeight();
                }
                break;
            }
        }
        int save = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        drawChild(canvas, mPinnedView, getDrawingTime());
        canvas.restoreToCount(save);
    }
}
