/*
 * Keeps ancestors from taking over touches on this horizontal strip while the finger moves at
 * least as far sideways as vertically, and hands control back on release or cancel.
 */
package com.qualerel.diary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 首页列表头部的专题横条：手指在横条上时不让外层列表和 ViewPager 抢走横向滑动
 */
public class SubjectHorizontalListView extends HorizontalListView {

    public SubjectHorizontalListView(Context context) {
        super(context);
    }

    public SubjectHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float downX, downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // On ACTION_DOWN both offsets are zero, so the check below is true and ancestors are
        // blocked from the start; the request passes up through every ancestor ViewGroup.
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        // a finger going more down than sideways is the outer list's (its pull-down refresh)
        getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP
                && action != MotionEvent.ACTION_CANCEL
                && Math.abs(ev.getX() - downX) >= Math.abs(ev.getY() - downY));
        return super.dispatchTouchEvent(ev);
    }
}
