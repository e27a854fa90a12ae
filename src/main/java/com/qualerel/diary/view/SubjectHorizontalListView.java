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

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        getParent().requestDisallowInterceptTouchEvent(
                action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        return super.dispatchTouchEvent(ev);
    }
}
