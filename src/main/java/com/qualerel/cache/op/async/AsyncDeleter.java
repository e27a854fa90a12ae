/*
 * Runs an IDeleter removal for one fixed path as a task on the shared sAsyncThreadPool from
 * IAsyncOp, then reports the delegate's boolean to an optional callback on that pool thread, not
 * on the caller's thread.
 */
package com.qualerel.cache.op.async;

import com.qualerel.cache.op.IDeleter;
import com.qualerel.cache.strategy.IDeleteStrategy;

public class AsyncDeleter implements IAsyncOp{
    private IDeleter mDeleter;
    private String mPath;

    public AsyncDeleter(IDeleter deleter, String path) {
        mDeleter = deleter;
        mPath = path;
    }

    public void delete(final Callback callback) {
        // Passes a null strategy straight through to the wrapped deleter.
        delete(null, callback);
    }

    public void delete(final IDeleteStrategy strategy, final Callback callback) {
        sAsyncThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                boolean writeFlag = mDeleter.delete(mPath, strategy);
                if (callback != null) {
                    callback.onDeleteFinishd(writeFlag);
                }
            }
        });
    }


    public interface Callback {
        void onDeleteFinishd(boolean deleteFlag);
    }
}
