/*
 * Builds one TextView per adapter position inside a horizontal LinearLayout held by the scroll
 * view. Each tab gets an optional left icon and a click handler that calls setCurrentItem.
 * Selection is shown only through each tab's selected state. setCurrentItem checks the range and
 * lets the listener veto. It then updates the index and selected states, scrolls the chosen tab
 * toward the center on a later frame, and reports the previous and new positions.
 */
package com.qualerel.lib.serv.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable row of tabs built from an IndicatorTabAdapter; one tab is selected at a time.
 */
public class HorizontalTabIndicator extends HorizontalScrollView {

    public interface IndicatorTabAdapter {
        String getTabTitle(int position);

        int getTabIconRes(int position);

        int getCount();
    }

    public interface OnTabSelectedListener {
        /** @return false to keep the current tab */
        boolean beforeTabSelected(int curSelect);

        void onTabSelected(int preSelect, int curSelect);
    }

    private final LinearLayout mTabLayout;
    private IndicatorTabAdapter mAdapter;
    private OnTabSelectedListener mListener;
    /**
     * Index of the selected tab; it starts at 0 and is brought back into range only when
     * setTabAdapter runs.
     */
    private int mCurrentItem;

    public HorizontalTabIndicator(Context context) {
        this(context, null);
    }

    public HorizontalTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(context);
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    public void setTabAdapter(IndicatorTabAdapter adapter) {
        mAdapter = adapter;
        // Rebuilding from scratch means a new adapter drops every old tab and its listener.
        mTabLayout.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            // Copied into a final local so each click listener keeps its own position.
            final int position = i;
            tab.setGravity(Gravity.CENTER);
            // Padding is given in raw pixels, not dp.
            tab.setPadding(30, 0, 30, 0);
            tab.setText(adapter.getTabTitle(i));
            if (adapter.getTabIconRes(i) != 0) {
                tab.setCompoundDrawablesWithIntrinsicBounds(adapter.getTabIconRes(i), 0, 0, 0);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                }
            });
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The old selection is kept when it still fits. Example: selected index 4 with a new count
        // of 3 resets to 0. No listener hears about this reset.
        if (mCurrentItem >= adapter.getCount()) {
            mCurrentItem = 0;
        }
        markSelected();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /** Selects a tab, asking the listener first and telling it afterwards. */
    public void setCurrentItem(int position) {
        // Out-of-range positions, and calls made before any adapter is set, are ignored without
        // notice.
        if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
            return;
        }
        // The veto runs before any state changes. Selecting the tab that is already current is not
        // skipped, so the listener hears it again.
        if (mListener != null && !mListener.beforeTabSelected(position)) {
            return;
        }
        int pre = mCurrentItem;
        mCurrentItem = position;
        markSelected();
        final View tab = mTabLayout.getChildAt(position);
        // Posted so the scroll happens after layout, when the tab's position and width are known.
        post(new Runnable() {
            @Override
            public void run() {
                // Centers the tab. Example: a tab at left 500 with width 100 in a 400-wide view
                // scrolls to 500 - (400 - 100) / 2 = 350. The scroll view clamps targets that are
                // negative or too large.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
        if (mListener != null) {
            mListener.onTabSelected(pre, position);
        }
    }

    /**
     * Sums the unconstrained widths of all tabs, which gives the row's natural width whatever the
     * current layout is.
     */
    public int getTabTotalWidth() {
        int width = 0;
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            View tab = mTabLayout.getChildAt(i);
            // This measure call overwrites each tab's measured size until the next layout pass.
            tab.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            width += tab.getMeasuredWidth();
        }
        return width;
    }

    private void markSelected() {
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            mTabLayout.getChildAt(i).setSelected(i == mCurrentItem);
        }
    }
}
