/*
 * Stores crash records as serialized objects, one file per record, in a crash-report directory of
 * the app's inner cache, and reads them back for upload. CrashHandler writes through commit.
 * CrashReport lists, reads and deletes through names, checkout and delete.
 */
package com.qualerel.lib.serv.module.crash;

import android.content.Context;

import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;
import com.qualerel.lib.serv.global.timedump.DateGetter;
import com.qualerel.lib.serv.module.crash.entity.obj.CrashInfo;

import java.io.File;

/**
 * crash日志存储、读取
 */
public class CrashStorage {
    private Context mContext;
    private CacheHandler mCacheHandler;

    private static final String CRASH_INFO_DIRECTORY = "crash-report";

    public CrashStorage(Context context) {
        mContext = context.getApplicationContext();
        mCacheHandler = Cache.with(mContext).load().useInner().dir(CRASH_INFO_DIRECTORY);
    }

    /**
     * 提交存储错误信息到本地
     *
     * @return 提交失败时返回false
     */
    public boolean commit(CrashInfo crashInfo) {
        // The file name is "crash_" plus the DateGetter time in milliseconds, for example
        // crash_123456.
        String name = "crash_" + DateGetter.getInstance().timeMillis();// 文件名称
        return mCacheHandler.name(name).writeObject(crashInfo);
    }

    /**
     * 删除缓存的log文件
     *
     * @param name 删除项的名称
     * @return 是否删除成功;true成功，false失败
     */
    public boolean delete(String name) {
        return mCacheHandler.name(name).delete();
    }

    /**
     * 获取所有crash项的名称
     */
    public String[] names() {
        // Names are the on-disk file names. The result is null when listFiles fails and an empty
        // array when the directory has no files.
        File dir = new File(mCacheHandler.cachePath());
        File[] files = dir.listFiles();
        String[] names = null;
        if (files != null) {
            // 将文件名转换为String数组并返回
            names = new String[files.length];
            for (int i = 0; i < files.length; i++) {
                names[i] = files[i].getName();
            }
        }
        return names;
    }

    /**
     * 获取错误信息
     *
     * @param name 存储项的名称
     * @return CrashInfo
     */
    public CrashInfo checkout(String name) {
        CrashInfo crashInfo = mCacheHandler.name(name).readObject(CrashInfo.class);
        if (crashInfo != null) {
            // rt is stamped at read time, so it marks when the record was picked up for upload,
            // not when the crash happened.
            crashInfo.rt = String.valueOf(DateGetter.getInstance().timeMillis());// 服务器校准时间点
        }
        return crashInfo;
    }
}
