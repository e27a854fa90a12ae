/*
 * Shows a dialog with a title and description passed to the constructor. It reuses the prompt
 * dialog layout with the image hidden, and the close view cancels it. The texts are set in
 * onCreate, so they take effect when the dialog is first created, not at construction.
 */
package com.qualerel.lib.serv.module.payment.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

/**
 * 支付帮助弹窗：标题和说明文字，右上角关闭（同 PaymentPromptDialog，不带图片）
 */
public class PaymentHelpDialog extends Dialog {

	private String mTitle;
	private String mDesc;

	public PaymentHelpDialog(Context context, String title, String desc) {
		super(context, R.style.MessageBox);
		// A transparent window background means only the layout's own background shows.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		mTitle = title;
		mDesc = desc;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same layout as the prompt dialog, so it must contain the close, img, title and desc
		// ids used below.
		setContentView(R.layout.payment_prompt_dialog);
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses cancel rather than dismiss, so any cancel listener runs before the dialog
				// is dismissed.
				cancel();
			}
		});
		// The shared layout contains an image; GONE hides it and frees its space.
		findViewById(R.id.img).setVisibility(View.GONE);
		((TextView) findViewById(R.id.title)).setText(mTitle);
		((TextView) findViewById(R.id.desc)).setText(mDesc);
	}
}
