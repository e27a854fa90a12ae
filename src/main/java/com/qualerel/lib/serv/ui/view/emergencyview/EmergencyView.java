/*
 * Inflates the notice layout into this FrameLayout, keeps its text view, and gives the close
 * button the caller's listener. Setting empty text hides the view; non-empty text shows it with
 * that text.
 */
package com.qualerel.lib.serv.ui.view.emergencyview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

public class EmergencyView extends FrameLayout {

    public EmergencyView(Context context, OnClickListener cancelListener) {
        super(context);
        init(context, cancelListener);
    }

    private TextView mEmergencyText;

    private void init(Context context, OnClickListener cancelListener) {
        LayoutInflater.from(context).inflate(R.layout.unit_emergency_layout, this);
        mEmergencyText = (TextView) findViewById(R.id.tv_show_emergency_notification);
        View cancel = findViewById(R.id.btn_close_emergency_notification);
        // The view does not hide itself on close; the owner's listener decides.
        cancel.setOnClickListener(cancelListener);
    }

    public void setEmergencyText(String text) {
        if (TextUtils.isEmpty(text)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            mEmergencyText.setText(text);
        }
    }
}
