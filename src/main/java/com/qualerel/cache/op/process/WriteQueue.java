/*
 * Defers writes to another writer onto one static single-thread executor, so writes from every
 * WriteQueue instance run one at a time in submission order and the caller never waits for the
 * disk.
 */
package com.qualerel.cache.op.process;

import com.qualerel.cache.op.IWriter;

import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WriteQueue implements IWriter {
    private static final ExecutorService sWriteThreadPool = Executors.newFixedThreadPool(1);
    private final IWriter mWriter;

    public WriteQueue(IWriter writer) {
        this.mWriter = writer;
    }

    @Override
    public boolean writeString(final String path, final String content) {
        boolean result = false;
        // Only a null delegate yields false; otherwise true means the task was queued, and the
        // delegate's own result is discarded, so a failed write is never reported back.
        if (mWriter == null) {
            result = false;
        } else {
            sWriteThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    mWriter.writeString(path, content);
                }
            });
            result = true;
        }
        return result;
    }

    @Override
    public boolean writeBytes(final String path, final byte[] content) {
        boolean result = false;
        if (mWriter == null) {
            result = false;
        } else {
            sWriteThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // The array is captured by reference, so changes made to it after this call
                    // may be what gets written.
                    mWriter.writeBytes(path, content);
                }
            });
            result = true;
        }
        return result;
    }

    @Override
    public boolean writeObject(final String path, final Object content, final Type type) {
        boolean result = false;
        if (mWriter == null) {
            result = false;
        } else {
            sWriteThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    mWriter.writeObject(path, content, type);
                }
            });
            result = true;
        }
        return result;
    }
}
