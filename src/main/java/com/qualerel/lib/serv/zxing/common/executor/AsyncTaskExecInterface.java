/*
 * Starts an AsyncTask with arguments whose type matches the task's parameter type.
 */
package com.qualerel.lib.serv.zxing.common.executor;

import android.os.AsyncTask;

public interface AsyncTaskExecInterface {
    <T> void execute(AsyncTask<T, ?, ?> task, T... args);
}
