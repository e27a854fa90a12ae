/*
 * A login variant of the spaced phone field: it uses an auto-clearing EditText with a delete icon
 * and moves the cursor to the end when text is set.
 */
package com.qualerel.lib.serv.module.account.widget;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.ui.view.AutoClearEditText;

/**
 * 登录快捷方式Api
 * <p/>
 * page 依赖：无
 */
public class LoginMobileDivideEditText extends MobileDivideEditText
{
    private AutoClearEditText mEditText;

    public LoginMobileDivideEditText(AutoClearEditText editText)
    {
        super(editText);
        mEditText = editText;
        mEditText.setIcon(R.drawable.icon_password_delete);
    }

    /**
     * Only this overload moves the cursor; setText(int) still uses the parent's plain setText.
     */
    @Override
    public void setText(CharSequence text)
    {
        EditTextAutoSelection.setText(mEditText, text);
    }
}
