package com.zenbevio.pay.sdk.model;

import org.json.JSONObject;

/**
 * The merchant's pay order: its content as given, the agreement (bound card) to pay with or the bank to pay at,
 * and whether it goes to the test server.
 */
public class PayRequest {
    public String agree_no;
    public String bank_no;
    public final JSONObject content;
    public final boolean isTest;

    public PayRequest(JSONObject content, boolean isTest) {
        this.content = content;
        this.isTest = isTest;
    }
}
