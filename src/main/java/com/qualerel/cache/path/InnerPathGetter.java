/*
 * Places the cache root in a TongCheng folder inside the app's private cache directory obtained
 * from Context.getDir.
 */
package com.qualerel.cache.path;

import android.content.Context;

import java.io.File;

public class InnerPathGetter implements IPathGetter {
    @Override
    public File rootFile(Context context) {
        File topDir = context.getDir("cache", Context.MODE_PRIVATE);
        return new File(topDir, "TongCheng");
    }
}
