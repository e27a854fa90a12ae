/*
 * A ViewPager whose swiping can be turned off: while canDrag is false, both touch interception and
 * touch handling return false, so drags are ignored. setCanDrag switches this, and it starts as
 * true.
 */
package com.qualerel.lib.serv.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以手动禁掉拖动的ViewPager
 *
 */
public class DragViewPager  extends ViewPager {

	public DragViewPager(Context context, AttributeSet attrs) {
	
		super(context, attrs);
	}

	private boolean canDrag = true;
	


	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		
		return canDrag ? super.onInterceptTouchEvent(arg0) : false;
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		
		return canDrag ? super.onTouchEvent(arg0) : false;
	}
	
	public void setCanDrag(boolean state) {
		this.canDrag = state;
	}
	
}
