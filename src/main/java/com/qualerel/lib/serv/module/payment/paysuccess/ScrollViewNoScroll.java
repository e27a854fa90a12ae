package com.qualerel.lib.serv.module.payment.paysuccess;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView the H5 page can stop: scrollAble "0" keeps it from scrolling, any other value lets it scroll.
 */
public class ScrollViewNoScroll extends ScrollView {

    public String scrollAble;

    public ScrollViewNoScroll(Context context) {
        super(context);
    }

    public ScrollViewNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !"0".equals(scrollAble) && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !"0".equals(scrollAble) && super.onTouchEvent(ev);
    }
}
