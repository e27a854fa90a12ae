/*
 * Shows a modal prompt made of a title, one image and a description, with a close control that
 * cancels the dialog. The text comes either as strings or as string resource ids. Ids are resolved
 * in the constructor, and all three values are stored and only put into the views when onCreate
 * inflates the layout.
 */
package com.qualerel.lib.serv.module.payment.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

/**
 * 支付提示弹窗
 */
public class PaymentPromptDialog extends Dialog {

	private String mTitle;
	private int mImgRes;
	private String mDesc;

	public PaymentPromptDialog(Context context, String title, int imgRes,
			String desc) {
		// The dialog uses the MessageBox style, and the window background is made transparent so
		// only the layout's own drawing shows.
		super(context, R.style.MessageBox);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		mTitle = title;
		mImgRes = imgRes;
		mDesc = desc;
	}

	public PaymentPromptDialog(Context context, int titleId, int imgRes,
			int descId) {
		super(context, R.style.MessageBox);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		// Both ids are resolved right away, so they must be valid string resources at construction
		// time.
		mTitle = context.getResources().getString(titleId);
		mImgRes = imgRes;
		mDesc = context.getResources().getString(descId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_prompt_dialog);

		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// cancel() rather than dismiss() is used, so any cancel listener the caller set
				// will fire on close.
				cancel();
			}
		});

		TextView tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText(mTitle);

		ImageView img = (ImageView) findViewById(R.id.img);
		// mImgRes is used as a drawable resource id without a check, so it must name a real
		// drawable.
		img.setImageResource(mImgRes);

		TextView tvDesc = (TextView) findViewById(R.id.desc);
		tvDesc.setText(mDesc);
	}
}
