/*
 * Shows a single-button message dialog bound to an Activity that cannot be cancelled by the back
 * key or outside touches. onCreate inflates the layout, and initUI fills in the content text and
 * the right button's label. Pressing the button notifies the listener with "BTN_RIGHT", if one is
 * set, and cancels the dialog.
 */
package com.qualerel.lib.serv.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

public class HotelShowInfoSingleBtnDialog extends Dialog implements View.OnClickListener {
	private TextView tv_dialog_content;
	/**
	 * No code assigns vis after this, so the button row is always visible and the branch in initUI
	 * is always taken.
	 */
	private int vis = View.VISIBLE;
	private CharSequence content = "";
	private LinearLayout ll_dialog_btn;
	private TextView tv_dialog_right;
	private String strRightBtn = "";
	private CommonShowInfoDialogListener listener;
	/**
	 * Held so showdialog can check isFinishing before showing.
	 */
	private Activity activity;

	public HotelShowInfoSingleBtnDialog(Activity activity) {
		super(activity, R.style.MessageBox);
		this.activity = activity;
	}

	public HotelShowInfoSingleBtnDialog(Activity activity, CommonShowInfoDialogListener listener,
												CharSequence content,String strRight) {
		this(activity);
		this.activity = activity;
		this.listener = listener;
		this.content = content;
		this.strRightBtn = strRight;
	}

	public void showdialog() {
		getWindow().setWindowAnimations(R.style.centerDialogWindowAnim);
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
		getWindow().setAttributes(wl);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Does nothing when the Activity is finishing, so the dialog is simply not shown in that
		// case.
		if (!activity.isFinishing()) {
			this.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_hotel_info_show_single_btn);
		initUI();
	}

	private void initUI() {
		tv_dialog_content = (TextView) findViewById(R.id.tv_dialog_content);
		ll_dialog_btn = (LinearLayout) findViewById(R.id.ll_dialog_btn);
		tv_dialog_right = (Button) findViewById(R.id.tv_dialog_right);
		tv_dialog_right.setOnClickListener(this);
		tv_dialog_content.setText(content);
		ll_dialog_btn.setVisibility(vis);
		if(vis == View.VISIBLE){
			tv_dialog_right.setText(strRightBtn);
		}
	}


	@Override
	public void onClick(View v) {
		if (tv_dialog_right == v) {
			// The one-argument constructor leaves listener null, so the callback is guarded, but
			// the dialog still cancels either way.
			if(listener!=null){
				listener.refreshUI("BTN_RIGHT");
			}
			cancel();
		}
	}
}
