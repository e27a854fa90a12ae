/*
 * Wraps an EditText as a phone number field. While the user types, the field shows the number in
 * groups split by spaces, and getText returns it without those spaces. Formatting is set up once
 * in the constructor by chaining a space filter and a grouping formatter on a TextAutoFormatter.
 * The remaining methods forward to the EditText.
 */
package com.qualerel.lib.serv.module.account.widget;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.qualerel.lib.serv.module.account.format.CharFilterFormatter;
import com.qualerel.lib.serv.module.account.format.DivisionFormatter;
import com.qualerel.lib.serv.module.account.format.TextAutoFormatter;

/**
 * 手机输入框快捷方式Api
 * <p/>
 * page 依赖：无
 */
public class MobileDivideEditText
{
    /**
     * Grouping pattern passed to DivisionFormatter; its separators are the same space as
     * PHONE_DIVIDE.
     */
    public static final String PHONE_PATTERN = "ddd dddd dddd";
    public static final char PHONE_DIVIDE = ' ';
    /**
     * Kept in a field so getText can reuse the same filter to strip the dividers.
     */
    private CharFilterFormatter mNoBlankFormatter;

    public EditText mEditText;

    public MobileDivideEditText(EditText editText)
    {
        mEditText = editText;
        initFormatter();
    }

    private void initFormatter()
    {
        mNoBlankFormatter = new CharFilterFormatter(new char[]{PHONE_DIVIDE});
        TextAutoFormatter autoFormatter = new TextAutoFormatter(mEditText);
        // The space filter is registered before the grouping formatter, and both are attached to
        // mEditText by auto().
        autoFormatter.addFormater(mNoBlankFormatter);
        autoFormatter.addFormater(new DivisionFormatter(PHONE_PATTERN));
        autoFormatter.auto();
    }

    public String getText()
    {
        // Runs the field's text through the space filter, so callers get the number without the
        // inserted dividers.
        return mNoBlankFormatter.format(mEditText.getText().toString());
    }

    public void setText(int resId)
    {
        mEditText.setText(resId);
    }

    public void setText(CharSequence text)
    {
        mEditText.setText(text);
    }

    public void addTextChangedListener(TextWatcher watcher)
    {
        mEditText.addTextChangedListener(watcher);
    }

    public void removeTextChangedListener(TextWatcher watcher)
    {
        mEditText.removeTextChangedListener(watcher);
    }

    public void setOnFocusChangeListener(View.OnFocusChangeListener listener)
    {
        mEditText.setOnFocusChangeListener(listener);
    }
}
