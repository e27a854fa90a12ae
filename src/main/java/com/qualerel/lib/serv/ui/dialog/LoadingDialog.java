package com.qualerel.lib.serv.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

/**
 * 加载中对话框：转圈与一行提示文字
 */
public class LoadingDialog extends Dialog {

    private TextView mLoadingText;
    private boolean mCancelable = true;

    public LoadingDialog(Context context) {
        super(context, R.style.MessageLoadingBox);
        setContentView(R.layout.loading);
        mLoadingText = (TextView) findViewById(R.id.tv_loading);
    }

    public void setLoadingText(String text) {
        mLoadingText.setText(text);
    }

    @Override
    public void setCancelable(boolean flag) {
        mCancelable = flag;
        super.setCancelable(flag);
    }

    public boolean getDialogCancelable() {
        return mCancelable;
    }

    /**
     * Cancelling (back key, outside touch) tells onManualCancel; dismiss does not.
     */
    @Override
    public void cancel() {
        super.cancel();
        onManualCancel();
    }

    /** Called when the dialog was cancelled by hand. */
    protected void onManualCancel() {
    }

    /**
     * Shows the dialog with the cancel flag last set, unless it is already showing.
     */
    public void showFlag() {
        super.setCancelable(mCancelable);
        if (!isShowing()) {
            show();
        }
    }
}
