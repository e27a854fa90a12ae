package com.qualerel.lib.serv.zxing.common.executor;

import android.os.AsyncTask;

/**
 * Runs tasks on the shared thread pool, so several can run at once.
 */
final class DefaultAsyncTaskExecInterface implements AsyncTaskExecInterface {

    @Override
    public <T> void execute(AsyncTask<T, ?, ?> task, T... args) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
    }
}
