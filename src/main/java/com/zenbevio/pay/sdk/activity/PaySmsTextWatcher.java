/*
 * Re-checks PaySms's submit button state after each change to the SMS code field, so the button
 * follows the typed code.
 */
package com.zenbevio.pay.sdk.activity;

import android.text.Editable;

import com.zenbevio.pay.sdk.util.TextWatcherImpl;

/**
 * 短信验证码输入监听器
 */
class PaySmsTextWatcher extends TextWatcherImpl {
    final PaySms paySms;

    PaySmsTextWatcher(PaySms paySms) {
        this.paySms = paySms;
    }

    @Override
    public void afterTextChanged(Editable s) {
        paySms.refreshSubmitState();
    }
}
