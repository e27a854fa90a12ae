/*
 * Builds one TextView tab per page of the bound ViewPager, registers itself as the pager's page
 * listener, and forwards the pager's events to an optional second listener. A tab click moves the
 * pager, and when the page changes the pager calls onPageSelected. That call goes through
 * setCurrentItem, which marks the tab and posts a scroll that centres it. setViewPager must come
 * before notifyDataSetChanged or setCurrentItem, since both read the pager.
 */
package com.qualerel.lib.serv.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable row of tabs, one per page of a ViewPager, titled by the adapter's page titles.
 * Clicking a tab selects its page; the selected tab is scrolled to the middle.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

    public interface OnTabClickListener {
        void onTabClick(View view, int newPosition);
    }

    /**
     * Holds the tabs in page order; tab i carries the tag i.
     */
    protected final LinearLayout mTabLayout;
    protected Runnable mTabSelector;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private OnTabClickListener mTabClickListener;
    /**
     * Last index passed to setCurrentItem, kept across rebuilds of the tabs.
     */
    private int mSelectedTabIndex;

    private final OnClickListener mTabClick = new OnClickListener() {
        @Override
        public void onClick(View view) {
            int newSelected = (Integer) view.getTag();
            mViewPager.setCurrentItem(newSelected);
            if (mTabClickListener != null) {
                mTabClickListener.onTabClick(view, newSelected);
            }
        }
    };

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(context);
        // Tabs keep their natural widths, so the row may be wider than this view and scroll.
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        mTabClickListener = listener;
    }

    /** Sum of the tab widths, for deciding whether all tabs fit on screen. */
    public int getTabTotalWidth() {
        int width = 0;
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            View tab = mTabLayout.getChildAt(i);
            // A tab not yet laid out has width zero, so it is measured unbounded to get its
            // natural width.
            if (tab.getWidth() == 0) {
                tab.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                width += tab.getMeasuredWidth();
            } else {
                width += tab.getWidth();
            }
        }
        return width;
    }

    protected void animateToTab(final int position) {
        final View tabView = mTabLayout.getChildAt(position);
        // Only the latest request runs; an earlier pending scroll is dropped.
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
        mTabSelector = new Runnable() {
            public void run() {
                // Posted so positions are read after layout. A 100-wide tab at left 500 in a
                // 400-wide view gives 500 - 150 = 350, which puts the tab in the middle.
                int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                mTabSelector = null;
            }
        };
        post(mTabSelector);
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing; binding a new one clears this view from the
        // old pager's listener.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.setOnPageChangeListener(null);
        }
        mViewPager = view;
        view.setOnPageChangeListener(this);
        // Tabs are built at once from the new pager's adapter.
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        // Every tab is rebuilt, so call this when the page count or the titles change.
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setTag(i);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 0, 24, 0);
            tab.setText(title == null ? "" : title);
            // Icons are optional: an id of 0 means none, and an icon is placed left of the title.
            if (adapter instanceof IconPagerAdapter) {
                int icon = ((IconPagerAdapter) adapter).getIconResId(i);
                if (icon != 0) {
                    tab.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
                }
            }
            tab.setOnClickListener(mTabClick);
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // A selection past the end moves to the last tab: 5 with three pages becomes 2. With no
        // pages it becomes -1 and nothing is selected.
        if (mSelectedTabIndex >= count) {
            mSelectedTabIndex = count - 1;
        }
        if (count > 0) {
            setCurrentItem(Math.max(0, mSelectedTabIndex));
        }
        requestLayout();
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mSelectedTabIndex = item;
        mViewPager.setCurrentItem(item);
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            boolean selected = i == item;
            // Marks only the tab at item; an index outside the tabs leaves none selected and
            // nothing scrolled.
            mTabLayout.getChildAt(i).setSelected(selected);
            if (selected) {
                animateToTab(item);
            }
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // This listener receives the pager's events after this view handles them, since this view
        // is itself the pager's listener.
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
