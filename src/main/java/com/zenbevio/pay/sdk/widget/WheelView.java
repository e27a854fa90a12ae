package com.zenbevio.pay.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A wheel of an adapter's items, turned by a swipe; its current item is an index into the adapter. Built on the
 * platform's NumberPicker, whose wheel shows three items.
 */
public class WheelView extends NumberPicker {
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    /** The platform wheel always shows three items, the count the pay dialogs ask for. */
    public void setVisibleItems(int count) {
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        String[] labels = new String[adapter.getItemsCount()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = adapter.getItem(i);
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        setWrapSelectorWheel(false);
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public int getCurrentItem() {
        return getValue();
    }
}
