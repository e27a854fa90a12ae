package com.qualerel.lib.serv.ui.view;

import android.support.v4.view.ViewPager;

/**
 * Implementations receive the pager's page events themselves and pass them on to the listener
 * given in setOnPageChangeListener.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	
    
    /**
     * Binds without choosing a start page. The two-argument form also sets the initial position.
     */
    public void setViewPager(ViewPager view);
    
    /**
	 * Bind the indicator to a ViewPager.
	 * 
	 * @param view
	 * @param initialPosition
	 */
    public void setViewPager(ViewPager view, int initialPosition);
    
    /**
	 * <p>
	 * Set the current page of both the ViewPager and indicator.
	 * </p>
	 * 
	 * <p>
	 * This <strong>must</strong> be used if you need to set the page before the
	 * views are drawn on screen (e.g., default start page).
	 * </p>
	 * 
	 * @param item
	 */
    public void setCurrentItem(int item);
    
    
    /**
	 * Set a page change listener which will receive forwarded events.
	 * 
	 * @param listener
	 */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
    
    /**
	 * Notify the indicator that the fragment list has changed.
	 */
	public void notifyDataSetChanged();
}
