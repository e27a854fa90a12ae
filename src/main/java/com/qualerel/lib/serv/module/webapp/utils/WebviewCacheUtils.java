/*
 * Deletes the WebView's cached databases and cache folders from internal storage, and from the
 * app's external directories when external storage is mounted, using the application instance as
 * Context. clearWebViewCache runs clearCache on a thread named "clear-webview-cache" and discards
 * any exception; a direct call to clearCache runs on the caller's thread. deleteFile walks
 * directories recursively and removes files only. It skips every entry named "webapp" at any
 * depth, so that folder and its contents survive.
 */
package com.qualerel.lib.serv.module.webapp.utils;

import android.content.Context;
import android.os.Environment;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.diary.TongChengDiaryApplication;

import java.io.File;

public class WebviewCacheUtils {
    private static String TAG = "wrn clear webview cache";

    public static void clearWebViewCache() {
        // The work is file I/O, so it runs off the calling thread, and failures are dropped so the
        // thread ends quietly.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    clearCache();
                } catch (Exception ex) {

                }
            }
        }, "clear-webview-cache").start();
    }

    public static void clearCache() {
        Context mContext = TongChengDiaryApplication.getInstance();
        // 删除缓存的db数据
        try {
            // deleteDatabase returns false when the database does not exist, so the logged flags
            // show which of the two databases were present.
            boolean bDelWebview = mContext.deleteDatabase("webview.db");
            boolean bDelWebviewCache = mContext.deleteDatabase("webviewCache.db");
            LogCat.i(TAG, "del webview:" + bDelWebview + " webviewCache:" + bDelWebviewCache);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // 删除/data/data/package/files/webcache下的文件
        File appCacheDir = new File(mContext.getFilesDir().getAbsolutePath() + "/webcache");
        // 删除/data/data/package/cache/ webviewCache下的文件
        File webviewCacheDir = new File(mContext.getCacheDir().getAbsolutePath() + "/webviewCache");
        // 删除/data/data/package/cache/webviewCacheChromium下的文件
        File webviewCacheChromiumDir = new File(mContext.getCacheDir().getAbsolutePath() + "/webviewCacheChromium");

        LogCat.e(TAG, "appCacheDir path:" + appCacheDir.getAbsolutePath());
        LogCat.e(TAG, "webviewCacheDir path:" + webviewCacheDir.getAbsolutePath());
        LogCat.e(TAG, "webviewCacheChromiumDir path:" + webviewCacheChromiumDir.getAbsolutePath());

        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }

        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }

        if (webviewCacheChromiumDir.exists()) {
            deleteFile(webviewCacheChromiumDir);
        }
        // 删除/sdcard/Android/data/package/files/下的文件
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//sd卡已经挂载上
            // This is the whole external files directory, not a webcache subfolder, so everything
            // in it except entries named "webapp" is removed.
            File appCacheDir_2 = new File(mContext.getExternalFilesDir(null).getAbsolutePath());
            File webviewCacheDir_2 = new File(mContext.getExternalCacheDir().getAbsolutePath() + "/webviewCache");
            File webviewCacheChromiumDir_2 = new File(mContext.getExternalCacheDir().getAbsolutePath() + "/webviewCacheChromium");

            LogCat.e(TAG, "appCacheDir path:" + appCacheDir_2.getAbsolutePath());
            LogCat.e(TAG, "webviewCacheDir path:" + webviewCacheDir_2.getAbsolutePath());
            LogCat.e(TAG, "webviewCacheChromiumDir path:" + webviewCacheChromiumDir_2.getAbsolutePath());

            if (webviewCacheDir_2.exists()) {
                deleteFile(webviewCacheDir_2);
            }
            if (appCacheDir_2.exists()) {
                deleteFile(appCacheDir_2);
            }
        }

    }

    /**
     * 递归删除
     */
    private static void deleteFile(File file) {
        // Directories themselves are never deleted, only the files inside them, so an emptied
        // folder tree stays on disk.
        if (file.exists()) {
            if (file.isFile()) {
                LogCat.i(TAG, "del file =" + file.getAbsolutePath());
                file.delete();
            } else {
                if (file.isDirectory()) {
                    File files[] = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        // An entry named "webapp" is skipped together with everything it contains,
                        // wherever it appears in the tree.
                        if (!"webapp".equals(files[i].getName())) {
                            deleteFile(files[i]);
                        }
                    }
                }
                LogCat.i(TAG, "file path:" + file.getAbsolutePath());
            }
        } else {
            LogCat.e(TAG, "delete file no exists " + file.getAbsolutePath());
        }
    }
}
