/*
 * Sends a querybank request that carries only bank_no, unlike the pay tasks, which copy the
 * order's content; ServerTask adds transcode and device_info. A "0000" answer becomes a BankItem,
 * and any other answer goes whole to onFailure.
 */
package com.zenbevio.pay.sdk.task;

import android.content.Context;

import com.zenbevio.pay.sdk.model.BankItem;
import com.zenbevio.pay.sdk.model.PayInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks up a bank by its number (params[0]).
 */
public abstract class QueryBankTask extends ServerTask {
    protected final PayInfo payInfo;

    public QueryBankTask(Context context, PayInfo payInfo, int msgId) {
        super(context, msgId, "querybank", payInfo.getPayRequest().isTest);
        this.payInfo = payInfo;
    }

    @Override
    JSONObject request(String[] params) throws JSONException {
        // params[0] must be given; an empty params array throws ArrayIndexOutOfBoundsException
        // here.
        return new JSONObject().put("bank_no", params[0]);
    }

    @Override
    void onAnswer(JSONObject answer, String retCode, String retMsg) {
        if ("0000".equals(retCode)) {
            BankItem item = new BankItem();
            // optString yields "" for a missing field, so neither BankItem field is left null.
            item.bank_code = answer.optString("bank_code");
            item.bank_name = answer.optString("bank_name");
            onSuccess(item);
        } else {
            onFailure(answer, retCode, retMsg);
        }
    }

    public abstract void onSuccess(BankItem result);

    public abstract void onFailure(JSONObject jsonObject, String ret_code, String ret_msg);
}
