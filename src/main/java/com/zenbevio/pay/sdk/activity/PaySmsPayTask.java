/*
 * Submits the SMS-verified card payment from PaySms: success stores the result in PayInfo, failure
 * opens the PayFail screen with the result, and a further verification request has no effect.
 */
package com.zenbevio.pay.sdk.activity;

import android.content.Context;
import android.content.Intent;

import com.zenbevio.pay.sdk.model.BankCard;
import com.zenbevio.pay.sdk.model.PayInfo;
import com.zenbevio.pay.sdk.model.PayResult;
import com.zenbevio.pay.sdk.task.CardPayTask;

/**
 * 短信支付
 */
class PaySmsPayTask extends CardPayTask {
    final PaySms paySms;

    PaySmsPayTask(PaySms paySms, Context context, PayInfo payInfo,
                  BankCard card, int msgId) {
        super(context, payInfo, card, msgId);
        this.paySms = paySms;
    }

    @Override
    public void onNeedVerify() {
    }

    @Override
    public void onSuccess(PayResult result) {
        payInfo.setPayResult(result);
    }

    @Override
    public void onFailure(PayResult result) {
        Intent intent = new Intent(paySms, PayFail.class);
        intent.putExtra("EXTRA_KAY_PAYRESULT", result);
        // PaySms stays open underneath PayFail, unlike Plugin's tasks, which finish Plugin before
        // opening it.
        paySms.startActivity(intent);
    }
}
