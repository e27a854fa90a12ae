/*
 * Pager adapter that pairs a title array with a fragment list for tabbed navigation. The title
 * array alone sets the page count, so the fragment list must have at least as many entries.
 */
package com.qualerel.lib.serv.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 基本导航适配器
 */
public class CommonNavigationAdapter extends FragmentPagerAdapter {
    private String[] mNavigationContent = null;
    private ArrayList<Fragment> mFragments = null;

    public CommonNavigationAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * This does not call notifyDataSetChanged; the caller must call it after setting data so the
     * pager picks up the new pages.
     */
    public void setData(String[] navigationContent, ArrayList<Fragment> fragments) {
        this.mNavigationContent = navigationContent;
        this.mFragments = fragments;
    }

    @Override
    public int getCount() {
        return mNavigationContent == null ? 0 : mNavigationContent.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // This indexes the title array directly, so it relies on setData having supplied a
        // non-null array.
        return  mNavigationContent[position];
    }

    @Override
    public Fragment getItem(int i) {
        return mFragments.get(i);
    }

    @Override
    public int getItemPosition(Object object) {
        // Each page is reported as changed, so a notifyDataSetChanged makes the ViewPager drop and
        // re-instantiate its pages rather than keep stale ones.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container,position);
    }
}
