/*
 * A read-only form row that shows a label beside a text value. Subclasses fill the value in, often
 * from a picker, and read it back trimmed.
 */
package com.qualerel.lib.serv.module.traveler.view.editor;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

public class SimpleSelectEditor extends RelativeLayout {

    private TextView mTvLabel;
    private TextView mTvContent;

    public SimpleSelectEditor(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.traveler_select_editor, this);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.traveler_45dp));

        mTvLabel = (TextView) findViewById(R.id.tv_label);
        mTvContent = (TextView) findViewById(R.id.tv_content);
    }

    public void setLabel(String label) {
        mTvLabel.setText(label);
    }

    public void setContent(String label) {
        mTvContent.setText(label);
    }

    public void setContentHint(String hint) {
        mTvContent.setHint(hint);
    }

    /**
     * The text is trimmed, so text that is only spaces or an unset value gives an empty string.
     */
    public String getContent() {
        return mTvContent.getText().toString().trim();
    }

    /**
     * The cast assumes the label's parent in the layout is a RelativeLayout. Setting the params
     * again makes the new width take effect on the next layout pass.
     */
    public void setLabelWidth(int width) {
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) mTvLabel.getLayoutParams();
        layoutParams.width = width;
        mTvLabel.setLayoutParams(layoutParams);
    }
}
