/*
 * Builds a signed copy of a JSON request. Every key is copied unchanged, the plain values form the
 * MD5 text, and the copy gains sign_type and sign.
 */
package com.zenbevio.pay.sdk.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Signs a request for the pay server: its plain values as "k1=v1&k2=v2..." sorted by key, then "&key=" and the
 * merchant's MD5 key, hashed with MD5 into "sign" (sign_type "MD5").
 */
public class RequestEncryptor {
    public static JSONObject encrypt(JSONObject json, String md5key) {
        List<String> keys = new ArrayList<String>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        // Sorting the keys fixes the order of the text, so {b:2,a:1} signs "a=1&b=2&key=" followed
        // by the merchant key.
        Collections.sort(keys);
        StringBuilder text = new StringBuilder();
        JSONObject signed = new JSONObject();
        try {
            for (String key : keys) {
                Object value = json.get(key);
                signed.put(key, value);
                // Nested objects, an existing sign and empty values are copied but left out of the
                // signed text.
                if (!(value instanceof JSONObject) && !"sign".equals(key) && value.toString().length() > 0) {
                    text.append(text.length() > 0 ? "&" : "").append(key).append('=').append(value);
                }
            }
            signed.put("sign_type", "MD5");
            // This put overwrites any sign copied from the input.
            signed.put("sign", md5(text + "&key=" + md5key));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return signed;
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // Masking each byte to 0..255 gives two lowercase hex digits per byte, 32 in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
