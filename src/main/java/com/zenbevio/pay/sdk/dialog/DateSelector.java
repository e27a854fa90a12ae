/*
 * Builds and shows a year and month picker inside a PayDialog using two wheel views. The year
 * wheel runs from the current year, but never below 2015, up to 2045, and the month wheel runs 1
 * to 12. The static startYear set here is read back by DateConfirmListener to turn the selected
 * index into a year, which is passed to the caller's DateSelectListener.
 */
package com.zenbevio.pay.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenbevio.pay.sdk.widget.NumericWheelAdapter;
import com.zenbevio.pay.sdk.widget.WheelView;

import java.util.Calendar;

public class DateSelector {
    /**
     * Shared with DateConfirmListener and overwritten on every show call.
     */
    static int startYear = 2015;

    public static Dialog show(
            Context context, int defaultYear, int defaultMonth,
            final DateSelectListener callback) {
        final PayDialog dialog = new PayDialog(context);
        View contentView = LayoutInflater.from(context).inflate(
                context.getResources().getIdentifier("ll_pay_date_select2", "layout", context.getPackageName()),
                null);
        // If the device clock gives a year before 2015, 2015 is used as the first wheel entry.
        startYear = Calendar.getInstance().get(Calendar.YEAR);
        if (startYear < 2015) {
            startYear = 2015;
        }
        final WheelView yearWheel = (WheelView) contentView.findViewById(
                context.getResources().getIdentifier("ll_pay_year", "id", context.getPackageName()));
        yearWheel.setVisibleItems(3);
        final WheelView monthWheel = (WheelView) contentView.findViewById(
                context.getResources().getIdentifier("ll_pay_month", "id", context.getPackageName()));
        monthWheel.setVisibleItems(3);
        NumericWheelAdapter yeadrAdapter = new NumericWheelAdapter(startYear, 2045, "%1$d年");
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(1, 12, "%1$d月");
        yearWheel.setAdapter(yeadrAdapter);
        monthWheel.setAdapter(monthAdapter);
        // Defaults become zero-based wheel indexes: a defaultYear two above startYear selects
        // index 2, and defaultMonth 5 selects index 4.
        yearWheel.setCurrentItem(defaultYear - startYear);
        monthWheel.setCurrentItem(defaultMonth - 1);
        dialog.setListener(new DateConfirmListener(
                callback, yearWheel, monthWheel, dialog));
        // Passes a string resource id, which setTitleText hands to TextView.setText.
        dialog.setTitleText(context.getResources().getIdentifier("ll_pay_date_select", "string", context.getPackageName()));
        dialog.addBodyView(contentView);
        // The dialog is already showing when returned, so callers only keep it to dismiss it.
        dialog.show();
        return dialog;
    }
}
