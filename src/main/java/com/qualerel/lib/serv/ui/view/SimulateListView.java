/*
 * Rebuilds all of its children from scratch on every change: setAdapter, setOnItemClickListener,
 * an added header or footer, or the adapter reporting changed or invalidated data. Each rebuild
 * adds the headers, then one fresh view per adapter position, then the footers, and wires clicks
 * to the listener if one is set.
 */
package com.qualerel.lib.serv.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A LinearLayout that lays out every row of an adapter (plus header and footer views), for short
 * lists inside scrolling pages. Rows are rebuilt when the adapter's data change.
 */
public class SimulateListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(SimulateListView parent, View view, int position, long id);
    }

    private ListAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private final List<View> mHeaderViews = new ArrayList<View>();
    private final List<View> mFooterViews = new ArrayList<View>();
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            layoutRows();
        }

        @Override
        public void onInvalidated() {
            layoutRows();
        }
    };

    public SimulateListView(Context context) {
        super(context);
        // Rows stack vertically, whereas LinearLayout itself defaults to horizontal.
        setOrientation(VERTICAL);
    }

    public SimulateListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDefaultOrientation(context, attrs, 0);
    }

    public SimulateListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyDefaultOrientation(context, attrs, defStyle);
    }

    /**
     * With attributes, vertical is applied only when the XML gives no android:orientation, so an
     * explicit horizontal is kept.
     */
    private void applyDefaultOrientation(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[] {android.R.attr.orientation}, defStyle, 0);
        if (!a.hasValue(0)) {
            setOrientation(VERTICAL);
        }
        a.recycle();
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the old adapter so its changes no longer rebuild this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // A null adapter leaves only the headers and footers.
        layoutRows();
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        // Rebuilt so the rows pick up the listener; with null, the fresh rows get none.
        layoutRows();
    }

    /** Draws the drawable between rows. */
    public void setDivider(int resId) {
        setDividerDrawable(getResources().getDrawable(resId));
        // Middle dividers go between every pair of children, headers and footers included.
        setShowDividers(SHOW_DIVIDER_MIDDLE);
    }

    public void addHeaderView(View view) {
        // Kept and re-added after each removeAllViews.
        mHeaderViews.add(view);
        layoutRows();
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        layoutRows();
    }

    private void layoutRows() {
        // Clears everything, headers included, so the order stays headers, rows, footers.
        removeAllViews();
        for (View header : mHeaderViews) {
            addView(header);
        }
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                final int position = i;
                // No view is recycled: each rebuild asks the adapter for a new view at every
                // position, so the cost grows with the item count.
                final View row = mAdapter.getView(i, null, this);
                if (mOnItemClickListener != null) {
                    row.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is fixed when the row is built; the id is read from the
                            // adapter at click time.
                            mOnItemClickListener.onItemClick(SimulateListView.this, row, position,
                                    mAdapter.getItemId(position));
                        }
                    });
                }
                addView(row);
            }
        }
        for (View footer : mFooterViews) {
            addView(footer);
        }
    }
}
