/*
 * Sets up the destination page's tab area once the project list arrives: a ViewPager over the
 * supplied fragments, a tab indicator bound to it, and the drop-down arrow container with its red
 * dot. initView must run first to look up the views, and then onSuccess does the setup; the
 * remaining public methods forward to the pager or the indicator. The arrow container shows when
 * the tabs are wider than the screen or special tabs exist. The red dot uses the same oneMinute
 * tag and dest_one_minute_mark preference as DestPopupController.
 */
package com.qualerel.lib.serv.module.destination.controller;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.destination.DestinationActivity;
import com.qualerel.lib.serv.module.destination.DestinationBaseFragment;
import com.qualerel.lib.serv.module.destination.entity.obj.DestinationProjectTab;
import com.qualerel.lib.serv.module.destination.entity.resbody.GetProjectListResBody;
import com.qualerel.lib.serv.module.destination.view.DestTabPageIndicator;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.lib.serv.ui.view.TabPageIndicator;
import com.qualerel.lib.serv.utils.StringConversionUtil;

import java.util.ArrayList;

public class DestViewFrameController {
	private DestinationActivity mActivity;
	private DestTabPageIndicator mTabPageIndicator;
	private ViewPager mViewPager;
	private TextView tv_tab_shadow;
	private RelativeLayout ll_indicator;
	private ImageView mDropDownRedDot;
	private ArrayList<DestinationProjectTab> projectTabList = new ArrayList<DestinationProjectTab>();
	private ArrayList<DestinationProjectTab> specialTabList = new ArrayList<DestinationProjectTab>();

	public DestViewFrameController(DestinationActivity mActivity) {
		this.mActivity = mActivity;
	}

	public void initView(){
		ll_indicator = (RelativeLayout) mActivity.findViewById(R.id.ll_img);
		mDropDownRedDot = (ImageView) mActivity.findViewById(R.id.iv_drop_down_red);
		mTabPageIndicator = (DestTabPageIndicator) mActivity.findViewById(R.id.indicator);
		mViewPager = (ViewPager) mActivity.findViewById(R.id.view_pager);
		tv_tab_shadow = (TextView) mActivity.findViewById(R.id.tv_tab_shadow);
	}

	/**
	 * A null body changes nothing and leaves the pager as it was.
	 */
	public void onSuccess(GetProjectListResBody resBody,FragmentManager fm,ArrayList<DestinationBaseFragment> mFragments ){
		if(resBody != null){
			projectTabList = resBody.tabList;
			specialTabList = resBody.specialTabList;
			// A new adapter is built on every call, so the fragment list passed in replaces any
			// earlier pages.
			mViewPager.setAdapter(new FragmentAdapter(fm, mFragments));
			// Keeps all pages loaded: with 4 tabs the limit is 3. With one tab, ViewPager raises
			// the value 0 to its default of 1.
			mViewPager.setOffscreenPageLimit(projectTabList.size() - 1);
			mTabPageIndicator.setCurrentState(0);
			mTabPageIndicator.setViewPager(mViewPager);
			// selectIndex is parsed with 0 as the fallback value.
			int selectIndex = StringConversionUtil.parseInt(resBody.selectIndex, 0);
			mTabPageIndicator.setCurrentItem(selectIndex);
			// The tab strip and its shadow appear only when both the tab list and the fragment
			// list hold more than one entry.
			if(projectTabList.size() > 1 && mFragments.size() > 1){
				mTabPageIndicator.setVisibility(View.VISIBLE);
				tv_tab_shadow.setVisibility(View.VISIBLE);
			}else{
				mTabPageIndicator.setVisibility(View.GONE);
				tv_tab_shadow.setVisibility(View.GONE);
			}
			mViewPager.setVisibility(View.VISIBLE);
			mTabPageIndicator.notifyDataSetChanged();
			// The total tab width is read only after the indicator has been told about the new
			// pages.
			whetherShowIndicatorArrow(mTabPageIndicator.getTabTotalWidth());
			resetIndicator();			
		}
	}

	public void setCurrentItem(int position){
		mTabPageIndicator.setCurrentItem(position);
	}

	public int getCurrentItemIndex(){
		return mViewPager.getCurrentItem();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener){
		mTabPageIndicator.setOnPageChangeListener(onPageChangeListener);
	}

	public void setOnTabClickListener(TabPageIndicator.OnTabClickListener onTabClickListener){
		mTabPageIndicator.setOnTabClickListener(onTabClickListener);
	}

	/**
	 * Hides the arrow container, the pager and the indicator together; the tab shadow is left as
	 * it was.
	 */
	public void hideViewFrame(){
		ll_indicator.setVisibility(View.GONE);
		mViewPager.setVisibility(View.GONE);
		mTabPageIndicator.setVisibility(View.GONE);
	}
	/**
	 * 是否显示下拉箭头
	 * @param tabTotalWidth
	 */
	private void whetherShowIndicatorArrow(int tabTotalWidth){
		// Example: tabs 900 px wide in total on a 1080 px wide screen, with no special tabs, hide
		// the arrow; 1200 px of tabs, or any special tab, shows it.
		if(tabTotalWidth <= mActivity.dm.widthPixels && (specialTabList == null || specialTabList.isEmpty())){
			ll_indicator.setVisibility(View.GONE);
		}else{
			ll_indicator.setVisibility(View.VISIBLE);
			showOneMinuteTips();//小红点
		}
	}

	/**控制小红点出现*/
	private void showOneMinuteTips(){
		// The red dot lives in the arrow container, so it is only checked when that container is
		// shown.
		if(hasOneMinute() && isFirstShowStrategy()){
			mDropDownRedDot.setVisibility(View.VISIBLE);
		}else{
			mDropDownRedDot.setVisibility(View.GONE);
		}
	}

	/**本地没有取到dest_one_minute_mark，视为首次出现*/
	private boolean isFirstShowStrategy(){
		SharedPreferencesUtils mSPUtils = SharedPreferencesUtils.getInstance();
		String dest_one_minute_mark = mSPUtils.getString("dest_one_minute_mark", "");
		// DestPopupController's dismiss listener writes this same key, after which the dot stays
		// hidden.
		return TextUtils.isEmpty(dest_one_minute_mark);
	}

	/**新特殊热点是否出现*/
	private boolean hasOneMinute(){
		if(specialTabList != null && !specialTabList.isEmpty()){
			for(DestinationProjectTab tab : specialTabList){
				if(TextUtils.equals(tab.projectTag, "oneMinute"))return true;
			}
		}
		return false;
	}

	/**
	 * 指示器上的颜色和实际不符：
	 * ViewPager切换后会重新setActivited状态，导致TextView的颜色不正确
	 * 所以要延时重新setActivited
	 */
	private void resetIndicator(){
		// onSuccess sets state 0 before binding the pager; this switches it to 1 after 200 ms,
		// once the pager's own page change has applied its activated states.
		mTabPageIndicator.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mTabPageIndicator.setCurrentState(1);
			}
		}, 200);
	}
	
	/**
	 * Serves the caller's fragment list by position and takes each page title from that fragment's
	 * getTabTitle.
	 */
	private class FragmentAdapter extends FragmentStatePagerAdapter {

		private ArrayList<DestinationBaseFragment> mFragments;

		public FragmentAdapter(FragmentManager fragmentManager, ArrayList<DestinationBaseFragment> mFragments) {
			super(fragmentManager);
			this.mFragments = mFragments;
		}

		@Override
		public Fragment getItem(int i) {
			return mFragments.get(i);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return ((DestinationBaseFragment) getItem(position)).getTabTitle();
		}
	}
}
