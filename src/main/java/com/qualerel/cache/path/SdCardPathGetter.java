/*
 * Returns one fixed cache root, a TongCheng folder under external storage, computed once when the
 * class loads and ignoring the given Context.
 */
package com.qualerel.cache.path;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class SdCardPathGetter implements IPathGetter {
    @SuppressWarnings("Range")
    public static final File ROOT_DIRECTORY
            = new File(Environment.getExternalStorageDirectory(), "TongCheng");

    @Override
    public File rootFile(Context context) {
        return ROOT_DIRECTORY;
    }
}
