/*
 * Removes WebView storage by deleting two named databases and two directories under the app cache
 * directory. Each directory is emptied depth-first before it is deleted itself.
 */
package com.qualerel.lib.serv.utils;

import android.content.Context;

import java.io.File;

/**
 * 清除WebView缓存（数据库与缓存目录）
 */
public class DataCleanManager {

    public static void clearWebViewCache(Context context) {
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
        deleteFiles(new File(context.getCacheDir(), "webviewCache"));
        deleteFiles(new File(context.getCacheDir(), "org.chromium.android_webview"));
    }

    private static void deleteFiles(File file) {
        // listFiles gives null for plain files and missing paths, so those go straight to delete.
        // A file that cannot be deleted stays in place and no error is raised.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFiles(child);
            }
        }
        file.delete();
    }
}
