/*
 * Maps wheel index i to the number minValue + i as text, with maxValue - minValue + 1 items. For 1
 * to 12 that gives 12 items, and index 0 shows "1".
 */
package com.qualerel.lib.serv.ui.view.wheelcascade.adapters;

import android.content.Context;

/**
 * Wheel adapter for the whole numbers from minValue to maxValue.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence getItemText(int index) {
        return String.valueOf(minValue + index);
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }
}
