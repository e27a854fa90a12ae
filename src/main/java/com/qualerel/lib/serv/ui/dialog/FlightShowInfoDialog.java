/*
 * Shows a centered message dialog with an optional two-button row, configured entirely from values
 * given to the seven-argument constructor. Those values are only read by initUI, which runs from
 * onCreate when the dialog is first shown, so they must be set before showdialog or
 * showdialogNotCancelable is called. The type string picks which buttons and close icon appear.
 * Button clicks report a fixed key to the listener and then cancel the dialog.
 */
package com.qualerel.lib.serv.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

@Deprecated
public class FlightShowInfoDialog extends Dialog implements View.OnClickListener {
	private TextView tv_dialog_content;
	/**
	 * Defaults to GONE, so the button row stays hidden unless the caller passes View.VISIBLE.
	 */
	private int vis = View.GONE;
	private CharSequence content = "";
	private LinearLayout ll_dialog_btn;
	private Button btn_dialog_left, btn_dialog_right;
	private String strLeftBtn;
	private String strRightBtn;
	private CommonShowInfoDialogListener listener;
	private ImageButton imgbtn_guanbi;
	private String type;
	private TextView tv_button_line;

	public FlightShowInfoDialog(Context context) {
		super(context, R.style.MessageBox);
	}

	public FlightShowInfoDialog(Context context,
			CommonShowInfoDialogListener listener, int vis,
			CharSequence content, String strLeft,String strRight,String type) {
		this(context);
		this.listener = listener;
		this.vis = vis;
		this.content = content;
		this.strLeftBtn = strLeft;
		this.strRightBtn = strRight;
		this.type = type;
	}

	public void showdialog() {
		getWindow().setWindowAnimations(R.style.centerDialogWindowAnim);
		this.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		// Gravity.CENTER already includes horizontal centering, so OR-ing in CENTER_HORIZONTAL
		// leaves the value equal to CENTER.
		wl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
		getWindow().setAttributes(wl);
		// A transparent window background means only the inflated layout is drawn, with no default
		// dialog frame behind it.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		this.show();
	}
	
	/**
	 * Unlike showdialog, this turns off both back-key and outside-touch cancelling, so only the
	 * buttons or the close icon can close the dialog.
	 */
	public void showdialogNotCancelable() {
		getWindow().setWindowAnimations(R.style.centerDialogWindowAnim);
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		wl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
		getWindow().setAttributes(wl);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		this.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_hotel_info_show);
		initUI();
	}

	private void initUI() {
		tv_dialog_content = (TextView) findViewById(R.id.tv_dialog_content);
		ll_dialog_btn = (LinearLayout) findViewById(R.id.ll_dialog_btn);
		tv_button_line = (TextView) findViewById(R.id.tv_button_line);
		btn_dialog_left = (Button) findViewById(R.id.btn_dialog_left);
		btn_dialog_right = (Button) findViewById(R.id.btn_dialog_right);
		
		btn_dialog_left.setOnClickListener(this);
		btn_dialog_right.setOnClickListener(this);
		imgbtn_guanbi = (ImageButton) findViewById(R.id.imgbtn_guanbi);
		imgbtn_guanbi.setOnClickListener(this);
		
		tv_dialog_content.setText(content);
		ll_dialog_btn.setVisibility(vis);
		// type only matters when vis is VISIBLE. "1" labels both buttons and keeps the close icon;
		// "0" labels both and hides the icon; "2" hides the left button and the divider, leaving
		// one right button. Any other type, or a hidden row, leaves the layout's default labels
		// and icon visibility.
		if(vis == View.VISIBLE && "1".equals(type)){
			btn_dialog_left.setText(strLeftBtn);
			btn_dialog_right.setText(strRightBtn);
		}else if(vis == View.VISIBLE && "0".equals(type)){
			btn_dialog_left.setText(strLeftBtn);
			btn_dialog_right.setText(strRightBtn);
			// INVISIBLE rather than GONE keeps the icon's space, so the content does not shift.
			imgbtn_guanbi.setVisibility(View.INVISIBLE);
		}else if(vis == View.VISIBLE && "2".equals(type)){
			btn_dialog_left.setVisibility(View.GONE);
			btn_dialog_right.setText(strRightBtn);
			imgbtn_guanbi.setVisibility(View.INVISIBLE);
			tv_button_line.setVisibility(View.GONE);
		}
	}
	

	@Override
	public void onClick(View v) {
		// Views are compared by reference to those found in initUI. The left and right buttons
		// send "BTN_LEFT" or "BTN_RIGHT" before cancelling, while the close icon cancels without
		// notifying the listener.
		if (btn_dialog_left == v) {
			listener.refreshUI("BTN_LEFT");
			cancel();
		} else if (btn_dialog_right == v) {
			listener.refreshUI("BTN_RIGHT");
			cancel();
		}else if(imgbtn_guanbi == v){
			cancel();
		}
	}
}
