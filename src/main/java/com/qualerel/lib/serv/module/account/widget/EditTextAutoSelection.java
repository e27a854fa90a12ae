/*
 * Sets an EditText's text from a string or a resource and then puts the cursor at the end.
 */
package com.qualerel.lib.serv.module.account.widget;

import android.widget.EditText;

/**
 * 用于简单封装文本设置，使光标移到最右边
 * <p/>
 * Module 依赖：无
 * <br>page 依赖：无
 */
public class EditTextAutoSelection
{
    public static void setText(EditText editText, CharSequence text)
    {
        editText.setText(text);
        // The length is read back after setText, so the cursor position matches the text the field
        // actually holds.
        editText.setSelection(editText.getText().length());
    }

    public static void setText(EditText editText, int resId)
    {
        editText.setText(resId);
        editText.setSelection(editText.getText().length());
    }
}
