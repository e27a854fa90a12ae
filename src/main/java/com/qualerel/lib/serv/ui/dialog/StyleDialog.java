package com.qualerel.lib.serv.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.qualerel.lib.serv.R;

/**
 * Dialog with the app's message-box style: no title, transparent frame, dimmed background.
 */
public class StyleDialog extends Dialog {

    public StyleDialog(Context context) {
        super(context, R.style.MessageBox);
    }
}
