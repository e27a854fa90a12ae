package com.zenbevio.pay.sdk.task;

import android.content.Context;

import com.zenbevio.pay.sdk.model.BasicInfo;
import com.zenbevio.pay.sdk.model.PayRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server what it knows of the payer of this order (bound cards, the card paid with before, the check
 * a bound card's pay needs).
 */
public abstract class BasicInfoTask extends ServerTask {
    private final PayRequest payRequest;

    public BasicInfoTask(Context context, PayRequest payRequest, int msgId) {
        super(context, msgId, "basicinfo", payRequest.isTest);
        this.payRequest = payRequest;
    }

    @Override
    JSONObject request(String[] params) throws JSONException {
        JSONObject json = new JSONObject(payRequest.content.toString());
        json.put("agree_no", payRequest.agree_no == null ? "" : payRequest.agree_no);
        json.put("bank_no", payRequest.bank_no == null ? "" : payRequest.bank_no);
        return json;
    }

    @Override
    void onAnswer(JSONObject answer, String retCode, String retMsg) {
        if ("0000".equals(retCode)) {
            onSuccess(new BasicInfo(answer));
        } else {
            onFailure(answer, retCode, retMsg);
        }
    }

    /** The payer's info arrived (subclasses go on from here). */
    public void onSuccess(BasicInfo info) {
    }

    public abstract void onFailure(JSONObject jsonObject, String ret_code, String ret_msg);
}
