/*
 * Receives the year and month chosen in the picker opened by BankLookupWatcher, stores them on
 * PayMain and shows them formatted in the validity-date field.
 */
package com.zenbevio.pay.sdk.activity;

import com.zenbevio.pay.sdk.dialog.DateSelectListener;
import com.zenbevio.pay.sdk.util.FormatUtils;

/**
 * 日期选择回调
 */
class BankRegionCallback implements DateSelectListener {
    final BankLookupWatcher parent;

    BankRegionCallback(BankLookupWatcher parent) {
        this.parent = parent;
    }

    @Override
    public void onDateSelected(int year, int month) {
        // Stored first so the next time the picker opens it starts from this choice.
        parent.payMain.selectedYear = year;
        parent.payMain.selectedMonth = month;
        parent.payMain.validDateText.setText(FormatUtils.formatDate(
                parent.payMain.selectedMonth, parent.payMain.selectedYear));
    }
}
