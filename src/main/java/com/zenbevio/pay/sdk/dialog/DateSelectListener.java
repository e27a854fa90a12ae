/*
 * Receives the year and the 1-based month chosen in DateSelector.
 */
package com.zenbevio.pay.sdk.dialog;

public interface DateSelectListener {
    void onDateSelected(int year, int month);
}
