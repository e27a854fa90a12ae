/*
 * Opens the month-and-year picker for PayMain once the watched field holds exactly three
 * characters, seeding it with PayMain's current selection and storing the choice through
 * BankRegionCallback.
 */
package com.zenbevio.pay.sdk.activity;

import android.text.Editable;

import com.zenbevio.pay.sdk.dialog.DateSelector;
import com.zenbevio.pay.sdk.util.TextWatcherImpl;

/**
 * 输入满3位时弹出日期选择
 */
class BankLookupWatcher extends TextWatcherImpl {
    final PayMain payMain;

    BankLookupWatcher(PayMain payMain) {
        this.payMain = payMain;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 3) {
            DateSelector.show(payMain, payMain.selectedYear,
                    payMain.selectedMonth, new BankRegionCallback(this));
        }
    }
}
