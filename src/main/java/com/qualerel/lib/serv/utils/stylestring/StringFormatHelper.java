/*
 * Builds styled text in two ways. Built from a whole text and a sub text, it finds the first
 * occurrence of the sub text, and buildColor or buildSize lay a span over that range. Built empty,
 * append adds plain or StyleString pieces one after another. getResult and build both return the
 * same live builder, so later calls still change it. Resources come from the application
 * singleton, and formatColorStyle colours consecutive pieces in one pass.
 */
package com.qualerel.lib.serv.utils.stylestring;

import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.qualerel.diary.TongChengDiaryApplication;

/**
 * 文字样式拼接：整段文字中的一段（第一次出现处）着色/改字号，或依次拼接多段样式文字
 */
public class StringFormatHelper {

    private final SpannableStringBuilder result;
    private int start;
    /**
     * End is exclusive: the whole text "Total 42 yuan" with sub text "42" gives start 6 and end 8.
     */
    private int end;

    public StringFormatHelper() {
        result = new SpannableStringBuilder();
    }

    public StringFormatHelper(String wholeText, String subText) {
        result = new SpannableStringBuilder(wholeText == null ? "" : wholeText);
        // A null or absent sub text leaves start at -1, and buildColor and buildSize then change
        // nothing.
        start = subText == null ? -1 : result.toString().indexOf(subText);
        end = start < 0 ? -1 : start + subText.length();
    }

    private static Resources res() {
        return TongChengDiaryApplication.getInstance().getResources();
    }

    /**
     * A color resource id; a value that is no resource (for example Color.TRANSPARENT) is used as the color.
     */
    private static int color(int colorId) {
        try {
            return res().getColor(colorId);
        } catch (Resources.NotFoundException e) {
            return colorId;
        }
    }

    public StringFormatHelper buildColor(int colorId) {
        if (start >= 0) {
            // Exclusive at both ends, so text later inserted at either edge of the range does not
            // take the colour.
            result.setSpan(new ForegroundColorSpan(color(colorId)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public StringFormatHelper buildSize(int dimenId) {
        if (start >= 0) {
            result.setSpan(new AbsoluteSizeSpan(res().getDimensionPixelSize(dimenId)), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpannableStringBuilder getResult() {
        return result;
    }

    public StringFormatHelper append(String text) {
        if (text != null) {
            result.append(text);
        }
        return this;
    }

    public StringFormatHelper append(StyleString styleString) {
        // The piece's own spans come along with it, shifted to the place where it lands in the
        // result.
        result.append(styleString.toStyleString());
        return this;
    }

    public SpannableStringBuilder build() {
        return result;
    }

    public static CharSequence formatString(String wholeText, String subText, int colorId) {
        return new StringFormatHelper(wholeText, subText).buildColor(colorId).getResult();
    }

    /**
     * Joins the texts, each in the color resource of the same index.
     */
    public static CharSequence formatColorStyle(String[] texts, int[] colorIds) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // texts and colorIds are read by the same index, so colorIds must be at least as long as
        // texts; for {"a", "bc"} the spans cover [0,1) and [1,3).
        for (int i = 0; i < texts.length; i++) {
            int from = builder.length();
            builder.append(texts[i]);
            builder.setSpan(new ForegroundColorSpan(color(colorIds[i])), from, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
