/*
 * Runs a card payment request from PayMain, passing the card and message id straight to
 * CardPayTask. Its only visible reaction is a toast with the server message on failure; success
 * and the verification-needed case leave the screen unchanged.
 */
package com.zenbevio.pay.sdk.activity;

import android.content.Context;

import com.zenbevio.pay.sdk.model.BankCard;
import com.zenbevio.pay.sdk.model.PayInfo;
import com.zenbevio.pay.sdk.model.PayResult;
import com.zenbevio.pay.sdk.task.CardPayTask;
import com.zenbevio.pay.sdk.util.ToastUtils;

/**
 * 请求验证码
 */
class PayMainRequestTask extends CardPayTask {
    final PayMain payMain;

    PayMainRequestTask(PayMain payMain, Context context, PayInfo payInfo,
                       BankCard card, int msgId) {
        super(context, payInfo, card, msgId);
        this.payMain = payMain;
    }

    @Override
    public void onNeedVerify() {

    }

    @Override
    public void onSuccess(PayResult result) {

    }

    @Override
    public void onFailure(PayResult result) {
        ToastUtils.show(payMain, result.getRet_msg(), 0);
    }
}
