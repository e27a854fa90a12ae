/*
 * Full-screen window that slides up from the bottom and lists journey folders under a fixed header
 * row that starts a new journey. A header tap and a folder row tap each send a Track event and
 * then call the matching FolderListWindowListener method. setListener must be called for row taps
 * to reach the listener, because it passes the listener on to the adapter. mContext is cast to
 * Activity for tracking, so the window must be built with an Activity context, or those taps throw
 * ClassCastException.
 */
package com.qualerel.lib.serv.module.travelassistant.addroute;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.travelassistant.entity.resbody.GetFolderListResbody;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.adapter.CommonBaseAdapter;
import com.qualerel.lib.serv.ui.view.FullScreenWindow;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.utils.ui.ViewHolder;

import java.util.List;

public class FolderListWindow {
	private final String LOG_TAG = this.getClass().getSimpleName();

	private Context mContext;
	private FullScreenWindow mWindow;

	private TextView mTitleView;
	private ListView mFolderListView;

	private FolderAdapter mAdapter;

	private FolderListWindowListener mListener;

	public FolderListWindow(Context context) {
		mContext = context;
		init();
	}


	private void init() {
		View windowView = LayoutInflater.from(mContext).inflate(R.layout.assistant_layout_folder_list, null);
		mTitleView = (TextView) windowView.findViewById(R.id.tv_title);
		mFolderListView = (ListView) windowView.findViewById(R.id.lv_folder_list);

		// The header is added to the ListView and not to the adapter, so adapter indices do not
		// count it.
		View headerView = LayoutInflater.from(mContext).inflate(R.layout.assistant_item_add_folder, null);
		headerView.findViewById(R.id.layout_content).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                Track.getInstance(mContext).sendCommonEvent((Activity)mContext, "a_1531", "xinjianxc");
                if (mListener != null) {
					mListener.onAddJourneyClick();
				}
			}
		});
        mFolderListView.addHeaderView(headerView);

		mTitleView.setText("加入以下已有行程或新建一个行程");

		mAdapter = new FolderAdapter(mContext, null);
		mFolderListView.setAdapter(mAdapter);

		mWindow = new FullScreenWindow(mContext);
		mWindow.setAnimationable(true);
		mWindow.setContentView(windowView);
		// Setting a null listener makes the content view clickable, so taps inside it are consumed
		// there and do not reach the views behind it.
		windowView.findViewById(R.id.layout_content).setOnClickListener(null);
		mWindow.setContentInAnimation(R.anim.push_bottom_in);
		mWindow.setContentOutAnimation(R.anim.push_bottom_out);
	}

	public void setData(List<GetFolderListResbody.FolderItem> list) {
		// A null or empty list returns early and keeps any folders already shown.
		if (list == null || list.size() == 0) {
			return;
		}

		mAdapter.setData(list);
		if (mAdapter.getCount() > 5) {
			// With more than 5 folders, the height is held to five 62dp rows, which is 310dp, and
			// the list scrolls.
			mFolderListView.getLayoutParams().height = DimenUtils.dip2px(mContext, 62.0f * 5);

		} else {
			mFolderListView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
	}

	public void setListener(FolderListWindowListener listener) {
		mListener = listener;
		if (mAdapter != null) {
			mAdapter.setListener(mListener);
		}
	}

	/**
	 * The index is an adapter index. A ListView position is one higher because of the header row.
	 * Out-of-range indices return null.
	 */
	public GetFolderListResbody.FolderItem getItem(int index) {
		return mAdapter != null && index >= 0 && index < mAdapter.getCount()
				? mAdapter.getItem(index) : null;
	}

	public FullScreenWindow getFullScreenWindow() {
		return mWindow;
	}

	public boolean isShowing() {
		return mWindow != null && mWindow.isShowing();
	}

	public void show() {
		if (mWindow != null) {
			mWindow.showFullScreen();
		}
	}

	public void dismiss() {
		if (mWindow != null) {
			mWindow.dismiss();
		}
	}

	public static interface FolderListWindowListener {
		public void onFolderItemClick(GetFolderListResbody.FolderItem item);

		public void onAddJourneyClick();
	}


	public static class FolderAdapter extends CommonBaseAdapter<GetFolderListResbody.FolderItem> {

		private FolderListWindowListener mListener;

		public FolderAdapter(Context context, List<GetFolderListResbody.FolderItem> list) {
			super(context, list);
		}

		public void setListener(FolderListWindowListener listener) {
			mListener = listener;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View itemLayout = convertView;
			if (itemLayout == null) {
				itemLayout = LayoutInflater.from(mContext).inflate(R.layout.assistant_item_folder, null);
			}

			TextView textView = ViewHolder.get(itemLayout, R.id.tv_title);

			final GetFolderListResbody.FolderItem item = getItem(position);
			if (item != null) {
				textView.setText(item.title);
				itemLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        // Logs the tapped folder's title, wrapped in "^1525^" and "^", under the
                        // same event id as the header, before notifying the listener.
                        Track.getInstance(mContext).sendCommonEvent((Activity)mContext, "a_1531", "^1525^" + item.title + "^");
                        if (mListener != null) {
							mListener.onFolderItemClick(item);
						}
					}
				});
			}

			return itemLayout;
		}
	}
}
