/*
 * Builds the path of a "debug" folder, ending in a separator, under the cache's SD-card cache
 * path.
 */
package com.qualerel.android.debug;

import android.content.Context;

import com.qualerel.cache.Cache;

import java.io.File;

public class DebugUtil {
    public static String createDebugCacheDir(Context context) {
        return Cache.with(context).load().useSdcard().cachePath()
                + File.separator + "debug" + File.separator;
    }
}
