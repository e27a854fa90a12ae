/*
 * Reads the nested "countDown" object of the given JSON, with enabled defaulting to 0 when absent.
 */
package com.qualerel.lib.serv.module.webapp.entity.pay.params;

import java.io.Serializable;

import org.json.JSONObject;

public class CountDown implements Serializable {

    public int enabled;
    public String serverTime;
    public String expiryTime;

    public CountDown(JSONObject jsonObject) {
        JSONObject countDown=jsonObject.optJSONObject("countDown");
        enabled=countDown.optInt("enabled",0);
        // optString yields an empty string when the key is missing.
        serverTime = countDown.optString("serverTime");
        expiryTime = countDown.optString("expiryTime");
    }
}
