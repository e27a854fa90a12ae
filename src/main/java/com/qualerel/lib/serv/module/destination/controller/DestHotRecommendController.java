/*
 * Shows a grid of recommended destinations when a project-list response carries
 * norecordMuDiDiList. Taps are passed to an IHotRecommendListener with the item, its position and
 * the bundle's originSearchKey. The listener must be set before any tap, because the click handler
 * calls it directly. The adapter is created on the first show and given new lists after that.
 * updateBundle rewrites the activity's bundle values from a chosen item, so a new search can run
 * with it.
 */
package com.qualerel.lib.serv.module.destination.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.destination.DestinationActivity;
import com.qualerel.lib.serv.module.destination.entity.obj.DestHotRecommendItem;
import com.qualerel.lib.serv.module.destination.entity.resbody.GetProjectListResBody;
import com.qualerel.lib.serv.utils.ui.ViewHolder;

import java.util.ArrayList;

public class DestHotRecommendController {
	private DestinationActivity mActivity;
	private GridView gv_hot_recommend;
	private TextView tv_hot_recommend;
	private HotRecommendAdapter hotRecommendAdapter;
	private IHotRecommendListener hotRecommendListener;
	public DestHotRecommendController(DestinationActivity activity){
		this.mActivity=activity;
	}
	public void initView(){
		gv_hot_recommend = (GridView) mActivity.findViewById(R.id.gv_hot_recommend);
		tv_hot_recommend = (TextView) mActivity.findViewById(R.id.tv_hot_recommend);
	}
	public void showHotRecommend(GetProjectListResBody resBody){
		// A null list returns before any visibility change, leaving the views as they were; an
		// empty list still shows the title and the grid.
		if (resBody == null || resBody.norecordMuDiDiList == null) {
			return;
		}
		gv_hot_recommend.setVisibility(View.VISIBLE);
		tv_hot_recommend.setVisibility(View.VISIBLE);
		// Reusing the adapter keeps the grid's state; later responses only swap its list.
		if(hotRecommendAdapter==null){
			hotRecommendAdapter = new HotRecommendAdapter(mActivity, resBody.norecordMuDiDiList);
			gv_hot_recommend.setAdapter(hotRecommendAdapter);
		}else{
			hotRecommendAdapter.updateDestHotRecommendItems(resBody.norecordMuDiDiList);
		}
		// The click listener is replaced on each call, so taps always use the latest adapter data.
		gv_hot_recommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the adapter's current list, so it matches what was drawn.
				hotRecommendListener.selected(hotRecommendAdapter.getItem(position),position,mActivity.getStringFromBundle("originSearchKey"));
			}
		});
	}
	public void hideHotRecommend(){
		gv_hot_recommend.setVisibility(View.GONE);
		tv_hot_recommend.setVisibility(View.GONE);
	}
	public void setHotRecommendListener(IHotRecommendListener hotRecommendListener) {
		this.hotRecommendListener = hotRecommendListener;
	}

	public interface IHotRecommendListener {
		public void selected(DestHotRecommendItem item, int position, String originSearchKey);
	}
	/**
	 * Does nothing when either argument is null.
	 */
	public void updateBundle(Bundle bundle,DestHotRecommendItem hotRecommendItem) {
		if(bundle == null || hotRecommendItem == null){
			return;
		}
		// The given bundle is cleared first, so keys from the previous search do not carry over;
		// the new values go through the activity's putStringToBundle.
		bundle.clear();
		mActivity.putStringToBundle("projectId", hotRecommendItem.projectId);
		mActivity.putStringToBundle("destName", hotRecommendItem.destName);
		mActivity.putStringToBundle("destCityId", hotRecommendItem.destCityId);
		mActivity.putStringToBundle("destProvinceId", hotRecommendItem.destProvinceId);
		mActivity.putStringToBundle("destCountryId", hotRecommendItem.destCountryId);
		mActivity.putStringToBundle("defaultTitle", hotRecommendItem.defaultTitle);
		mActivity.putStringToBundle("searchKey", hotRecommendItem.searchKey);
		// originSearchKey gets the same searchKey, so later grid taps report this item's key as
		// their origin.
		mActivity.putStringToBundle("originSearchKey", hotRecommendItem.searchKey);
		mActivity.putStringToBundle("type", hotRecommendItem.type);
		mActivity.putStringToBundle("sourceType", hotRecommendItem.sourceType);
		mActivity.putStringToBundle("categoryName", hotRecommendItem.categoryName);
		// The start city comes from the place currently selected in MemoryCache, not from the
		// item.
		mActivity.putStringToBundle("startCityId", MemoryCache.Instance.getSelectPlace().getCityId());
		mActivity.putStringToBundle("startCityName", MemoryCache.Instance.getSelectPlace().getCityName());
	}
	class HotRecommendAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<DestHotRecommendItem> destHotRecommendItems;

		public HotRecommendAdapter(Context context, ArrayList<DestHotRecommendItem> destHotRecommendItems) {
			this.context = context;
			this.destHotRecommendItems = destHotRecommendItems;
		}

		public void updateDestHotRecommendItems(ArrayList<DestHotRecommendItem> destHotRecommendItems) {
			this.destHotRecommendItems = destHotRecommendItems;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the grid draws nothing.
			return destHotRecommendItems == null ? 0 : destHotRecommendItems.size();
		}

		@Override
		public DestHotRecommendItem getItem(int position) {
			return destHotRecommendItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A view is inflated only when there is none to recycle; ViewHolder.get finds the
				// label on either kind.
				convertView = LayoutInflater.from(context).inflate(R.layout.destination_hot_recommend_item, parent, false);
			}
			TextView tv_label = (TextView) ViewHolder.get(convertView, R.id.tv_destName);
			// When destName is empty, the item's searchKey is shown instead.
			if (TextUtils.isEmpty(getItem(position).destName)) {
				tv_label.setText(getItem(position).searchKey);
			} else {
				tv_label.setText(getItem(position).destName);
			}
			return convertView;
		}
	}
}
