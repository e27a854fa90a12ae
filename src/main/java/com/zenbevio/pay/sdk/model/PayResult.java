package com.zenbevio.pay.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * How a payment ended, in the pay server's form: {"ret_code": ..., "ret_msg": ..., ...}. Its text is what the
 * merchant's handler receives.
 */
public class PayResult implements Serializable {
    private final String json;
    private final String ret_msg;

    /** json may use single quotes; it is kept as plain JSON text. */
    public PayResult(String json) {
        JSONObject object;
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            object = new JSONObject();
        }
        this.json = object.toString();
        this.ret_msg = object.optString("ret_msg");
    }

    public String getRet_msg() {
        return ret_msg;
    }

    @Override
    public String toString() {
        return json;
    }
}
