package com.zenbevio.pay.sdk.util;

/**
 * A text field's text with its cursor position, as FormatUtils rewrites them.
 */
public class EditState {
    public String text;
    public int selection;

    public EditState(String text, int selection) {
        this.text = text;
        this.selection = selection;
    }
}
