package com.zenbevio.pay.sdk.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What the server knows of the payer: the cards bound, the agreement paid with before at this bank, and how a
 * bound card's pay is checked (mod_passwd "1" password, "4" SMS code).
 */
public class BasicInfo {
    public String pre_card_agreeno;
    public String mod_passwd;
    public List<BankCard> bindcards = new ArrayList<BankCard>();

    public BasicInfo(JSONObject json) {
        pre_card_agreeno = json.optString("pre_card_agreeno");
        mod_passwd = json.optString("mod_passwd");
        JSONArray cards = json.optJSONArray("bindcards");
        for (int i = 0; cards != null && i < cards.length(); i++) {
            bindcards.add(new BankCard(cards.optJSONObject(i)));
        }
    }
}
