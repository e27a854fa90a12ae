/*
 * Restricts a text field to Latin letters and spaces, and asks for an upper-case keyboard.
 */
package com.qualerel.lib.serv.module.traveler.utils;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * 英文名的按键监听：只接受英文字母和空格（名可由多个词组成）
 */
public class GivenNameKeyListener extends NumberKeyListener {

    private static final char[] ACCEPTED = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ ".toCharArray();

    @Override
    protected char[] getAcceptedChars() {
        return ACCEPTED;
    }

    @Override
    public int getInputType() {
        // Capitals are only requested of the keyboard; lower case still passes the filter.
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
    }
}
