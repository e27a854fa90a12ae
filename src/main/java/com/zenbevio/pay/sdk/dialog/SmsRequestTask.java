/*
 * Requests a fresh SMS code through the PayRequestTask flow on behalf of AuthCodeDialog, showing
 * the server's message as a toast on failure and setting the dialog's paySucceeded flag on
 * success.
 */
package com.zenbevio.pay.sdk.dialog;

import android.content.Context;

import com.zenbevio.pay.sdk.model.BankCard;
import com.zenbevio.pay.sdk.model.PayInfo;
import com.zenbevio.pay.sdk.model.PayResult;
import com.zenbevio.pay.sdk.task.PayRequestTask;
import com.zenbevio.pay.sdk.util.ToastUtils;

/**
 * 获取验证码
 */
class SmsRequestTask extends PayRequestTask {
    final AuthCodeDialog outer;

    SmsRequestTask(AuthCodeDialog outer, Context context, PayInfo info, BankCard card, int retryCount) {
        super(context, info, card, retryCount);
        this.outer = outer;
    }

    /**
     * Nothing is shown while the request runs.
     */
    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestFailed(PayResult result) {
        // context comes from PayRequestTask, and the toast text is the failed result's ret_msg.
        ToastUtils.show(context, result.getRet_msg(), 0);
    }

    @Override
    public void onRequestSuccess(PayResult result) {
        outer.paySucceeded = true;
    }
}
