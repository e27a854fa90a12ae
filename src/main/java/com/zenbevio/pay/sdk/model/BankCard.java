package com.zenbevio.pay.sdk.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A card to pay with: a bound one (agreementno) or one the user enters (number, holder, id, expiry, CVV2), and
 * the mobile number its SMS codes go to.
 */
public class BankCard implements Serializable {
    public String agreementno;
    public String card_no;
    public String bank_code;
    public String bind_mob;
    public String acct_name;
    public String id_type;
    public String id_no;
    public String vali_date;
    public String cvv2;

    public BankCard() {
    }

    /** A bound card as the server lists it. */
    public BankCard(JSONObject json) {
        agreementno = json.optString("agreementno");
        card_no = json.optString("card_no");
        bank_code = json.optString("bank_code");
        bind_mob = json.optString("bind_mob");
    }
}
