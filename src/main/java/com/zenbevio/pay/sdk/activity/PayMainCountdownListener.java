/*
 * Drives PayMain's SMS button during a countdown: it is disabled and shows the remaining seconds
 * while ticking, and is re-enabled with its label restored when done.
 */
package com.zenbevio.pay.sdk.activity;

import com.zenbevio.pay.sdk.util.CountdownListener;

/**
 * 倒计时反馈
 */
class PayMainCountdownListener implements CountdownListener {
    final PayMain payMain;

    PayMainCountdownListener(PayMain payMain) {
        this.payMain = payMain;
    }

    @Override
    public void onFinish() {
        payMain.smsButton.setEnabled(true);
        payMain.smsButton.setText("获取");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59999 ms shows 59, and anything under 1000 ms counts as
        // zero and takes the finish path early.
        int seconds = (int) (millisUntilFinished / 1000);
        if (seconds == 0) {
            onFinish();
        } else {
            payMain.smsButton.setEnabled(false);
            payMain.smsButton.setText(seconds + "秒");
        }
    }
}
