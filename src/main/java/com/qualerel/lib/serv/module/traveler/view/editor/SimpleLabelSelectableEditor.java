/*
 * A form row with an icon, a clickable label and a text field, inflated from its own layout. It
 * only has a Context constructor, so it is built in code, and its setters pass through to the
 * child views the same way SimpleEditor's do.
 */
package com.qualerel.lib.serv.module.traveler.view.editor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

public class SimpleLabelSelectableEditor extends RelativeLayout {
    private ImageView mIvIcon;
    private TextView mTvLabel;
    private EditText mEtContent;

    public SimpleLabelSelectableEditor(Context context) {
        super(context);
        init();
    }

    /**
     * Inflation has to come before the findViewById calls, or the three fields stay null and every
     * setter fails.
     */
    private void init() {
        inflate(getContext(), R.layout.traveler_label_selectable_editor, this);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.traveler_45dp));

        mIvIcon = (ImageView) findViewById(R.id.iv_icon);
        mTvLabel = (TextView) findViewById(R.id.tv_label);
        mEtContent = (EditText) findViewById(R.id.et_content);
    }

    public void setLabel(String label) {
        mTvLabel.setText(label);
    }

    /**
     * Lets the label act as a selector, for example to pick which kind of value the field below
     * holds.
     */
    public void setLabelOnClickListener(OnClickListener onClickListener) {
        mTvLabel.setOnClickListener(onClickListener);
    }

    public void setContent(String label) {
        mEtContent.setText(label);
    }

    /**
     * The text is trimmed, so input that is only spaces reads as empty.
     */
    public String getInputValue() {
        return mEtContent.getText().toString().trim();
    }

    public void setInputHint(String hint) {
        mEtContent.setHint(hint);
    }

    public void setInputType(int type) {
        mEtContent.setInputType(type);
    }

    /**
     * This swaps in a new key listener, which limits typing to the characters given in accepts.
     */
    public void setInputLimit(String accepts) {
        mEtContent.setKeyListener(DigitsKeyListener.getInstance(accepts));
    }

    public void setInputMaxLength(int maxLength) {
        mEtContent.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * This installs an empty filter array, so every filter is removed, not just the length limit
     * set by setInputMaxLength.
     */
    public void cancelInputMaxLengthLimit() {
        mEtContent.setFilters(new InputFilter[] {});
    }

    public void setInputEnabled(boolean isEnabled) {
        mEtContent.setEnabled(isEnabled);
    }

    public void setInputOnClickListener(OnClickListener onClickListener) {
        mEtContent.setOnClickListener(onClickListener);
    }

    public void setIcon(int resId) {
        mIvIcon.setImageResource(resId);
    }

    public void setIcon(Drawable icon) {
        mIvIcon.setImageDrawable(icon);
    }

    public void setIconVisibility(int visibility) {
        mIvIcon.setVisibility(visibility);
    }

    public void setIconOnClickListener(OnClickListener onClickListener) {
        mIvIcon.setOnClickListener(onClickListener);
    }
}
