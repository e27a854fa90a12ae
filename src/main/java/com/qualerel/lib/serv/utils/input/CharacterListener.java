/*
 * Key listener that lets only ASCII letters into a field, so digits, spaces and symbols are
 * dropped, and asks the soft keyboard for a text layout with capitals.
 */
package com.qualerel.lib.serv.utils.input;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * 只接受英文字母的按键监听
 */
public class CharacterListener extends NumberKeyListener {

    private static final char[] ACCEPTED = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getAcceptedChars() {
        return ACCEPTED;
    }

    @Override
    public int getInputType() {
        // TYPE_TEXT_FLAG_CAP_CHARACTERS is only a hint to the keyboard; lowercase letters are
        // still accepted.
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
    }
}
