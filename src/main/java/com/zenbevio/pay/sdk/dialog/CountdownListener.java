/*
 * Drives the resend button and hint text of an AuthCodeDialog from the resend timer: each tick
 * disables the button, shows the seconds value and shows the masked bound phone number, and
 * finishing re-enables the button.
 */
package com.zenbevio.pay.sdk.dialog;

import android.view.View;

import com.zenbevio.pay.sdk.util.TickListener;

import java.util.Locale;

class CountdownListener implements TickListener {
    final AuthCodeDialog dialog;

    CountdownListener(AuthCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFinish() {
        // Restores the resend label so the user can request a new code.
        dialog.resendButton.setText("重新发送");
        dialog.resendButton.setEnabled(true);
    }

    @Override
    public void onTick(long elapseTime) {
        dialog.resendButton.setEnabled(false);
        // Integer division truncates, so 59900 ms shows as 59.
        dialog.resendButton.setText(elapseTime / 1000
                + "秒可重发");

        dialog.hintText.setVisibility(View.VISIBLE);
        String phoneNum = dialog.bankCard.bind_mob;
        // Numbers of 11 or more characters keep the first three characters and everything from
        // index 7 onward, e.g. 12345678901 becomes 123****8901; shorter numbers are shown in full.
        if (phoneNum.length() >= 11) {
            phoneNum = phoneNum.substring(0, 3) + "****"
                    + phoneNum.substring(7);
        }
        // The hint's format is a string resource found by name, with the masked phone number as
        // its only argument.
        dialog.hintText.setText(String.format(
                Locale.getDefault(),
                dialog.context.getString(dialog.context.getResources().
                        getIdentifier("ll_agrnopay_sms_hint",
                                "string", dialog.context.getPackageName())), phoneNum));
    }
}
