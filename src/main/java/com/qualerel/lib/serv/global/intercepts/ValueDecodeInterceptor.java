/*
 * URL-decodes, as UTF-8, the values of the keys listed comma-separated in this interceptor's
 * value. Each decoded value is written back under the same key, and the method always returns 0.
 */
package com.qualerel.lib.serv.global.intercepts;

import android.content.Context;
import android.text.TextUtils;

import com.qualerel.lib.serv.bridge.core.model.BridgeData;
import com.qualerel.lib.serv.bridge.interceptor.Interceptor;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Value值解码过滤器
 */
public class ValueDecodeInterceptor extends Interceptor {

	@Override
	public int intercept(Context context, BridgeData data) {
		String[] keys = mValue.split(",");
		for (String key : keys) {
			// Keys are not trimmed here, and empty or missing values are skipped.
			String val = data.get(key);
			if(!TextUtils.isEmpty(val)){
				try {
					// For example, "a%20b+c" becomes "a b c"; a malformed escape such as "%zz"
					// throws IllegalArgumentException and the original value is kept.
					val = URLDecoder.decode(val, "utf-8");
					if (val != null) {
						data.put(key, val);
					}
				} catch (UnsupportedEncodingException ignore) {
				} catch (IllegalArgumentException ignore) {
				}
			}
		}
		return 0;
	}

	@Override
	public boolean isValid() {
		return !TextUtils.isEmpty(mValue);
	}

}
