package com.qualerel.lib.serv.module.payment.lianlianutil;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.zenbevio.pay.sdk.activity.BaseActivity;
import com.zenbevio.pay.sdk.activity.Plugin;
import com.zenbevio.pay.sdk.model.PayInfo;
import com.zenbevio.pay.sdk.model.PayRequest;
import com.zenbevio.pay.sdk.store.PayInfoStore;

import org.json.JSONObject;

/**
 * Starts the Lianlian pay SDK on an order: the content (the JSON the server signed for this pay) becomes the
 * SDK's pay request, with the bank of the card (bank_code) as the bank to pay at; the SDK's result reaches
 * handler as a String in a message of this what.
 */
public class MobileSecurePayerLianlian {

    public void pay(String content, Handler handler, int what, Activity activity, boolean isTest) {
        JSONObject json = BaseHelperLianlian.string2JSON(content);
        PayRequest request = new PayRequest(json, isTest);
        request.bank_no = json.optString("bank_code");
        String key = PayInfoStore.put(new PayInfo(request, handler, what));
        activity.startActivity(new Intent(activity, Plugin.class).putExtra(BaseActivity.EXTRA_KEY_PAYINFO, key));
    }
}
