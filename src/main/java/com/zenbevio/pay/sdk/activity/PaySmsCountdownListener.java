/*
 * Updates PaySms during the SMS resend countdown: while ticking, the send button is disabled with
 * a seconds-left label and a hint names the masked bound phone; on finish the button is re-enabled
 * and the hint hidden.
 */
package com.zenbevio.pay.sdk.activity;

import android.view.View;

import com.zenbevio.pay.sdk.util.CountdownListener;

import java.util.Locale;

/**
 * 倒计时监听
 */
class PaySmsCountdownListener implements CountdownListener {
    final PaySms paySms;

    PaySmsCountdownListener(PaySms paySms) {
        this.paySms = paySms;
    }

    @Override
    public void onFinish() {
        paySms.smsButton.setEnabled(true);
        paySms.smsButton.setText(paySms.getString(paySms
                .getStringId("ll_pay_sms_get")));
        paySms.smsHintText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        paySms.smsButton.setEnabled(false);
        // Seconds come from integer division, so 4500 ms shows 4.
        paySms.smsButton.setText(millisUntilFinished / 1000
                + "秒可重发");
        paySms.smsHintText.setVisibility(View.VISIBLE);
        String phone = paySms.bankCard.bind_mob;
        // Numbers of at least 11 characters keep the first three characters and everything from
        // index 7, so 12345678901 becomes 123****8901; shorter numbers appear unmasked.
        if (phone.length() >= 11) {
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
        }
        paySms.smsHintText.setText(String.format(
                Locale.getDefault(),
                paySms.getString(paySms.getStringId("ll_sms_hint")),
                phone));
    }
}
