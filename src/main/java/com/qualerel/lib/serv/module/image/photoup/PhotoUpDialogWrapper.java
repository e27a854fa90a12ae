/*
 * Wraps a progress dialog for uploads that cannot be cancelled by the user. The caller builds it
 * from an activity, updates its hint with setText, attaches a stop-button handler, and then shows
 * or cancels it.
 */
package com.qualerel.lib.serv.module.image.photoup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

/**
 * 图片上传的dialog
 *
 */
public class PhotoUpDialogWrapper {
	Dialog mUploadDialog;
	TextView mUploadingHint;
	Button mUploadingStop;

	@SuppressLint("InflateParams")
	public PhotoUpDialogWrapper(Activity activity) {
		super();
			mUploadDialog = new Dialog(activity, R.style.flightHintDialogStyle);
			View dialogView = activity.getLayoutInflater().inflate(R.layout.uploading_image_dialog_view, null);
			mUploadingHint = (TextView) dialogView.findViewById(R.id.uploading_progress_tv);
			mUploadingStop = (Button) dialogView.findViewById(R.id.uploading_stop_btn);

			mUploadDialog.setContentView(dialogView);
			// The back key and outside taps cannot close it, so it stays up until cancelDialog is
			// called.
			mUploadDialog.setCancelable(false);
	}

	/**
	 * 使dialog显示出来
	 */
	public void showDialog() {
		mUploadDialog.show();
	}

	public void cancelDialog() {
		// The isShowing guard makes calling this on a hidden dialog do nothing.
		if (mUploadDialog.isShowing()) {
			mUploadDialog.cancel();
		}
	}

	/**
	 * 设置dialog文字描述
	 *
	 * @param text
	 */
	public void setText(String text) {
		mUploadingHint.setText(text);
	}

	/**
	 * 设置停止按钮的监听
	 *
	 * @param listener
	 */
	public void setStopBtnListener(View.OnClickListener listener) {
		mUploadingStop.setOnClickListener(listener);
	}
}
