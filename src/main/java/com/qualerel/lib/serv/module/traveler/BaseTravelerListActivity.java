/*
 * Base screen that lists saved travelers for selection or deletion. onCreate restores any saved
 * state and reads the intent, then builds the layout, adding an optional tips view, an optional
 * header and an adapter from subclass hooks. It then obtains the data source and immediately calls
 * loadTravelers. loadTravelers requests the travelers for defineProjectTag, and the callback
 * either passes the list to updateAdapterData, shows the empty page, or shows the error layout,
 * whose retry reloads. A null mTravelers marks the first load, which shows the inline progress
 * bar; later reloads show the blocking dialog instead. A successful delete triggers a full reload
 * rather than a local list edit.
 */
package com.qualerel.lib.serv.module.traveler;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.module.traveler.datasource.ITravelerDataSource;
import com.qualerel.lib.serv.module.traveler.entity.obj.Traveler;
import com.qualerel.lib.serv.module.traveler.entity.obj.TravelerFailInfo;
import com.qualerel.lib.serv.ui.dialog.LoadingDialog;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarMenuItemView;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionBarInfo;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionbarSelectedView;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;

import java.util.ArrayList;

public abstract class BaseTravelerListActivity extends BaseActionBarActivity {
	protected TCActionbarSelectedView mActionBar;

	protected LoadingDialog mLoadingDialog;

	protected View mProgressBar;

	protected FrameLayout mTipsContainer;

	protected LoadErrLayout mErrorLayout;
	// 常用旅客列表
	protected ListView mLvTraveler;

	/**
	 * This stays null until the first load delivers a list, including the empty list built for
	 * onNoTravelers. After that it holds the same list that was passed to updateAdapterData.
	 */
	protected ArrayList<Traveler> mTravelers;

	/**
	 * showEmptyPage displays these two values. Subclasses set them in initEditorViews' counterpart
	 * initEmptyTips, which initView calls last; if they are never set, they stay null.
	 */
	protected String mEmptyMessage, mEmptyTips;

	protected ITravelerDataSource mDataSource;

	protected BaseAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadSaveInstanceState(savedInstanceState);

		init();
	}

	protected void loadSaveInstanceState(Bundle savedInstanceState) {

	}

	private void init() {
		initFromIntent(getIntent());
		initView();
		mDataSource = initDataSource();

		// The first load starts as soon as the views and data source exist. If initDataSource
		// returns null, loadTravelers does nothing and the screen keeps its layout defaults.
		loadTravelers();
	}

	protected void initView() {
		setContentView(R.layout.traveler_list_activity);
		mProgressBar = findViewById(R.id.pb_traveler_list);
		mErrorLayout = (LoadErrLayout) findViewById(R.id.lel_travel_list);
		mTipsContainer = (FrameLayout) findViewById(R.id.fl_traveler_list_tips);
		initActionBar();
		initTipsView();
		initListView();

		initLoadingDialog();
		initErrorLayout();
		initEmptyTips();
	}

	/**
	 * 加载从intent中传递过来的参数
	 */
	protected void initFromIntent(Intent intent) {

	}

	protected void initActionBar() {
		mActionBar = new TCActionbarSelectedView(this);
		mActionBar.setActionbarTitle("选择旅客");

		setActionBarButton("确定", new ActionbarMenuItemView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick() {
				onActionBarButtonClicked();
			}
		});

		customActionBar();
	}

	private void initTipsView() {
		View tipsView = createTipsView();

		if (null != tipsView) {
			mTipsContainer.addView(tipsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The tips container is made visible only when a subclass returns a view. Otherwise it
			// keeps whatever visibility the layout gives it.
			mTipsContainer.setVisibility(View.VISIBLE);
		}
	}

	private void initListView() {
		mLvTraveler = (ListView) findViewById(R.id.lv_traveler_list);

		View headerView = initHeaderView();

		if (null != headerView) {
			// With isSelectable set to false, the header cannot be clicked or selected. However,
			// it still counts as position 0 in the list positions that item click listeners
			// receive.
			mLvTraveler.addHeaderView(headerView, null, false);
		}

		// A subclass may return null. The list then has no adapter, and updateData skips
		// notifyDataSetChanged.
		if (null != (mAdapter = createListAdapter())) {
			mLvTraveler.setAdapter(mAdapter);
		}
	}

	protected View createTipsView() {
		return null;
	}

	protected View initHeaderView() {
		return null;
	}

	private void initLoadingDialog() {
		mLoadingDialog = new LoadingDialog(this);
		mLoadingDialog.setLoadingText("正在加载...");
		mLoadingDialog.setCancelable(false);
		mLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					BaseTravelerListActivity.this.onBackPressed();
					dialog.dismiss();
				}
				return true;
			}
		});
	}

	protected void initErrorLayout() {
		mErrorLayout.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {

			@Override
			public void noResultState() {
			}

			@Override
			public void noWifiState() {
				// Only the no-network retry reloads the list. The no-result callback does nothing,
				// and showEmptyPage hides its button anyway.
				loadTravelers();
			}
		});
	}

	protected void showEmptyPage() {
		mErrorLayout.setVisibility(View.VISIBLE);
		mErrorLayout.errShow(mEmptyMessage, R.drawable.icon_no_result_passengers);
		mErrorLayout.setNoResultTips(mEmptyTips);
		mErrorLayout.setNoResultBtnGone();
	}

	protected void initEmptyTips() {

	}

	@Override
	public void setActionBarTitle(String title) {
		if (null != mActionBar) {
			mActionBar.setActionbarTitle(title);
		}
	}

	protected void setActionBarButtonTitle(String title) {
		if (null != mActionBar && null != mActionBar.getSingleMenuItem()) {
			mActionBar.getSingleMenuItem().setTitle(title);
		}
	}

	protected void setActionBarButton(String title, ActionbarMenuItemView.OnMenuItemClickListener listener) {
		TCActionBarInfo actionBarInfo = new TCActionBarInfo();
		actionBarInfo.setTitle(title);
		actionBarInfo.setMenuItemClickListener(listener);

		if (null != mActionBar) {
			mActionBar.setSingleActionbarItem(actionBarInfo);
		}
	}

	protected void setActionBarButtonEnabled(boolean enable) {
		if (null != mActionBar && null != mActionBar.getSingleMenuItem()) {
			mActionBar.getSingleMenuItem().setEnabled(enable);
			// Both branches pass resource ids to setTitleColor: a selector when the button is
			// enabled and a plain color resource when it is disabled.
			int color = enable ? R.drawable.selector_tv_green : R.color.main_green_40;
			mActionBar.getSingleMenuItem().setTitleColor(color);
		}
	}

	protected void setActionBarButtonVisibility(int visibility) {
		if (null != mActionBar && null != mActionBar.getSingleMenuItem()) {
			mActionBar.getSingleMenuItem().setVisibility(visibility);
		}
	}

	protected abstract ITravelerDataSource initDataSource();

	/**
	 * 应该在Activity中显示实现
	 */
	protected abstract void customActionBar();

	/**
	 * 用于区分不同项目调用接口,添加常用旅客和编辑常用旅客中不错的项目标志不同
	 */
	protected abstract String defineProjectTag();

	/**
	 * 应该在具体的activity中创建
	 */
	protected abstract BaseAdapter createListAdapter();

	/***
	 * 更新展示列表数据
	 */
	protected abstract void updateAdapterData(ArrayList<Traveler> items);

	/**
	 * 确定按钮点击
	 */
	protected abstract void onActionBarButtonClicked();

	protected void loadTravelers() {
		if (null != mDataSource) {
			mErrorLayout.setVisibility(View.GONE);

			// On the first call, mTravelers is null and the inline progress bar is shown. On a
			// reload after a successful load, the bar is hidden and the dialog is shown. When a
			// delete has left the dialog up, nothing changes and the request simply goes out.
			if (null == mTravelers) {
				mProgressBar.setVisibility(View.VISIBLE);
			} else if (!mLoadingDialog.isShowing()) {
				mProgressBar.setVisibility(View.GONE);

				if (!isFinishing()) {
					mLoadingDialog.show();
				}
			}

			mDataSource.getTravelers(defineProjectTag(), createLoadTravelersCallback());
		}
	}

	private void updateData(ArrayList<Traveler> beans) {
		// A null list is ignored, which leaves the previous list and visibility in place. An empty
		// list still updates the adapter and keeps the list visible, then lays the empty page over
		// it.
		if (beans != null) {
			mLvTraveler.setVisibility(View.VISIBLE);
			mTravelers = beans;
			updateAdapterData(beans);
			if (null != mAdapter) {
				mAdapter.notifyDataSetChanged();
			}

			if (beans.isEmpty()) {
				showEmptyPage();
			}
		}
	}

	protected ITravelerDataSource.LoadTravelersCallback createLoadTravelersCallback() {
		return new ITravelerDataSource.LoadTravelersCallback() {
			@Override
			public void onTravelersLoaded(ArrayList<Traveler> userTravellers) {
				mProgressBar.setVisibility(View.GONE);
				mLoadingDialog.dismiss();
				updateData(userTravellers);
			}

			@Override
			public void onNoTravelers() {
				mProgressBar.setVisibility(View.GONE);
				mLoadingDialog.dismiss();
				// An empty list is substituted here so that "no travelers" takes the same path as
				// an empty result and ends on the empty page.
				updateData(new ArrayList<Traveler>());
			}

			@Override
			public void onLoadError(ErrorInfo info) {
				mProgressBar.setVisibility(View.GONE);
				mLoadingDialog.dismiss();
				mLvTraveler.setVisibility(View.GONE);
				// A null ErrorInfo is replaced so that showError always receives an object, shown
				// with the default failure text.
				info = (null == info) ? new ErrorInfo(-1) : info;
				mErrorLayout.showError(info, "加载失败");
			}
		};
	}

	/**
	 * 删除旅客
	 */
	protected void removeTraveler(Traveler bean) {
		if (null == mDataSource) {
			UiKit.showToast("删除失败", this);
			return;
		}

		if (!mLoadingDialog.isShowing() && !isFinishing()) {
			mLoadingDialog.show();
		}

		mDataSource.removeTraveler(bean, createRemoveTravelerCallback());
	}

	protected ITravelerDataSource.ModifyTravelerCallback createRemoveTravelerCallback() {
		return new ITravelerDataSource.ModifyTravelerCallback() {
			@Override
			public void onModifySuccess(JsonResponse response) {
				UiKit.showToast("删除成功", BaseTravelerListActivity.this);
				// The dialog is not dismissed here. loadTravelers sees it still showing and leaves
				// it up, and the load callback dismisses it once the refreshed list arrives.
				loadTravelers();
			}

			@Override
			public void onModifyFail(TravelerFailInfo failInfo) {
				UiKit.showToast(TextUtils.isEmpty(failInfo.msg) ? "删除失败" : failInfo.msg, BaseTravelerListActivity.this);
				// Only the failure path dismisses the dialog directly. The current list stays as
				// it was, because no reload happens.
				mLoadingDialog.dismiss();
			}
		};
	}

}
