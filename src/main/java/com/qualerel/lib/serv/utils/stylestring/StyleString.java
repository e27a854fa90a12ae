/*
 * A piece of text with an optional font size and colour, both given as resource ids and resolved
 * through the stored context only when toStyleString runs. An id of 0 means unset, so that style
 * is left off, and a null text becomes empty. StringFormatHelper.append takes these pieces.
 */
package com.qualerel.lib.serv.utils.stylestring;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * 一段带字号、颜色（资源id）的文字
 */
public class StyleString {

    private final Context context;
    private final String text;
    private int fontSizeRes;
    private int colorRes;

    public StyleString(Context context, String text) {
        this.context = context;
        this.text = text == null ? "" : text;
    }

    public StyleString setFontSize(int dimenRes) {
        this.fontSizeRes = dimenRes;
        return this;
    }

    public StyleString setForegroundColor(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public SpannableStringBuilder toStyleString() {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Both spans cover the whole text and are rebuilt on every call, so a later setter call
        // only affects results built after it.
        if (fontSizeRes != 0) {
            builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(fontSizeRes)),
                    0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (colorRes != 0) {
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)),
                    0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
