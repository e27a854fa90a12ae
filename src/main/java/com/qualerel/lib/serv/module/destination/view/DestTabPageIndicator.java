/*
 * Extends the tab indicator so that, in the init state, the selected tab is scrolled to the left
 * edge instead of being animated. animateToTab picks the path by mCurrentState. The init path
 * posts a runnable that either falls back to normal animation or scrolls left. Because the
 * left-scroll branch leaves the state unchanged, callers must set STATE_NORMAL again afterwards.
 */
package com.qualerel.lib.serv.module.destination.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qualerel.lib.serv.ui.view.TabPageIndicator;

public class DestTabPageIndicator extends TabPageIndicator {

    // 初始选中时将选中tab滚动到最左侧
    public static final int STATE_INIT = 0;
    // 正常滑动
    public static final int STATE_NORMAL = 1;
    private int mCurrentState = STATE_NORMAL;

    public DestTabPageIndicator(Context context) {
        super(context);
    }

    public DestTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public void setCurrentState(int currentState) {
        this.mCurrentState = currentState;
    }

    @Override
    protected void animateToTab(final int position) {
        if (mCurrentState == STATE_NORMAL) {
            super.animateToTab(position);
        } else if (mCurrentState == STATE_INIT) {
            initSelectTabScrollToLeft(position);
        }
    }

    private void initSelectTabScrollToLeft(final int position) {
        final View tabView = mTabLayout.getChildAt(position);
        if (mTabSelector != null) {
            // Cancels a pending selector so two scrolls do not compete.
            removeCallbacks(mTabSelector);
        }
        mTabSelector = new Runnable() {
            @Override
            public void run() {
                // Assumes equal tab widths. Example: with a layout of 1000, a tab of 100 and
                // position 3, the result is 700. With an indicator width of 720 the normal
                // animation runs; with a width of 600 the view scrolls to 300, putting tab 3 at
                // the left.
                int scrollPos = mTabLayout.getWidth() - tabView.getWidth() * position;
                if (scrollPos < getWidth()) {
                    mCurrentState = STATE_NORMAL;
                    animateToTab(position);
                } else { // 滚动到最左侧
                    setScrollX(0);
                    smoothScrollTo(tabView.getWidth() * position, 0);
                    mTabSelector = null;
                }
            }
        };
        post(mTabSelector);
    }
}
