/*
 * Stops a bridge jump when the bridge data lacks any key named in this interceptor's
 * comma-separated value. It returns -1 on the first missing key and 0 when every key is present.
 */
package com.qualerel.lib.serv.global.intercepts;

import android.content.Context;
import android.text.TextUtils;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.core.model.BridgeData;
import com.qualerel.lib.serv.bridge.interceptor.Interceptor;

/**
 * 检查bridge参数的key是否存在
 */
public class KeyCheckInterceptor extends Interceptor {

    @Override
    public int intercept(Context context, BridgeData data) {
        // Keys are trimmed before lookup, so "id, name" checks "id" and then "name"; the log line
        // shows the key before trimming.
        String[] keys = mValue.split(",");
        int count = 0;
        for (String key : keys) {
            if (!data.exists(key.trim())) {
                LogCat.e(URLBridge.TAG, "url数据中缺少  " + key + " 跳转终止！");
                count = -1;
                break;
            }
        }
        return count;
    }

    @Override
    public boolean isValid() {
        // Reports the interceptor invalid when no key list is configured.
        return !TextUtils.isEmpty(mValue);
    }

}
