/*
 * Turns the wheel positions of the date dialog into a year and a month when OK is pressed, reports
 * them to the DateSelectListener, then closes the PayDialog.
 */
package com.zenbevio.pay.sdk.dialog;

import com.zenbevio.pay.sdk.widget.WheelView;

class DateConfirmListener implements ConfirmCallback {
    private final DateSelectListener callback;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final PayDialog dialog;

    DateConfirmListener(
            DateSelectListener callback,
            WheelView yearWheel, WheelView monthWheel, PayDialog dialog) {
        this.callback = callback;
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        // The year is the wheel index added to DateSelector.startYear as the latest show call set
        // it; month indexes are zero-based, so index 0 gives month 1.
        callback.onDateSelected(DateSelector.startYear + yearWheel.getCurrentItem(),
                monthWheel.getCurrentItem() + 1);
        dialog.dismiss();
    }
}
