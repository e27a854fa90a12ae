/*
 * Binds an IReader to one path and performs its string, byte or object read on the shared
 * sAsyncThreadPool, handing the result to the callback on the worker thread.
 */
package com.qualerel.cache.op.async;

import com.qualerel.cache.op.IReader;

import java.lang.reflect.Type;

public class AsyncReader implements IAsyncOp {
    private IReader mReader;
    private String mPath;

    public AsyncReader(IReader reader, String path) {
        mReader = reader;
        mPath = path;
    }

    public void readString(final Callback callback) {
        sAsyncThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // With no callback the read is skipped entirely, since its result would have
                // nowhere to go.
                if (callback != null) {
                    callback.onReadFinish(mReader.readString(mPath));
                }
            }
        });
    }

    public void readBytes(final Callback callback) {
        sAsyncThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onReadFinish(mReader.readBytes(mPath));
                }
            }
        });
    }

    public void readObject(final Type type, final Callback callback) {
        sAsyncThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onReadFinish(mReader.readObject(mPath, type));
                }
            }
        });
    }

    /**
     * The read methods use Callback raw, so T is unchecked; content is whatever the wrapped reader
     * returned, possibly null.
     */
    public interface Callback<T> {
        void onReadFinish(T content);
    }
}
