/*
 * Sends the cardpay request for a card with the given params and maps the answer to two outcomes:
 * "8888" goes to onRequestSuccess and every other code to onRequestFailed. It passes msgId 0 and
 * replaces onPreExecute without calling super, so no progress dialog is shown and onRequestStart
 * runs instead.
 */
package com.zenbevio.pay.sdk.task;

import android.content.Context;

import com.zenbevio.pay.sdk.model.BankCard;
import com.zenbevio.pay.sdk.model.PayInfo;
import com.zenbevio.pay.sdk.model.PayResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server to send the card's SMS code again: the pay request without a code, which the server answers
 * "8888" (code sent). A network failure (ret_code 99999x) is tried again up to retryCount times.
 */
public abstract class PayRequestTask extends ServerTask {
    private final PayInfo payInfo;
    private final BankCard card;
    private final int retryCount;

    public PayRequestTask(Context context, PayInfo payInfo, BankCard card, int retryCount) {
        super(context, 0, "cardpay", payInfo.getPayRequest().isTest);
        this.payInfo = payInfo;
        this.card = card;
        this.retryCount = retryCount;
    }

    @Override
    JSONObject request(String[] params) throws JSONException {
        return CardPayTask.payRequest(payInfo, card, params);
    }

    @Override
    protected void onPreExecute() {
        onRequestStart();
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        JSONObject answer = super.doInBackground(params);
        // The first post always runs. With retryCount 2 and answers "999991" then "999992", at
        // most three posts are made; a code not starting with 99999 stops the loop at once.
        for (int i = 0; i < retryCount && answer.optString("ret_code").startsWith("99999"); i++) {
            answer = super.doInBackground(params);
        }
        return answer;
    }

    @Override
    void onAnswer(JSONObject answer, String retCode, String retMsg) {
        // Only "8888" counts as success here; any other code, "0000" included, goes to
        // onRequestFailed.
        if (CardPayTask.NEED_VERIFY.equals(retCode)) {
            onRequestSuccess(new PayResult(answer.toString()));
        } else {
            onRequestFailed(new PayResult(answer.toString()));
        }
    }

    public abstract void onRequestStart();

    public abstract void onRequestFailed(PayResult result);

    public abstract void onRequestSuccess(PayResult result);
}
