/*
 * Password box whose right icon switches between masked and visible text. Each icon setter stores
 * its drawable and switches to that state at once, so whichever of setCipherIcon and setPlainIcon
 * is called last sets the starting state. Both icons need to be set before the first tap, because
 * each state change passes its drawable to setIcon.
 */
package com.qualerel.lib.serv.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;

/**
 * 密码可视编辑框
 */
public class AutoPwdEditText extends AutoNotifyEditText {
    private Drawable mCipherIconDrawable;
    private Drawable mPlainIconDrawable;

    public AutoPwdEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPwdEditText(Context context) {
        super(context);
    }

    public void setCipherIcon(int cipherIcon) {
        this.setCipherIcon(getResources().getDrawable(cipherIcon));
    }

    public void setPlainIcon(int plainIcon) {
        this.setPlainIcon(getResources().getDrawable(plainIcon));
    }

    public void setCipherIcon(Drawable cipherIconDrawable) {
        this.mCipherIconDrawable = cipherIconDrawable;
        // 直接开启密文展示
        setCipherState();
    }

    public void setPlainIcon(Drawable plainIconDrawable) {
        this.mPlainIconDrawable = plainIconDrawable;
        setPlainState();
    }

    public void setPlainState() {
        setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        setIcon(mPlainIconDrawable);
        showIcon();
    }

    public void setCipherState() {
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        setIcon(mCipherIconDrawable);
        showIcon();
    }

    @Override
    protected boolean precondition() {
        // Every tap on the icon counts, with no extra condition.
        return true;
    }

    @Override
    protected void notifyEvent() {
        // The method is read once before switching, so only one of the two checks below can match.
        // The current state is recognised by comparing with the shared singleton instances.
        TransformationMethod currTransformationMethod = getTransformationMethod();
        // 明文
        if (currTransformationMethod == HideReturnsTransformationMethod.getInstance()) {
            setCipherState();
        }
        // 暗文
        if (currTransformationMethod == PasswordTransformationMethod.getInstance()) {
            setPlainState();
        }
        // Puts the cursor back at the selection end recorded before the touch was handled.
        setSelection(getPreSelectionEnd());
    }
}
