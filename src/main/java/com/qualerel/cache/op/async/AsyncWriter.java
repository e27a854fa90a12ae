/*
 * Binds an IWriter to one path and runs each string, byte or object write as a task on the shared
 * sAsyncThreadPool. Every method returns at once; the delegate's success flag reaches the caller
 * only through the optional callback, which runs on the pool thread.
 */
package com.qualerel.cache.op.async;

import com.qualerel.cache.op.IWriter;

import java.lang.reflect.Type;

public class AsyncWriter implements IAsyncOp {
    private IWriter mWriter;
    private String mPath;

    public AsyncWriter(IWriter writer, String path) {
        mWriter = writer;
        mPath = path;
    }

    public void writeString(final String content, final Callback callback) {
        sAsyncThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The write happens even when callback is null, unlike the reads in AsyncReader,
                // so fire-and-forget writes still run.
                boolean writeFlag = mWriter.writeString(mPath, content);
                if (callback != null) {
                    callback.onWriteFinish(writeFlag);
                }
            }
        });
    }

    public void writeBytes(final byte[] content, final Callback callback) {
        sAsyncThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                boolean writeFlag = mWriter.writeBytes(mPath, content);
                if (callback != null) {
                    callback.onWriteFinish(writeFlag);
                }
            }
        });
    }

    public void writeObject(final Object content, final Type type, final Callback callback) {
        sAsyncThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                boolean writeFlag = mWriter.writeObject(mPath, content, type);
                if (callback != null) {
                    callback.onWriteFinish(writeFlag);
                }
            }
        });
    }

    /**
     * writeFlag is exactly the boolean the wrapped writer returned.
     */
    public interface Callback {
        void onWriteFinish(boolean writeFlag);
    }
}
