/*
 * Holds the travelers shown in a list and the travelers selected so far, keyed by traveler id.
 * updateTravelers wraps each Traveler in a SelectTraveler. When both a TravelerConfig and a
 * TravelerInfoChecker are set, it adds display lines and selectable mobile or identification
 * entries, restoring earlier choices from the selected map. That map is then rebuilt from the
 * wrapped travelers, so selections of travelers missing from the new data are dropped; the
 * checker, the config and setSelectTravelers therefore need to be in place before updateTravelers.
 * getView binds each row to a TravelerListItemView and routes its clicks to the registered
 * listeners.
 */
package com.qualerel.lib.serv.module.traveler.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qualerel.lib.serv.module.traveler.entity.IdentificationType;
import com.qualerel.lib.serv.module.traveler.entity.TravelerConfig;
import com.qualerel.lib.serv.module.traveler.entity.obj.Identification;
import com.qualerel.lib.serv.module.traveler.entity.obj.SelectInfo;
import com.qualerel.lib.serv.module.traveler.entity.obj.SelectTraveler;
import com.qualerel.lib.serv.module.traveler.entity.obj.Traveler;
import com.qualerel.lib.serv.module.traveler.utils.TravelerInfoChecker;
import com.qualerel.lib.serv.module.traveler.utils.TravelerUtils;
import com.qualerel.lib.serv.module.traveler.view.TravelerListItemView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 旅客列表适配器
 */
public class TravelerListAdapter extends BaseAdapter {
	private ArrayList<SelectTraveler> mTravelers = new ArrayList<SelectTraveler>();
	/**
	 * 已选择的旅客
	 */
	private LinkedHashMap<String, SelectTraveler> mSelectTravelerMap = new LinkedHashMap<String, SelectTraveler>();

	private Context mContext;
	private TravelerConfig mConfig;
	private TravelerInfoChecker mInfoChecker;

	/**
	 * 旅客显示信息点击监听器
	 */
	private OnTravelerClickListener mOnItemClickListener;

	private OnTravelerClickListener mOnEditButtonClickListener;

	private OnItemLongClickListener mOnItemLongClickListener;

	private TravelerListItemView.OnSelectedChangeListener mOnItemSelectedChangeListener;

	public interface OnTravelerClickListener {
		/**
		 * @param traveler 旅客
		 */
		void onClick(SelectTraveler traveler);
	}

	public interface OnItemLongClickListener {
		/**
		 * @param traveler 旅客
		 */
		void onItemLongClick(SelectTraveler traveler);
	}

	public TravelerListAdapter(Context context, TravelerConfig config) {
		mContext = context;
		mConfig = config;
	}

	/**
	 * 设置已选择的旅客
	 */
	public void setSelectTravelers(ArrayList<SelectTraveler> selectTravelers) {
		// Null or empty input keeps the current selection; entries without an id are skipped, and
		// a repeated id overwrites the earlier entry.
		if (selectTravelers == null || selectTravelers.size() == 0) {
			return;
		}

		for (SelectTraveler selectTraveler : selectTravelers) {
			if (selectTraveler == null || TextUtils.isEmpty(selectTraveler.getTravelerId())) {
				continue;
			}
			mSelectTravelerMap.put(selectTraveler.getTravelerId(), selectTraveler);
		}
	}

	/**
	 * 更新旅客信息
	 */
	public void updateTravelers(ArrayList<Traveler> travelers) {
		// A null list leaves both the rows and the selection unchanged.
		if (travelers != null) {
			mTravelers.clear();
			LinkedHashMap<String, SelectTraveler> tempSelectTravelerMap = new LinkedHashMap<String, SelectTraveler>();
			for (Traveler travelerInfo : travelers) {
				if (travelerInfo != null) {
					SelectTraveler traveler = new SelectTraveler();
					traveler.travelerInfo = travelerInfo;
					traveler = adaptTravelerInfo(traveler);
					if (traveler.isSelected()) {
						// Whatever isSelected reports after adaptation decides whether the
						// traveler stays selected.
						tempSelectTravelerMap.put(traveler.getTravelerId(), traveler);
					}
					mTravelers.add(traveler);
				}
			}
			// 只保留仍在列表中且已选择的旅客
			mSelectTravelerMap = tempSelectTravelerMap;
		}

	}

	/**
	 * 将每个旅客信息结合配置进行适配
	 */
	private SelectTraveler adaptTravelerInfo(SelectTraveler traveler) {
		// Without a checker or a config the traveler is kept with no extra info, so no selection
		// is restored and isSelectable is not set here.
		if (traveler == null || traveler.travelerInfo == null || mInfoChecker == null || mConfig == null) {
			return traveler;
		}
		Traveler travelerInfo = traveler.travelerInfo;
		if (mConfig.isShowPersonalInfo) {
			traveler.addNormalInfo("性别", TravelerUtils.getTravelerSexString(travelerInfo.sex));
			traveler.addNormalInfo("国籍", travelerInfo.nationality);
			traveler.addNormalInfo("出生日期", travelerInfo.birthday);
		}
		// The mobile number is shown as plain text only when it cannot be picked: either the list
		// is not selectable, or mobile is not a selectable item.
		if (mConfig.isShowMobile && (!mConfig.isSelectable || !mConfig.isMobileSelectable)) {
			traveler.addNormalInfo("手机号码", travelerInfo.mobile);
		}
		if (!mConfig.isSelectable) {
			addIdentificationsAsNormalInfo(traveler);
		} else {
			initSelectableInfo(traveler);
			// A traveler is selectable only if getValidSelectableInfo returns a non-empty
			// collection.
			traveler.isSelectable = !traveler.getValidSelectableInfo().isEmpty();
		}
		return traveler;
	}

	/**
	 * 将证件类型作为旅客基本信息添加到旅客
	 */
	private void addIdentificationsAsNormalInfo(SelectTraveler traveler) {
		if (mConfig.hasIdentificationTypes()) {
			for (IdentificationType type : mConfig.identificationTypes) {
				// Types with no matching certificate are skipped, and the number shown is the
				// certNoHidden form.
				Identification identification = TravelerUtils.findIdentification(type.getType(), traveler.travelerInfo.certList);
				if (identification == null) {
					continue;
				}
				traveler.addNormalInfo(type.getName(), identification.certNoHidden);
			}
		}
	}

	/**
	 * 进行选择信息的初步初始化,所有证件信息和手机号都作为可选对象存在
	 */
	private void initSelectableInfo(SelectTraveler traveler) {
		if (mConfig.isMobileSelectable || mConfig.hasIdentificationTypes()) {
			// The earlier selection for the same id, if there is one, decides which new entry is
			// pre-selected.
			SelectTraveler selectTraveler = mSelectTravelerMap.get(traveler.getTravelerId());
			Traveler travelerInfo = traveler.travelerInfo;
			int travelerLevel = mInfoChecker.checkTravelerInfoLevel(travelerInfo);

			// Mobile is offered only when the traveler has one and checkInfoValid accepts the
			// traveler's level.
			if (mConfig.isMobileSelectable && traveler.hasMobile() && mInfoChecker.checkInfoValid(travelerLevel, 1)) {
				SelectInfo info = new SelectInfo();
				info.isMobile = true;
				if (selectTraveler != null && selectTraveler.isMobileSelected()) {
					info.isSelected = true;
					traveler.selectInfo = info;
				}
				traveler.addSelectableInfo("手机号码", info);
			}

			if (mConfig.hasIdentificationTypes()) {
				for (IdentificationType type : mConfig.identificationTypes) {
					Identification identification = TravelerUtils.findIdentification(type.getType(), traveler.travelerInfo.certList);
					if (!mInfoChecker.checkIdentificationInfo(type, identification, travelerLevel)) {
						continue;
					}
					SelectInfo info = new SelectInfo();
					info.identification = identification;
					// An entry is pre-selected, and becomes traveler.selectInfo, when its
					// certificate type equals the type of the earlier selected info.
					if (selectTraveler != null && selectTraveler.selectInfo != null
							&& identification.certType.equals(selectTraveler.selectInfo.getIdentificationType())) {
						info.isSelected = true;
						traveler.selectInfo = info;
					}
					traveler.addSelectableInfo(type.getName(), info);
				}
			}

		}
	}

	/**
	 * 添加已选择旅客信息
	 */
	public boolean addSelectTraveler(SelectTraveler selectTraveler) {
		if (selectTraveler == null || TextUtils.isEmpty(selectTraveler.getTravelerId())) {
			return false;
		}
		// Adding is refused once maxSelectCount travelers are held, unless the id is already
		// present, in which case its entry is replaced. With a limit of 2 and A and B held, adding
		// C returns false, while adding A again returns true.
		if (mConfig != null
				&& mSelectTravelerMap.size() >= mConfig.maxSelectCount
				&& !mSelectTravelerMap.containsKey(selectTraveler.getTravelerId())) {
			return false;
		}

		mSelectTravelerMap.put(selectTraveler.getTravelerId(), selectTraveler);
		return true;
	}

	/**
	 * 移除已选择旅客信息
	 */
	public void removeSelectTraveler(SelectTraveler selectTraveler) {
		if (selectTraveler != null && !TextUtils.isEmpty(selectTraveler.getTravelerId())) {
			// Ids that are not selected are ignored.
			mSelectTravelerMap.remove(selectTraveler.getTravelerId());
		}

	}

	public int getSelectTravelersCount() {
		return mSelectTravelerMap.size();
	}

	public ArrayList<SelectTraveler> getSelectTravelers() {
		// Returns a new list on each call, so a caller that changes it does not alter the map.
		return new ArrayList<SelectTraveler>(mSelectTravelerMap.values());
	}

	public void setViewConfig(TravelerConfig config) {
		this.mConfig = config;
	}

	public void setInfoChecker(TravelerInfoChecker infoChecker) {
		this.mInfoChecker = infoChecker;
	}

	public void setOnItemClickListener(OnTravelerClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}

	public void setOnEditButtonClickListener(OnTravelerClickListener onEditButtonClickListener) {
		mOnEditButtonClickListener = onEditButtonClickListener;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
		mOnItemLongClickListener = onItemLongClickListener;
	}

	public void setOnItemSelectedChangeListener(TravelerListItemView.OnSelectedChangeListener onItemSelectedChangeListener) {
		mOnItemSelectedChangeListener = onItemSelectedChangeListener;
	}

	@Override
	public int getCount() {
		return mTravelers.size();
	}

	@Override
	public SelectTraveler getItem(int position) {
		return mTravelers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TravelerListItemView itemView;
		// A recycled view of another type is not reused.
		if (convertView == null || !(convertView instanceof TravelerListItemView)) {
			itemView = new TravelerListItemView(mContext);
		} else {
			itemView = (TravelerListItemView) convertView;
		}
		// Config, data and every listener are set on each bind, because a recycled row still holds
		// those of the row it last showed.
		itemView.setConfig(mConfig);
		itemView.updateView(getItem(position));
		itemView.setOnSelectedChangeListener(mOnItemSelectedChangeListener);
		// The listeners capture this call's position, so each click reports the traveler at the
		// row's current position.
		itemView.setOnEditButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnEditButtonClickListener != null) {
					mOnEditButtonClickListener.onClick(getItem(position));
				}
			}
		});
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onClick(getItem(position));
				}
			}
		});
		itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (mOnItemLongClickListener != null) {
					mOnItemLongClickListener.onItemLongClick(getItem(position));
				}
				// Returns true even when no listener is set, so the long press is always consumed.
				return true;
			}
		});

		return itemView;
	}

}
