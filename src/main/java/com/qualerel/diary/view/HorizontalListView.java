/*
 * Lays out every item of a ListAdapter side by side in a horizontally scrolling row and rebuilds
 * the row whenever the adapter reports a change. setAdapter swaps the data-set observer and calls
 * fillViews. fillViews reuses children by index and re-binds click handlers that forward to an
 * AdapterView.OnItemClickListener.
 */
package com.qualerel.diary.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向列表：把适配器的每一项横向排开，可左右滑动，点击回调 AdapterView.OnItemClickListener
 */
public class HorizontalListView extends HorizontalScrollView {

    /**
     * The single horizontal child, holding one view per adapter position in position order.
     */
    private final LinearLayout mContainer;

    private ListAdapter mAdapter;

    private AdapterView.OnItemClickListener mOnItemClickListener;

    /**
     * Both a change and an invalidation refill the row from the current adapter.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // Detaching from the old adapter keeps its later changes from refilling this row.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        fillViews();
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private void fillViews() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // The child already at this index is offered as the convertView; if the adapter
            // returns it unchanged, it stays in place.
            View old = i < mContainer.getChildCount() ? mContainer.getChildAt(i) : null;
            View child = mAdapter.getView(i, old, mContainer);
            // A different view replaces the old one at the same index, so children stay aligned
            // with positions.
            if (child != old) {
                if (old != null) {
                    mContainer.removeViewAt(i);
                }
                mContainer.addView(child, i);
            }
            final int position = i;
            // The listener is reset on every fill so that the captured position matches the
            // child's current index; the callback passes null as the AdapterView.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(null, v, position, mAdapter.getItemId(position));
                    }
                }
            });
        }
        // Drops children left over from a longer previous data set; with no adapter the count is 0
        // and the row is emptied.
        while (mContainer.getChildCount() > count) {
            mContainer.removeViewAt(count);
        }
    }
}
