/*
 * A generic dialog shell with a title, a body container that callers fill with their own views,
 * and a footer holding cancel and OK buttons. It inflates its layout in the constructor, so
 * setTitleText and addBodyView work before show, and onCreate then installs the prebuilt view.
 * Cancel just closes, while OK forwards to the ConfirmCallback, which must close the dialog
 * itself, as DateConfirmListener does.
 */
package com.zenbevio.pay.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PayDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    private View contentView;
    private TextView titleText;
    private FrameLayout bodyContainer;
    private LinearLayout footer;
    private final List views = new ArrayList();
    private Button cancelButton, okButton;
    private ConfirmCallback listener;


    public PayDialog(Context context) {
        super(context,
                context.getResources().
                        getIdentifier("LLSDKDialog", "style", context.getPackageName()));
        this.context = context;
        // Building the views here instead of in onCreate lets callers set the title and body
        // before the dialog is shown.
        initViews();
    }

    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(
                context.getResources().getIdentifier("ll_pay_dialog", "layout", context.getPackageName()),
                null);
        titleText = (TextView) contentView.findViewById(
                context.getResources().getIdentifier("ll_pay_dialog_title_text", "id", context.getPackageName()));
        footer = (LinearLayout) contentView.findViewById(
                context.getResources().
                        getIdentifier("ll_pay_dialog_foot", "id", context.getPackageName()));
        bodyContainer = (FrameLayout) contentView.findViewById(
                context.getResources().
                        getIdentifier("ll_pay_dialog_body", "id", context.getPackageName()));
        cancelButton = (Button) contentView.findViewById(
                context.getResources().
                        getIdentifier("ll_btn_cancell", "id",
                                context.getPackageName())
        );
        okButton = (Button) contentView.findViewById(context.getResources().
                getIdentifier("ll_btn_ok", "id", context.getPackageName()));
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }


    /**
     * Takes a string resource id, not text, and returns this so calls can be chained.
     */
    public PayDialog setTitleText(int textId) {
        titleText.setText(textId);
        return this;
    }

    /**
     * The body is a FrameLayout, so several added views are stacked on top of one another.
     */
    public void addBodyView(View v) {
        bodyContainer.addView(v);
    }

    public void setListener(ConfirmCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            dismiss();
        } else if (v == okButton) {
            // setListener must have been called first; the dialog is not dismissed here.
            listener.onConfirm();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and a height fitted to
        // the content.
        setContentView(contentView, new ViewGroup.LayoutParams(-1, -2));
    }
}
