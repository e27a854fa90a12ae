/*
 * Displays lowercase ASCII letters as uppercase in a text field while the stored text is left
 * unchanged. Each character of getOriginal is shown as the character at the same index of
 * getReplacement, so both arrays must keep the same order and length.
 */
package com.qualerel.lib.serv.utils.input;

import android.text.method.ReplacementTransformationMethod;

/**
 * 输入框中的小写字母显示为大写
 */
public class AllCapTransformationMethod extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
