/*
 * Wraps an upload progress dialog built from a layout with a hint text and a stop button, letting
 * callers show it, update the text, attach the stop action and dismiss it.
 */
package com.qualerel.diary.image.photoup;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualerel.diary.R;

public class PhotoUpDialogWrapper {
    Dialog mUploadDialog;
    TextView mUploadingHint;
    Button mUploadingStop;

    public PhotoUpDialogWrapper(Activity context) {
        mUploadDialog = new Dialog(context, R.style.flightHintDialogStyle);
        View uploadView = context.getLayoutInflater().inflate(R.layout.uploading_image_dialog_view, null);
        mUploadingHint = (TextView) uploadView.findViewById(R.id.uploading_progress_tv);
        mUploadingStop = (Button) uploadView.findViewById(R.id.uploading_stop_btn);
        mUploadDialog.setContentView(uploadView);
        // Back presses do not close it; callers dismiss it through cancelDialog.
        mUploadDialog.setCancelable(false);
    }

    public void showDialog() {
        mUploadDialog.show();
    }

    public void cancelDialog() {
        // Does nothing when the dialog is not showing.
        if (mUploadDialog.isShowing())
            mUploadDialog.cancel();
    }

    public void setText(String text) {
        mUploadingHint.setText(text);
    }

    public void setStopBtnListener(View.OnClickListener listener) {
        mUploadingStop.setOnClickListener(listener);
    }

}
