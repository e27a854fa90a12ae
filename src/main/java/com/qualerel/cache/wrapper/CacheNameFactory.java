/*
 * Builds a cache entry name from a URL and a save duration by putting a prefix and the duration in
 * front of the URL. The special durations -1 and -2 select the bare and forever forms. An empty
 * URL yields an empty name.
 */
package com.qualerel.cache.wrapper;

import android.text.TextUtils;

public class CacheNameFactory {
    public static final String PREFIX_NORMAL = "nor";
    public static final String PREFIX_LIMIT = "lim";
    public static final String PREFIX_FOREVER = "fer";

    public static final String CHAR_SPACING = "_";

    public String get(String url, long saveDuration) {
        String cacheName = "";
        if (!TextUtils.isEmpty(url)) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(getPrefix(saveDuration));
            if (saveDuration > 0) {
                buffer.append(saveDuration).append(CHAR_SPACING);
            }
            buffer.append(url);
            cacheName = buffer.toString();
        }
        return cacheName;
    }

    protected String getPrefix(long saveDuration) {
        String prefix;
        // Only the low 32 bits of the duration reach the switch. Examples with url a: -1 gives a,
        // -2 gives fer_a, 0 gives lim_a, and 60 gives lim_60_a, because the duration is appended
        // only when it is positive.
        switch ((int) saveDuration) {
            case -1:
                prefix = "";
                break;
            case -2:
                prefix = PREFIX_FOREVER + CHAR_SPACING;
                break;
            default:
                prefix = PREFIX_LIMIT + CHAR_SPACING;
                break;
        }
        return prefix;
    }
}
