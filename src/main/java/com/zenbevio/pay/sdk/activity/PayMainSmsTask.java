/*
 * Submits a card payment from PayMain and routes its three outcomes: when the server asks for
 * verification it starts timer 2 and opens PaySms for code entry, on success it stores the result
 * in PayInfo, and on failure it shows the server message as a toast.
 */
package com.zenbevio.pay.sdk.activity;

import android.content.Context;
import android.content.Intent;

import com.zenbevio.pay.sdk.model.BankCard;
import com.zenbevio.pay.sdk.model.PayInfo;
import com.zenbevio.pay.sdk.model.PayResult;
import com.zenbevio.pay.sdk.task.CardPayTask;
import com.zenbevio.pay.sdk.util.TimerManager;
import com.zenbevio.pay.sdk.util.ToastUtils;

/**
 * 绑卡支付的短信验证
 */
class PayMainSmsTask extends CardPayTask {
    private final BankCard card;
    final PayMain payMain;

    /**
     * Two cards are taken: mCard goes to the payment request, while card is the one handed to
     * PaySms.
     */
    PayMainSmsTask(PayMain payMain, Context context, PayInfo payInfo,
                   BankCard mCard, int msgId, BankCard card) {
        super(context, payInfo, mCard, msgId);
        this.payMain = payMain;
        this.card = card;
    }

    /**
     * 进入短信验证确认页
     */
    @Override
    public void onNeedVerify() {
        // The timer is started before PaySms opens, so its countdown is already running when that
        // screen appears.
        TimerManager.get(2).start();
        Intent intent = new Intent(payMain, PaySms.class);
        intent.putExtra("EXTRA_KEY_BANKCARD", card);
        payMain.startActivity(intent);
    }

    @Override
    public void onSuccess(PayResult result) {
        payInfo.setPayResult(result);
    }

    @Override
    public void onFailure(PayResult result) {
        ToastUtils.show(payMain, result.getRet_msg(), 0);
    }

}
