/*
 * Subclasses map a storage-type code to a root-path getter, and checkSDcard reports whether
 * external storage is in the mounted, writable state.
 */
package com.qualerel.cache.wrapper;

import android.os.Environment;

import com.qualerel.cache.path.IPathGetter;

/**
 * 按存储类型给出根目录的获取方式
 */
public abstract class CachePathFactory<T extends IPathGetter> {

    public abstract T get(int pathType);

    /**
     * Whether external storage is mounted and writable.
     */
    public static boolean checkSDcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
