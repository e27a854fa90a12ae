/*
 * Starts one download task per file path on a shared three-thread pool, and keeps a map from path
 * to task so that a repeat request returns the unfinished task. Both methods lock on the class,
 * which guards the map.
 */
package com.qualerel.batchloader;

import com.qualerel.batchloader.entity.LoaderInfo;
import com.qualerel.batchloader.load.LoaderTask;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 批量下载入口：每个下载对象一个任务，在共用线程池中执行；同一文件正在下载时返回原任务
 */
public class LoaderExecutor {
    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(3);
    /**
     * Every task receives this unbounded pool.
     */
    private static final ExecutorService sPartExecutor = Executors.newCachedThreadPool();
    /**
     * Finished tasks stay here until replaced or deleted.
     */
    private static final Map<String, LoaderTask> sTasks = new HashMap<String, LoaderTask>();

    public static synchronized LoaderTask load(LoaderInfo info, LoaderListener listener) {
        LoaderTask running = sTasks.get(info.path());
        // For a finished task, a new task replaces the old entry.
        if (running != null && !running.isFinished()) {
            return running;
        }
        LoaderTask task = new LoaderTask(info, listener, sPartExecutor);
        sTasks.put(info.path(), task);
        sExecutor.execute(task);
        return task;
    }

    /**
     * Stops the task; its partly loaded file is removed.
     */
    public static synchronized void delete(LoaderTask task) {
        task.stop();
        // A later load of this path then creates a new task.
        sTasks.remove(task.getInfo().path());
    }
}
