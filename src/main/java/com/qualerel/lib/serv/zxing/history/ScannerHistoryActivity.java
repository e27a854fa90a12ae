/*
 * Lists the saved scan history and opens a tapped entry through CaptureActivityHandler.jump. The
 * action-bar item switches an edit mode that shows per-row selectors and a bar with select-all and
 * delete. Picked entries are held by reference in mSelected. Deleting removes each one from
 * ScannerHistory, which saves after every removal, and then leaves edit mode. An empty-state
 * layout is shown while the history has no entries.
 */
package com.qualerel.lib.serv.zxing.history;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.view.LoadErrLayout;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarMenuItemView;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionBarInfo;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionbarLeftSelectedView;
import com.qualerel.lib.serv.ui.view.tcactionbar.TCActionbarSelectedView;
import com.qualerel.lib.serv.zxing.decoding.CaptureActivityHandler;
import com.qualerel.lib.serv.zxing.history.HistoryObject.ScannerInfo;

import java.util.ArrayList;

/**
 * 扫描历史记录页面
 */
public class ScannerHistoryActivity extends BaseActionBarActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ListView mScannerHistoryListView;
	private TextView mSelectAllCheckBox;
	private Button mBtnDelete;
	private View mHistoryControllerView;
	private LoadErrLayout mLoadErrLayout;
	private View mLoadErrLayoutController;

	private ScannerHistory mScannerHistory;
	private ScannerAdapter mScannerAdapter;
	/**
	 * This holds the same ScannerInfo instances that the history returns. Because ScannerInfo
	 * compares by identity, contains and remove here match only those instances.
	 */
	private ArrayList<ScannerInfo> mSelected = new ArrayList<HistoryObject.ScannerInfo>();

	private boolean isEditor;

	private TCActionbarLeftSelectedView actionbarView; // actionbar
	private TCActionbarSelectedView actionbarSelectedView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_scanner_history);

		mScannerHistory = ScannerHistory.getInstance(getApplicationContext());
		// initUI must run first because the adapter and views it creates are used by
		// setEditorMode, which the action-bar item calls.
		initUI();
		initActionbar();
	}

	private void initActionbar() {
		actionbarSelectedView = new TCActionbarSelectedView(this);
		actionbarSelectedView.setActionbarTitle("历史记录");
		TCActionBarInfo actionBarInfo = new TCActionBarInfo();
		actionBarInfo.setTitle("编辑");
		actionBarInfo.setMenuItemClickListener(new ActionbarMenuItemView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick() {
				// The tracking event is sent only when entering edit mode, not when cancelling it.
				if (!isEditor) {
					Track.getInstance(getApplicationContext()).sendCommonEvent(ScannerHistoryActivity.this, "a_1252", "QR_history_editor");
				}
				setEditorMode(!isEditor);
			}
		});
		actionbarSelectedView.setSingleActionbarItem(actionBarInfo);
		// With no history there is nothing to edit, so the item starts hidden.
		actionbarSelectedView.getSingleMenuItem().setVisibility(mScannerHistory.size() > 0 ? View.VISIBLE : View.GONE);
	}

	void initUI() {
		mScannerHistoryListView = (ListView) findViewById(R.id.list_scanner_history);
		mSelectAllCheckBox = (TextView) findViewById(R.id.check_scanner_history_all);
		mBtnDelete = (Button) findViewById(R.id.btn_scanner_history_del);
		mHistoryControllerView = findViewById(R.id.rel_scanner_history_controller);
		mLoadErrLayout = (LoadErrLayout) findViewById(R.id.loaderrorlayout);
		mLoadErrLayoutController = findViewById(R.id.ll_loaderrorlayout);

		// The empty-state layout is visible only when the history has zero entries.
		mLoadErrLayoutController.setVisibility(mScannerHistory.size() == 0 ? View.VISIBLE : View.GONE);
        mLoadErrLayout.errShow("暂无扫描记录", R.drawable.icon_no_result_melt);
        mLoadErrLayout.setNoResultBtnGone();
        mLoadErrLayout.setNoWifiBtnGone();

		mScannerAdapter = new ScannerAdapter();
		mSelectAllCheckBox.setOnClickListener(this);
		mBtnDelete.setOnClickListener(this);
		mScannerHistoryListView.setAdapter(mScannerAdapter);
		mScannerHistoryListView.setOnItemClickListener(this);
	}

	void setEditorMode(boolean flag) {
		isEditor = flag;
		actionbarSelectedView.getSingleMenuItem().setTitle(isEditor ? "取消" : "编辑");
		// The item is made visible unconditionally here, so the delete path hides it again after
		// this call when the history becomes empty.
		actionbarSelectedView.getSingleMenuItem().setVisibility(View.VISIBLE);
		mHistoryControllerView.setVisibility(isEditor ? View.VISIBLE : View.GONE);
		mScannerAdapter.notifyDataSetChanged();
		// Leaving edit mode, whether by cancel or after a delete, drops every selection and
		// unmarks select-all.
		if (!isEditor) {
			mSelected.clear();
			mSelectAllCheckBox.setSelected(false);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_scanner_history_del) {
			Track.getInstance(getApplicationContext()).sendCommonEvent(this, "a_1252", "QR_history_delete");
			// Removal happens on the history, not on mSelected, so iterating mSelected is not
			// disturbed. Each remove saves, so deleting 3 entries writes the cache 3 times.
			for (ScannerInfo scannerInfo : mSelected) {
				mScannerHistory.remove(scannerInfo);
			}
			mSelected.clear();
			setEditorMode(false);

			if (mScannerHistory.size() == 0) {
				actionbarSelectedView.getSingleMenuItem().setVisibility(View.GONE);
				mLoadErrLayoutController.setVisibility(View.VISIBLE);
			}
		} else if (id == R.id.check_scanner_history_all) {
			mSelected.clear();
			// The view's selected state is the previous select-all state, so each click toggles
			// between none selected and all selected.
			if (v.isSelected()) {
				mSelectAllCheckBox.setSelected(false);
			} else {
				mSelected.addAll(mScannerHistory.list());
				mSelectAllCheckBox.setSelected(true);
			}
			mScannerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (isEditor) {
			// The row selector's current state decides whether this tap adds the entry to the
			// selection or removes it.
			View cb = ((ViewHolder) view.getTag()).cb;
			boolean isSelected = cb.isSelected();
			Adapter adapter = parent.getAdapter();
			if (null != adapter) {
				Object obj = adapter.getItem(position);
				if (null != obj) {
					if (!isSelected) {
						mSelected.add((ScannerInfo) obj);
					} else {
						mSelected.remove(obj);
					}
					((BaseAdapter) adapter).notifyDataSetChanged();
				}
			}
			// Select-all is marked only when every entry is picked. For example, 5 selected of 5
			// marks it, and 4 of 5 clears it.
			mSelectAllCheckBox.setSelected(mSelected.size() == mScannerHistory.size());
		} else {
			// The position is checked against the current size before the entry is fetched.
			if (position < mScannerHistory.size()) {
				ScannerInfo obj = mScannerHistory.get(position);
				if (null != obj) {
					Track.getInstance(getApplicationContext()).sendCommonEvent(this, "a_1252", "QR_history_record");
					CaptureActivityHandler.jump(this, obj.info);
				}
			}
		}
	}

	static class ViewHolder {
		RelativeLayout cb;
		TextView info;
		TextView date;
	}

	class ScannerAdapter extends BaseAdapter {
		ViewHolder viewHolder;

		@Override
		public int getCount() {
			return mScannerHistory.size();
		}

		@Override
		public Object getItem(int position) {
			// A position past the end yields null, which onItemClick skips.
			return position < getCount() ? mScannerHistory.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				viewHolder = new ViewHolder();
				// The row is inflated without a parent, and the holder is stored as its tag so
				// recycled rows skip the lookups.
				convertView = getLayoutInflater().inflate(R.layout.item_scanner_history, null);
				viewHolder.cb = (RelativeLayout) convertView.findViewById(R.id.rel_scanner_history_op);
				viewHolder.info = (TextView) convertView.findViewById(R.id.txt_scanner_history_info);
				viewHolder.date = (TextView) convertView.findViewById(R.id.txt_scanner_history_date);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Rows read straight from the history, so each rebind after notifyDataSetChanged
			// reflects removals and selection changes.
			ScannerInfo obj = mScannerHistory.get(position);
			if (null != obj) {
				if (isEditor) {
					viewHolder.cb.setVisibility(View.VISIBLE);
				} else {
					viewHolder.cb.setVisibility(View.GONE);
				}
				// The selector state comes from mSelected on every bind, so a recycled row never
				// keeps another entry's selection.
				viewHolder.cb.setSelected(mSelected.contains(obj));
				viewHolder.info.setText(obj.info);
				viewHolder.date.setText(obj.date);
			}
			return convertView;
		}

	}
}
