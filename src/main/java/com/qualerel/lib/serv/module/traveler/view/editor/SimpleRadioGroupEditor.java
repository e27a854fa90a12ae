/*
 * A horizontal row holding a label and a two-button radio group. Selection goes in and out as an
 * index: 0 for the first button, 1 for the second, and -1 for none.
 */
package com.qualerel.lib.serv.module.traveler.view.editor;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

public class SimpleRadioGroupEditor extends LinearLayout{
    private TextView mTvLabel;
    private RadioGroup mRadioGroup;
    private RadioButton mRadioButton1;
    private RadioButton mRadioButton2;

    public SimpleRadioGroupEditor(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The orientation is set before inflation so the inflated label and group are laid out
        // side by side.
        setOrientation(HORIZONTAL);
        inflate(getContext(), R.layout.traveler_radio_group_editor, this);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.traveler_45dp));

        mTvLabel = (TextView) findViewById(R.id.tv_label);
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_select);
        mRadioButton1 = (RadioButton) findViewById(R.id.rb_button_1);
        mRadioButton2 = (RadioButton) findViewById(R.id.rb_button_2);
    }

    public void setLabel(String label) {
        mTvLabel.setText(label);
    }

    public void setRadioButton1(String button1) {
        mRadioButton1.setText(button1);
    }

    public void setRadioButton2(String button2) {
        mRadioButton2.setText(button2);
    }

    /**
     * Only 0 and 1 are mapped; any other index is ignored, and the current selection stays as it
     * is.
     */
    public void setChecked(int selIndex) {
        if (selIndex == 0) {
            mRadioGroup.check(R.id.rb_button_1);
        } else if (selIndex == 1) {
            mRadioGroup.check(R.id.rb_button_2);
        }
    }

    /**
     * Turns the checked button id back into an index; a group with nothing checked reports an id
     * that matches neither button, so this returns -1.
     */
    public int getSelectIndex() {
        int checkedRadioButtonId = mRadioGroup.getCheckedRadioButtonId();

        if (checkedRadioButtonId == R.id.rb_button_1) {
            return 0;
        } else if(checkedRadioButtonId == R.id.rb_button_2) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * This replaces any listener set earlier, because the group keeps only one.
     */
    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
        mRadioGroup.setOnCheckedChangeListener(listener);
    }
}
