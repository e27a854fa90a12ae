/*
 * Shows three ways to open a full-screen dialog that has a close control, built by
 * FullScreenCloseDialogFactory. The first passes the content view straight to create, the second
 * chains setters on the dialog it returns, and the third calls the same setters one by one before
 * show. The listener bodies are empty, so closing or dismissing triggers no extra work here.
 */
package com.qualerel.lib.serv.ui.dialog.demo;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.qualerel.lib.serv.ui.dialog.FullScreenCloseDialogFactory;

/**
 * 全屏带有关闭功能的mDialog
 */
public class FullScreenCloseDialogDemo {

    public void show00(Context context) {
        TextView mTv = new TextView(context);
        FullScreenCloseDialogFactory.create(context,mTv).show();
    }

    public void show01(Context context) {
        // Each setter in the chain returns the dialog, so content, close handler and cancelable
        // flag are all set before show.
        FullScreenCloseDialogFactory.create(context).setContentLayout(new TextView(context)).setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).cancelable(false).show();
    }

    public void show02(Context context) {
        FullScreenCloseDialogFactory.FullScreenCloseDialog dialog = FullScreenCloseDialogFactory.create(context);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        // This is the plain Dialog method, used here instead of the chained cancelable setter.
        dialog.setCancelable(false);
        dialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.setContentLayout(new TextView(context));
        dialog.show();
    }

}
