package com.zenbevio.pay.sdk.widget;

import java.util.Locale;

/**
 * The numbers min..max as a wheel's items, each shown through format ("%1$d年").
 */
public class NumericWheelAdapter {
    private final int min;
    private final int max;
    private final String format;

    public NumericWheelAdapter(int min, int max, String format) {
        this.min = min;
        this.max = max;
        this.format = format;
    }

    public int getItemsCount() {
        return max - min + 1;
    }

    public String getItem(int index) {
        return String.format(Locale.getDefault(), format, min + index);
    }
}
