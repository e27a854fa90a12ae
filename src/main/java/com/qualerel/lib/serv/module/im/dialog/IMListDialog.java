/*
 * A centred list dialog. The title, an optional custom header view, the items and the click
 * listener are only stored by the setters; initView applies them when onCreate builds the views.
 * So they must be set before the dialog is first shown, or they have no visible effect. Tapping a
 * row passes the dialog and the row position to the DialogInterface.OnClickListener. Tapping the
 * outer layout, or outside the window, cancels the dialog.
 */
package com.qualerel.lib.serv.module.im.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.dialog.StyleDialog;

public class IMListDialog extends StyleDialog implements AdapterView.OnItemClickListener {
	private Context context;
	private CharSequence mTitle;
	private View mTitleView;
	private CharSequence[] mItems;
	private android.content.DialogInterface.OnClickListener mListener;
	private IMListDialogAdapter mAdapter;
	private boolean mHideTitle;
	private LinearLayout ll_parent;

	public IMListDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_list_dialog);
		initView();

	}

	private void initView() {
		setWindowAnimations(R.style.centerDialogWindowAnim);
		setGravity(Gravity.CENTER);

		TextView titleText = (TextView) findViewById(R.id.dial_dialog_title);
		// An empty or unset title leaves whatever text the layout already defines.
		if (!TextUtils.isEmpty(mTitle)) {
			titleText.setText(mTitle);
		}

		// hideTitle(true) hides the text title even when setTitle supplied text.
		if (mHideTitle) {
			titleText.setVisibility(View.GONE);
		}
		ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
		// A custom header view replaces the plain text title: the header container is shown, the
		// view is appended to it, the text title is hidden and the background is swapped.
		if (mTitleView != null) {
			ll_parent.setBackgroundResource(R.drawable.bg_list_window_myrest);
			LinearLayout ll_title = (LinearLayout) findViewById(R.id.dial_dialog_title_ll);
			ll_title.setVisibility(View.VISIBLE);
			ll_title.addView(mTitleView);
			findViewById(R.id.dial_dialog_title).setVisibility(View.GONE);
		}
		// Because cancel() is used rather than dismiss(), any cancel listener fires when the outer
		// layout is tapped.
		ll_parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IMListDialog.this.cancel();
			}
		});
		// The adapter is built from mItems only once, here, so items passed to setItems after
		// creation are never displayed.
		mAdapter = new IMListDialogAdapter(context, mItems);
		ListView contentList = (ListView) findViewById(R.id.dial_dialog_content_list);
		contentList.setAdapter(mAdapter);
		contentList.setOnItemClickListener(this);
		setCanceledOnTouchOutside(true);

	}

	@Override
	public void setTitle(CharSequence title) {
		this.mTitle = title;
	}

	public void setItems(CharSequence[] items,
	                     android.content.DialogInterface.OnClickListener listener) {
		this.mItems = items;
		this.mListener = listener;
	}

	public void hideTitle(boolean hideTitle) {
		mHideTitle = hideTitle;
	}

	public void setmTitleView(View mTitleView) {
		this.mTitleView = mTitleView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	                        long id) {
		// The position is the index into the mItems array passed to setItems, delivered as the
		// listener's second argument.
		mListener.onClick(this, position);
	}


	private void setWindowAnimations(int resId) {
		getWindow().setWindowAnimations(resId);
	}

	/**
	 * The current window attributes are read, the gravity is changed, and the attributes are
	 * written back so the window applies the new gravity.
	 */
	private void setGravity(int gravity) {
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.gravity = gravity;
		getWindow().setAttributes(wl);
	}

}
