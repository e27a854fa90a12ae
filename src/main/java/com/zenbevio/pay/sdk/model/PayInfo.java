package com.zenbevio.pay.sdk.model;

import android.os.Handler;

import com.zenbevio.pay.sdk.activity.BaseActivity;

/**
 * One payment under way: the merchant's request, what the server told of the payer, and where its result goes
 * (the merchant's handler, message what). The first result ends the payment and closes the pay screens.
 */
public class PayInfo {
    private final PayRequest payRequest;
    private final Handler handler;
    private final int what;
    private BasicInfo basicInfo;
    private PayResult payResult;

    public PayInfo(PayRequest payRequest, Handler handler, int what) {
        this.payRequest = payRequest;
        this.handler = handler;
        this.what = what;
    }

    public PayRequest getPayRequest() {
        return payRequest;
    }

    public BasicInfo getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(BasicInfo basicInfo) {
        this.basicInfo = basicInfo;
    }

    public void setPayResult(PayResult result) {
        if (payResult != null) {
            return;
        }
        payResult = result;
        handler.sendMessage(handler.obtainMessage(what, result.toString()));
        BaseActivity.finishAll();
    }
}
