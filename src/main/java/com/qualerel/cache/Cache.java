/*
 * Keeps one shared instance tied to the application context, created the first time it is asked
 * for. Each load call returns a new CacheHandler with the chosen write mode, memory layer and data
 * format. The static clear works through that same handler. It deletes the SD card cache with the
 * keep-default strategy. When asked, it also empties inner storage but keeps its preset_forever
 * folder. debugLog switches on the global flag that CacheLog reads before printing.
 */
package com.qualerel.cache;

import android.content.Context;

import com.qualerel.cache.op.memory.IMemoryCache;
import com.qualerel.cache.path.InnerPathGetter;
import com.qualerel.cache.strategy.IDeleteStrategy;

import java.io.File;

/**
 *
 * obj json读写入口,获取{@link CacheHandler}单例
 *
 */
@SuppressWarnings("unused")
public class Cache {

    private final Context mContext;
    /**
     * The shared instance; it stays null until the first with call.
     */
    static Cache singleton = null;

    // 构造方法
    Cache(Context context) {
        mContext = context;
    }

    /**
     * Only the first call's context is used. Later calls return the existing instance, whatever
     * context they pass.
     */
    public static Cache with(Context context) {
        if(singleton==null){
            singleton = new Cache.Builder(context).build();
        }
        return singleton;
    }

    /**
     * 清除缓存,一般用于app退出
     * @param preset 是否同时清除内部空间缓存(保留预置目录),true 清除,false 不清除
     */
    public static void clear(Context context, boolean preset){
        Cache
            .with(context)
            .load()
            .useSdcard()
            .delete(IDeleteStrategy.STRATEGY_KEEP_DEFAULT);
        if(preset) {
            Context app = context.getApplicationContext();
            // This is the same folder name that CacheHandler.undeletableFolder puts under the
            // inner root, so files written with that option survive this clear.
            final File rootFile = new File(new InnerPathGetter().rootFile(app), "preset_forever");
            // This strategy keeps only the preset folder; everything else under the inner root may
            // be deleted.
            IDeleteStrategy.KeepDeleteStrategy strategy = new IDeleteStrategy.KeepDeleteStrategy() {
                @Override
                protected File keepDirectory() {
                    return rootFile;
                }
            };
            Cache
                .with(context)
                .load()
                .useInner()
                .delete(strategy);
        }
    }

    /**
     * 使用log需开启调试模式
     */
    public void debugLog() {
        CacheLog.LOGGER_FLAG = true;
    }

    /**
     * 不开启内存模式获取{@link CacheHandler}
     * @return {@link CacheHandler}
     */
    public CacheHandler load() {
        // Defaults are synchronous writes, no memory layer and the JSON format.
        return this.load(false,false, CacheHandler.Format.OBJ_JSON);
    }

    /**
     * @param async 异步写入<p/>
     *                     true为开启异步,false为不开启
     * @return {@link CacheHandler}
     */
    public CacheHandler load(boolean async) {
        return this.load(async,false, CacheHandler.Format.OBJ_JSON);
    }

    /**
     * @param format 数据解析方式
     * @return {@link CacheHandler}
     */
    public CacheHandler load(CacheHandler.Format format) {
        return this.load(false,false, format);
    }

    /**
     * @param format 数据解析方式
     * @param memory 内存模式<p/>
     *               true为开启内存,false为不开启
     * @param async 异步写入<p/>
     *              true为开启异步,false为不开启
     * @return {@link CacheHandler}
     */
    public CacheHandler load(boolean async, boolean memory, CacheHandler.Format format) {
        // Each call builds a new handler, so the path, validity and storage settings of one caller
        // never carry over to another.
        return new CacheHandler(mContext, async, memory, format);
    }

    public static String memoryLog(){
        // Lists what the in-memory layer holds right now, for debugging.
        return IMemoryCache.sCacheMap.toString();
    }

    static class Builder {

        private final Context context;

        public Builder(Context context) {
            // Stores the application context so the singleton does not hold on to a shorter-lived
            // context.
            this.context = context.getApplicationContext();
        }

        public Cache build() {
            return new Cache(context);
        }
    }
}
