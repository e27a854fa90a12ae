/*
 * A reusable form row built from an icon, a label and a text field, which it inflates into itself.
 * Its setters pass straight through to those child views, so callers set up the input rules and
 * read back the trimmed text.
 */
package com.qualerel.lib.serv.module.traveler.view.editor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

public class SimpleEditor extends RelativeLayout {

    private ImageView mIvIcon;
    private TextView mTvLabel;
    private EditText mEtContent;

    public SimpleEditor(Context context) {
        super(context);
        initView();
    }

    public SimpleEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SimpleEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Each constructor calls this, so the three child views are found right after the layout is
     * inflated into this view and are non-null for every setter.
     */
    private void initView() {
        inflate(getContext(), R.layout.traveler_simple_editor, this);
        // A minimum height keeps the row the same size when the icon is hidden or the text is
        // empty.
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.traveler_45dp));

        mIvIcon = (ImageView) findViewById(R.id.iv_icon);
        mTvLabel = (TextView) findViewById(R.id.tv_label);
        mEtContent = (EditText) findViewById(R.id.et_content);
    }

    public void setLabel(String label) {
        mTvLabel.setText(label);
    }

    public void setContent(String label) {
        mEtContent.setText(label);
    }

    /**
     * Whitespace is trimmed, so a field holding only spaces returns an empty string.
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
     * This replaces the current key listener, so it and setInputKeyListener override each other,
     * and the last call wins.
     */
    public void setInputLimit(String accepts) {
        mEtContent.setKeyListener(DigitsKeyListener.getInstance(accepts));
    }

    public void setInputMaxLength(int maxLength) {
        // setFilters replaces the whole filter array, so any filter added earlier is dropped and
        // only the length limit remains.
        mEtContent.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
    }

    public void setInputKeyListener(KeyListener keyListener) {
        mEtContent.setKeyListener(keyListener);
    }

    public void setInputEnabled(boolean isEnabled) {
        mEtContent.setEnabled(isEnabled);
    }

    /**
     * A transformation method changes only how the text is shown; getInputValue still returns the
     * text as it was typed.
     */
    public void setInputTransformationMethod(TransformationMethod transformationMethod) {
        mEtContent.setTransformationMethod(transformationMethod);
    }

    public void setInputOnClickListener(OnClickListener onClickListener) {
        mEtContent.setOnClickListener(onClickListener);
    }

    public void addInputTextChangedListener(TextWatcher watcher) {
        mEtContent.addTextChangedListener(watcher);
    }

    public void setIcon(int resId) {
        mIvIcon.setImageResource(resId);
    }

    public void setIcon(Drawable icon) {
        mIvIcon.setImageDrawable(icon);
    }

    /**
     * Takes View visibility constants, for example View.GONE to remove the icon from the layout.
     */
    public void setIconVisibility(int visibility) {
        mIvIcon.setVisibility(visibility);
    }

    public void setIconOnClickListener(OnClickListener onClickListener) {
        mIvIcon.setOnClickListener(onClickListener);
    }
}
