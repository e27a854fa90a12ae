/*
 * Single method that returns the cache root folder for a given Context.
 */
package com.qualerel.cache.path;

import android.content.Context;

import java.io.File;

/**
 * 缓存根目录
 */
public interface IPathGetter {
    File rootFile(Context context);
}
