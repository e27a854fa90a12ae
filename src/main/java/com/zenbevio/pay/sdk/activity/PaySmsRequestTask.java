/*
 * Asks the server for a new SMS code on behalf of PaySms; only failure has a visible effect, a
 * toast with the server message, while success and the verification-needed callback do nothing.
 */
package com.zenbevio.pay.sdk.activity;

import android.content.Context;

import com.zenbevio.pay.sdk.model.BankCard;
import com.zenbevio.pay.sdk.model.PayInfo;
import com.zenbevio.pay.sdk.model.PayResult;
import com.zenbevio.pay.sdk.task.CardPayTask;
import com.zenbevio.pay.sdk.util.ToastUtils;

/**
 * 获取短信验证码的任务
 */
class PaySmsRequestTask extends CardPayTask {
    final PaySms paySms;

    PaySmsRequestTask(PaySms paySms, Context context, PayInfo payInfo,
                      BankCard card, int msgId) {
        super(context, payInfo, card, msgId);
        this.paySms = paySms;
    }

    @Override
    public void onSuccess(PayResult result) {
    }

    @Override
    public void onNeedVerify() {
    }

    @Override
    public void onFailure(PayResult result) {
        ToastUtils.show(paySms, result.getRet_msg(), 0);
    }
}
