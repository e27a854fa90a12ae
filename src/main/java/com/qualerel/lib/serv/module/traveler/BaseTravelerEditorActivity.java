/*
 * Base screen for adding, editing or deleting one saved traveler. onCreate restores any saved
 * state and reads the intent, then builds the layout, the action bar and a blocking loading
 * dialog, and finally obtains the data source from the subclass. Subclasses supply the editor
 * views, the action-bar button handler, a project tag and the data source, and they call
 * addTraveler, updateTraveler or removeTraveler. Each of these shows the dialog and passes the
 * request to the data source with a fresh callback. On success the callback shows a toast, sets
 * RESULT_OK and finishes; on failure it shows a toast and dismisses the dialog so the user can
 * retry.
 */
package com.qualerel.lib.serv.module.traveler;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.module.traveler.datasource.ITravelerDataSource;
import com.qualerel.lib.serv.module.traveler.entity.obj.Traveler;
import com.qualerel.lib.serv.module.traveler.entity.obj.TravelerFailInfo;
import com.qualerel.lib.serv.ui.dialog.LoadingDialog;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarMenuItemView;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionBarInfo;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionbarSelectedView;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.entity.JsonResponse;

/**
 * 常用旅客编辑页
 *
 * 新增\编辑\删除功能, 把对应的操作在子类中回调就行
 * 这里主要做了加载对话条的显示\隐藏逻辑
 * 编辑成功或者删除成功后会关闭当前的activity
 *
 */
public abstract class BaseTravelerEditorActivity extends BaseActionBarActivity {
	protected TCActionbarSelectedView mActionBar;

	protected LoadingDialog mLoadingDialog;

	protected ITravelerDataSource mDataSource;

	protected LinearLayout mContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs before init so that subclasses can restore fields before initFromIntent and
		// initView read them. The default implementation does nothing.
		loadSaveInstanceState(savedInstanceState);

		init();
	}

	protected void loadSaveInstanceState(Bundle savedInstanceState) {

	}

	private void init() {
		initFromIntent(getIntent());
		initView();
		// The data source is assigned only after initView, so it is still null while
		// initEditorViews and customActionBar run. If it is null, add, update and remove show a
		// failure toast instead of sending anything.
		mDataSource = initDataSource();
	}

	protected void initView() {
		setContentView(R.layout.traveler_editor_activity);
		mContainer = (LinearLayout) findViewById(R.id.ll_traveler_editor_container);
		initActionBar();
		initLoadingDialog();

		initEditorViews();
	}

	protected void initFromIntent(Intent intent) {

	}

	protected void initActionBar() {
		mActionBar = new TCActionbarSelectedView(this);
		// These are the default title and button label. customActionBar runs last, so a subclass
		// can replace them through setActionBarTitle, setActionBarButtonTitle or
		// setActionBarButtonVisibility.
		mActionBar.setActionbarTitle("添加常用旅客");

		setActionBarButton("删除", new ActionbarMenuItemView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick() {
				onActionBarButtonClicked();
			}
		});

		customActionBar();
	}

	private void initLoadingDialog() {
		mLoadingDialog = new LoadingDialog(this);
		mLoadingDialog.setLoadingText("正在提交...");
		mLoadingDialog.setCancelable(false);
		// The dialog cannot be cancelled by touch. Back goes through the activity's onBackPressed,
		// which sets RESULT_CANCELED and leaves, and then the dialog is dismissed. Returning true
		// consumes every key while the dialog is shown.
		mLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					BaseTravelerEditorActivity.this.onBackPressed();
					dialog.dismiss();
				}
				return true;
			}
		});
	}

	@Override
	public void setActionBarTitle(String title) {
		if (null != mActionBar) {
			mActionBar.setActionbarTitle(title);
		}
	}

	protected void setActionBarButtonTitle(String title) {
		// Both checks make this a no-op before initActionBar has run or when no single menu item
		// has been set.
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

	protected void setActionBarButtonVisibility(int visibility) {
		if (null != mActionBar && null != mActionBar.getSingleMenuItem()) {
			mActionBar.getSingleMenuItem().setVisibility(visibility);
		}
	}

	/**
	 * 应该在Activity中显示实现
	 */
	protected abstract void customActionBar();

	/**
	 * 用于区分不同项目调用接口,添加常用旅客和编辑常用旅客中不错的项目标志不同
	 */
	protected abstract String defineProjectTag();

	protected abstract ITravelerDataSource initDataSource();

	/**
	 * 初始化编辑页
	 */
	protected abstract void initEditorViews();

	/**
	 * 删除按钮点击
	 */
	protected abstract void onActionBarButtonClicked();

	/**
	 * 删除旅客
	 */
	protected void removeTraveler(Traveler bean) {
		if (null == mDataSource) {
			UiKit.showToast("删除失败", this);
			return;
		}

		// The isShowing check avoids a second show while a request is pending. The isFinishing
		// check avoids showing a dialog on an activity that is closing.
		if (!mLoadingDialog.isShowing() && !isFinishing()) {
			mLoadingDialog.show();
		}

		mDataSource.removeTraveler(bean, createRemoveTravelerCallback());
	}

	protected ITravelerDataSource.ModifyTravelerCallback createRemoveTravelerCallback() {
		return new ITravelerDataSource.ModifyTravelerCallback() {
			@Override
			public void onModifySuccess(JsonResponse response) {
				UiKit.showToast("删除成功", BaseTravelerEditorActivity.this);
				// The dialog is dismissed before finish so that it is not left attached to a
				// finished activity.
				mLoadingDialog.dismiss();
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onModifyFail(TravelerFailInfo failInfo) {
				// If failInfo.msg is null or empty, the generic failure text is shown instead.
				UiKit.showToast(TextUtils.isEmpty(failInfo.msg) ? "删除失败" : failInfo.msg, BaseTravelerEditorActivity.this);
				mLoadingDialog.dismiss();
			}
		};
	}

	/***
	 * 添加旅客
	 */
	protected void addTraveler(Traveler traveler) {
		if (null == mDataSource || null == traveler) {
			UiKit.showToast("添加失败", this);
			return;
		}

		if (!mLoadingDialog.isShowing() && !isFinishing()) {
			mLoadingDialog.show();
		}

		// Only add stamps the project tag onto the traveler. Update and remove send the object as
		// they receive it.
		traveler.projectTag = defineProjectTag();

		mDataSource.addTraveler(traveler, createAddTravelerCallback());
	}

	protected ITravelerDataSource.ModifyTravelerCallback createAddTravelerCallback() {
		return new ITravelerDataSource.ModifyTravelerCallback() {
			@Override
			public void onModifySuccess(JsonResponse response) {
				UiKit.showToast("添加成功", BaseTravelerEditorActivity.this);
				mLoadingDialog.dismiss();
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onModifyFail(TravelerFailInfo failInfo) {
				UiKit.showToast(TextUtils.isEmpty(failInfo.msg) ? "添加失败" : failInfo.msg, BaseTravelerEditorActivity.this);
				mLoadingDialog.dismiss();
			}
		};
	}

	/***
	 * 编辑旅客
	 */
	protected void updateTraveler(Traveler traveler) {
		if (null == mDataSource) {
			UiKit.showToast("编辑失败", this);
			return;
		}

		if (!mLoadingDialog.isShowing() && !isFinishing()) {
			mLoadingDialog.show();
		}

		mDataSource.updateTraveler(traveler, createUpdateTravelerCallback());
	}

	protected ITravelerDataSource.ModifyTravelerCallback createUpdateTravelerCallback() {
		return new ITravelerDataSource.ModifyTravelerCallback() {
			@Override
			public void onModifySuccess(JsonResponse response) {
				UiKit.showToast("编辑成功", BaseTravelerEditorActivity.this);
				mLoadingDialog.dismiss();
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onModifyFail(TravelerFailInfo failInfo) {
				UiKit.showToast(TextUtils.isEmpty(failInfo.msg) ? "编辑失败" : failInfo.msg, BaseTravelerEditorActivity.this);
				mLoadingDialog.dismiss();
			}
		};
	}

	@Override
	public void onBackPressed() {
		// The result is set to cancelled before the default back handling closes the screen, so
		// the caller can tell a back-out from a successful change.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}
}
