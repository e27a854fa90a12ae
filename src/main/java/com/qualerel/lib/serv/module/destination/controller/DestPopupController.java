/*
 * Drives the destination page's drop-down. Tapping the arrow builds a full-screen popup once, with
 * one grid of regular project tabs and one grid of special shortcut tabs, and fills both from the
 * lists stored by the latest onSuccess. It also swaps the arrow icon. Taps on regular tabs go to
 * an outside listener, and taps on special tabs open that tab's URL. The shared preference
 * dest_one_minute_mark controls the "new" badge and the red dot: while it is empty and a special
 * tab is tagged oneMinute, the badge shows, and the first dismissal writes the mark so it stops
 * showing.
 */
package com.qualerel.lib.serv.module.destination.controller;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.destination.DestinationActivity;
import com.qualerel.lib.serv.module.destination.entity.obj.DestinationProjectTab;
import com.qualerel.lib.serv.module.destination.entity.resbody.GetProjectListResBody;
import com.qualerel.lib.serv.module.destination.event.DestEventUtil;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.lib.serv.track.Track;

import java.util.ArrayList;

/**
 * PopupWindow显示
 * 下拉热点在dest_one_minute_mark取不到时才显示，且仅显示一次
 * 下拉列表中的快捷分类根据projectTag显示最新标记
 */
public class DestPopupController implements OnClickListener {
	private DestinationActivity mActivity;
	private GridView mTabGridView;
	private GridView mSpecialGridView;
	/**普通分类列表*/
	private ArrayList<DestinationProjectTab> projectTabList = new ArrayList<DestinationProjectTab>();
	/**特殊快捷类型*/
	private ArrayList<DestinationProjectTab> specialTabList = new ArrayList<DestinationProjectTab>();
	private GridViewAdapter mTabGridViewAdapter;
	private GridViewAdapter mSpecialTabGridViewAdapter;
	/**
	 * The arrow that opens the popup and the red dot beside it, both looked up in the activity
	 * layout by initView.
	 */
	private ImageView mDropDownView,mDropDownRedDot;
	private PopupWindow mPopupWindow;
	/**
	 * Set when the popup is shown and cleared only by the dismiss listener, so tapping the arrow
	 * while the popup is open neither reopens it nor sends tracking events again.
	 */
	private boolean isPopShowing;
	/**
	 * Receives taps on regular tabs; when null, such taps only redraw and close the popup.
	 */
	private OnItemClickListener tabGridClickListener;

	public DestPopupController(DestinationActivity mActivity) {
		this.mActivity = mActivity;
	}
	
	/**
	 * Must run before the arrow can be tapped: registering this controller as the arrow's click
	 * handler is the only path that builds the popup.
	 */
	public void initView(){
		mDropDownView = (ImageView) mActivity.findViewById(R.id.iv_drop_down);
		mDropDownRedDot = (ImageView) mActivity.findViewById(R.id.iv_drop_down_red);
		mDropDownView.setOnClickListener(this);
	}

	/**
	 * Stores the response lists by reference without touching the grids, which refreshGridView
	 * reloads from these fields each time the popup opens. A null body empties the current lists
	 * in place. Null fields in a non-null body leave the lists null, which the adapter counts as
	 * zero items and refreshGridView treats as no special tabs.
	 */
	public void onSuccess(GetProjectListResBody resBody ){
		if(resBody != null){
			projectTabList = resBody.tabList;
			specialTabList = resBody.specialTabList;
		}else{
			if(projectTabList != null)
				projectTabList.clear();
			if(specialTabList != null)
				specialTabList.clear();
		}
	}

	/**
	 * Returns false until the first arrow tap has built the popup.
	 */
	public boolean popupWindowIsShowing() {
		return mPopupWindow != null ? mPopupWindow.isShowing() : false;
	}

	public void dismissPopupWindow(){
		if(mPopupWindow != null){
			mPopupWindow.dismiss();
		}
	}

	public void setTabGridItemClickListener(OnItemClickListener listener){
		this.tabGridClickListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (v == mDropDownView) {
			// The popup is created once and reused for every later opening.
			if (mPopupWindow == null) {
				initPopupWindow();
			}
			if (!isPopShowing) {
				// Both tracking events fire only when the popup actually opens, not on repeated
				// taps while it is up.
				mActivity.setEvent(Track.packageData(MemoryCache.Instance.getSelectPlace().getProvinceName(), MemoryCache.Instance.getSelectPlace().getCityName(), "xiala"));
				//下拉热点
				DestEventUtil.sendDestCommonEvent(mActivity,"xiala", "", "");
				mPopupWindow.showAsDropDown(mDropDownView);
				// Refreshing on every opening makes the grids reflect the lists from the latest
				// onSuccess and the current tab selection.
				refreshGridView();
				isPopShowing = true;
				mDropDownView.setImageResource(R.drawable.arrow_filter_up_rest);
			}
			// The red dot is hidden on every arrow tap, but the mark that keeps it hidden later is
			// written only when the popup is dismissed.
			if(mDropDownRedDot != null)
				mDropDownRedDot.setVisibility(View.GONE);
		}
	}

	private void initPopupWindow() {
		// Inflated without a parent, so the popup's size comes from the MATCH_PARENT values passed
		// to the PopupWindow below.
		View view = mActivity.layoutInflater.inflate(R.layout.destination_pop_layout, null);
		// A tap on the popup's own background, outside both grids, closes it.
		view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
		mSpecialGridView = (GridView)view.findViewById(R.id.gv_special_tab_list);
		mTabGridView = (GridView) view.findViewById(R.id.gv_tab_list);
		 
		mTabGridView.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if(tabGridClickListener != null){
					tabGridClickListener.onItemClick(parent, view, position, id);
				}
				
				// Redraws the regular grid so that getView re-checks the selection highlight
				// against the activity's current item index, which the listener may have just
				// changed.
				mTabGridViewAdapter.notifyDataSetChanged();						
				mPopupWindow.dismiss();
			}
		});
		
		mSpecialGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The bounds check and the non-empty URL check make taps on stale positions, or on
				// tabs without a URL, do nothing and leave the popup open.
				if(specialTabList.size() > position && !TextUtils.isEmpty(specialTabList.get(position).projectUrl)){
					mPopupWindow.dismiss();
					Track.getInstance(mActivity).sendCommonEvent(mActivity,
							"o_1002",
							 Track.packageData(MemoryCache.Instance.getSelectPlace().getProvinceName(),
									MemoryCache.Instance.getSelectPlace().getCityName(),  mActivity.getCurrFragEventTag(),
									specialTabList.get(position).projectName));						
					
					DestEventUtil.sendDestCommonEvent(mActivity,"xiala", specialTabList.get(position).projectName, "");
					// The URL is parsed only after the popup is dismissed and both events are
					// sent.
					URLPaserUtils.parseURL(mActivity, specialTabList.get(position).projectUrl);
				}
			}
		});
				 
		// 设置弹出窗口属性
		mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
		// On older platform versions, a PopupWindow dismisses on outside touches and the back key
		// only when it has a background.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		// Focusable lets the back key close the popup; every way of closing it runs the dismiss
		// listener below.
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.style.popupwindow_animation);
		mPopupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				// Undoes the state set in onClick so the next arrow tap opens the popup again.
				isPopShowing = false;
				mDropDownView.setImageResource(R.drawable.arrow_filter_down_rest);
				SharedPreferencesUtils mSPUtils = SharedPreferencesUtils.getInstance();
				String dest_one_minute_mark = mSPUtils.getString("dest_one_minute_mark","");
				//新特殊热点出现并且dest_one_minute_mark取不到
				if(hasOneMinute() && TextUtils.isEmpty(dest_one_minute_mark)){
					mDropDownRedDot.setVisibility(View.GONE);
					mSPUtils.putString("dest_one_minute_mark","oneMinute");
					mSPUtils.commitValue();
					// The adapter exists only if special tabs were shown at least once; refreshing
					// it makes getView re-read the preference and hide the badge.
					if(null != mSpecialTabGridViewAdapter)
						mSpecialTabGridViewAdapter.notifyDataSetChanged();
				}
			}
		});
	}


	/**
	 * Creates each adapter on first use and afterwards swaps in the current list, because
	 * onSuccess may have replaced the list objects. The special grid is hidden when its list is
	 * null or empty, and its adapter is left untouched.
	 */
	private void refreshGridView() {
		if (mTabGridViewAdapter == null) {
			mTabGridViewAdapter = new GridViewAdapter(projectTabList, true);
			mTabGridView.setAdapter(mTabGridViewAdapter);
		} else {
			mTabGridViewAdapter.setProjectList(projectTabList);
		}
		if(specialTabList != null && !specialTabList.isEmpty()){
			mSpecialGridView.setVisibility(View.VISIBLE);
			if (mSpecialTabGridViewAdapter == null) {
				mSpecialTabGridViewAdapter = new GridViewAdapter(specialTabList, false);
				mSpecialGridView.setAdapter(mSpecialTabGridViewAdapter);
			} else {
				mSpecialTabGridViewAdapter.setProjectList(specialTabList);
			}
		}else{
			mSpecialGridView.setVisibility(View.GONE);
		}
	}

    /**
     * Used by both grids. isNeedSelected is true only for the regular grid, where the item at the
     * activity's current item index is drawn as selected.
     */
    class GridViewAdapter extends BaseAdapter {
    	private boolean isNeedSelected = false;
		private ArrayList<DestinationProjectTab> projectList;

		public GridViewAdapter(ArrayList<DestinationProjectTab> projectList,boolean isNeedSelected) {
			super();
			this.projectList = projectList;
			this.isNeedSelected = isNeedSelected;
		}

		public void setProjectList(ArrayList<DestinationProjectTab> projectList) {
			this.projectList = projectList;
			notifyDataSetChanged();

		}

		@Override
		public int getCount() {
			return projectList == null ? 0 : projectList.size();
		}

		@Override
		public Object getItem(int position) {
			return projectList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Item views are recycled, so the badge visibility is set on every branch below to
			// clear what a previous item left.
			if (convertView == null) {
				convertView = mActivity.layoutInflater.inflate(R.layout.destination_pop_grid_item, null);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.tv_name);
			ImageView iv_red_new = (ImageView) convertView.findViewById(R.id.iv_red_new);
			textView.setText(projectList.get(position).projectName);
			if(isNeedSelected){
				if(position == mActivity.getCurrentItemIndex()){
					textView.setSelected(true);
				}else{
					textView.setSelected(false);
				}
			}
			DestinationProjectTab item = projectList.get(position);
			// Example: a tab tagged oneMinute shows the badge while dest_one_minute_mark is empty
			// and hides it once the dismiss listener has stored oneMinute; a tab with any other
			// tag never shows it.
			if(TextUtils.equals(item.projectTag, "oneMinute")){
				SharedPreferencesUtils mSPUtils = SharedPreferencesUtils.getInstance();
				String dest_one_minute_mark = mSPUtils.getString("dest_one_minute_mark","");
				if(TextUtils.isEmpty(dest_one_minute_mark))
					iv_red_new.setVisibility(View.VISIBLE);
				else
					iv_red_new.setVisibility(View.GONE);
			}else{
				iv_red_new.setVisibility(View.GONE);
			}
			return convertView;
		}

	}

    /**新特殊热点是否出现*/
    private boolean hasOneMinute(){
    	// True when any special tab carries the oneMinute tag; a null or empty list gives false.
    	if(specialTabList != null && !specialTabList.isEmpty()){
    		for(DestinationProjectTab tab : specialTabList){
    			if(TextUtils.equals(tab.projectTag, "oneMinute"))
    				return true;
    		}
    	}
    	return false;
    }
}
