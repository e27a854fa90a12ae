/*
 * Re-evaluates whether PaySms's submit button should be enabled each time the watched check box is
 * ticked or cleared.
 */
package com.zenbevio.pay.sdk.activity;

import android.widget.CompoundButton;

/**
 * 勾选状态变化监听
 */
class PaySmsCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PaySms paySms;

    PaySmsCheckListener(PaySms paySms) {
        this.paySms = paySms;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        paySms.refreshSubmitState();
    }
}
