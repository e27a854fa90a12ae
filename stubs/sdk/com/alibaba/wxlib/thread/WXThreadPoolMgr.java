// Stand-in for the Alibaba OpenIM SDK (com.alibaba.wxlib.thread.WXThreadPoolMgr), which can't be had: one background thread pool.
package com.alibaba.wxlib.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WXThreadPoolMgr {
    private static final WXThreadPoolMgr INSTANCE = new WXThreadPoolMgr();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static WXThreadPoolMgr getInstance() {
        return INSTANCE;
    }

    public void doAsyncRun(Runnable runnable) {
        executor.execute(runnable);
    }
}
