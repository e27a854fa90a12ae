// Stand-in for Alibaba JAQ security SDK's SecuritySignature (the SDK can't be had here).
// sign(data, key) is lower-case hex HMAC-SHA256 of the UTF-8 data under the UTF-8 key.
package com.alibaba.wireless.security.jaq;

import android.content.Context;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SecuritySignature {

    public SecuritySignature(Context context) {
    }

    public String sign(String data, String key) throws JAQException {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] sig = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : sig) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new JAQException(e.getMessage());
        }
    }
}
