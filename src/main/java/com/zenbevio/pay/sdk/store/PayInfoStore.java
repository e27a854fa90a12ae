package com.zenbevio.pay.sdk.store;

import com.zenbevio.pay.sdk.model.PayInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The payments under way, by key: the pay screens get the key, not the PayInfo, in their intents.
 */
public class PayInfoStore {
    private static final Map<String, PayInfo> infos = new HashMap<String, PayInfo>();
    private static int lastKey;

    public static synchronized String put(PayInfo info) {
        String key = String.valueOf(++lastKey);
        infos.put(key, info);
        return key;
    }

    public static synchronized PayInfo get(String key) {
        return infos.get(key);
    }
}
