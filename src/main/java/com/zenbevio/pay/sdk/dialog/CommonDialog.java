/*
 * Shows a two-button dialog from the ll_pay_dialog_common layout. Cancel closes it without telling
 * anyone, while OK calls the OkCallback and leaves the dialog open for the caller to dismiss. The
 * views are inflated in onCreate, so the buttons exist only after the dialog is first shown, and
 * setCallback must be called before OK can be pressed.
 */
package com.zenbevio.pay.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

public class CommonDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    private Button cancelButton, okButton;
    private OkCallback callback;

    public CommonDialog(Context context) {
        super(context,
                context.getResources().getIdentifier("LLSDKDialog", "style", context.getPackageName()));
        this.context = context;
    }

    /**
     * Looks up the layout and both button ids by resource name and points both clicks at this
     * dialog.
     */
    private View createView() {
        View contentView = LayoutInflater.from(context).
                inflate(context.getResources().getIdentifier("ll_pay_dialog_common",
                        "layout", context.getPackageName()),
                        null);
        cancelButton = (Button) contentView.findViewById(context.getResources().
                getIdentifier("ll_btn_cancell", "id", context.getPackageName()));
        okButton = (Button) contentView.findViewById(context.getResources().
                getIdentifier("ll_btn_ok", "id", context.getPackageName()));
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        return contentView;
    }


    public void setCallback(OkCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            dismiss();
        } else if (v == okButton) {
            // setCallback must have been called first; the dialog is not dismissed here.
            callback.onOk();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createView());
    }

}
