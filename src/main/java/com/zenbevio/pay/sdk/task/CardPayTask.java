package com.zenbevio.pay.sdk.task;

import android.content.Context;

import com.zenbevio.pay.sdk.model.BankCard;
import com.zenbevio.pay.sdk.model.PayInfo;
import com.zenbevio.pay.sdk.model.PayResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays the order with a card. params: the check mode (mod_passwd), the pay password, the SMS code, the CVV2.
 * The server answers "0000" paid, "8888" when it wants the SMS code it has just sent, anything else failed.
 */
public abstract class CardPayTask extends ServerTask {
    /** The server's answer that an SMS code was sent and is wanted. */
    static final String NEED_VERIFY = "8888";
    protected final PayInfo payInfo;
    private final BankCard card;

    public CardPayTask(Context context, PayInfo payInfo, BankCard card, int msgId) {
        super(context, msgId, "cardpay", payInfo.getPayRequest().isTest);
        this.payInfo = payInfo;
        this.card = card;
    }

    @Override
    JSONObject request(String[] params) throws JSONException {
        return payRequest(payInfo, card, params);
    }

    /** The order's content with the card and the four params. */
    static JSONObject payRequest(PayInfo payInfo, BankCard card, String[] params) throws JSONException {
        JSONObject json = new JSONObject(payInfo.getPayRequest().content.toString());
        json.put("agreementno", card.agreementno);
        json.put("card_no", card.card_no);
        json.put("bank_code", card.bank_code);
        json.put("bind_mob", card.bind_mob);
        json.put("acct_name", card.acct_name);
        json.put("id_type", card.id_type);
        json.put("id_no", card.id_no);
        json.put("vali_date", card.vali_date);
        json.put("mod_passwd", params[0]);
        json.put("pay_passwd", params[1]);
        json.put("verify_code", params[2]);
        json.put("cvv2", params[3].length() > 0 ? params[3] : card.cvv2);
        return json;
    }

    @Override
    void onAnswer(JSONObject answer, String retCode, String retMsg) {
        if ("0000".equals(retCode)) {
            onSuccess(new PayResult(answer.toString()));
        } else if (NEED_VERIFY.equals(retCode)) {
            onNeedVerify();
        } else {
            onFailure(new PayResult(answer.toString()));
        }
    }

    public abstract void onNeedVerify();

    public abstract void onSuccess(PayResult result);

    public abstract void onFailure(PayResult result);
}
