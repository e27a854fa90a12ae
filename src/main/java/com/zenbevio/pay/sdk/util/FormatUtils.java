package com.zenbevio.pay.sdk.util;

import java.util.Locale;

public class FormatUtils {
    /** "MM/YY", as printed on a card: month 3 of 2027 gives "03/27". */
    public static String formatDate(int month, int year) {
        return String.format(Locale.US, "%02d/%02d", month, year % 100);
    }

    /**
     * Digits in groups of four with a blank between ("6222 0212 3456"), the cursor kept after the same digit.
     */
    public static void formatCardNumber(EditState state) {
        int digitsBefore = 0;
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < state.text.length(); i++) {
            char c = state.text.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
                if (i < state.selection) {
                    digitsBefore++;
                }
            }
        }
        StringBuilder out = new StringBuilder();
        int selection = 0;
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                out.append(' ');
            }
            out.append(digits.charAt(i));
            if (i + 1 == digitsBefore) {
                selection = out.length();
            }
        }
        state.text = out.toString();
        state.selection = selection;
    }
}
