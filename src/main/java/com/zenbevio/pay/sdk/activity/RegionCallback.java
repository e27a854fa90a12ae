/*
 * Stores the year and month picked in the validity date picker on PayMain and shows them formatted
 * in validDateText, as BankRegionCallback does but bound to PayMain directly.
 */
package com.zenbevio.pay.sdk.activity;

import com.zenbevio.pay.sdk.dialog.DateSelectListener;
import com.zenbevio.pay.sdk.util.FormatUtils;

/**
 * 有效期选择回调
 */
class RegionCallback implements DateSelectListener {
	final PayMain payMain;

	RegionCallback(PayMain payMain) {
		this.payMain = payMain;
	}

	@Override
	public void onDateSelected(int year, int month) {
		payMain.selectedYear = year;
		payMain.selectedMonth = month;
		payMain.validDateText.setText(FormatUtils.formatDate(
				payMain.selectedMonth, payMain.selectedYear));
	}
}
