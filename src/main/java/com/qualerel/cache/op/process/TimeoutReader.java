/*
 * Expiry filter in front of another reader: before delegating, each read checks whether the path
 * has outlived mValidTime and, if so, returns null without calling the wrapped reader. Age is
 * judged both from the entry's store time in the shared sCacheMap and from the file's
 * last-modified time, and either being too old is enough.
 */
package com.qualerel.cache.op.process;

import com.qualerel.cache.CacheLog;
import com.qualerel.cache.op.IReader;
import com.qualerel.cache.op.memory.IMemoryCache;
import com.qualerel.cache.op.memory.MemoryObject;

import java.io.File;
import java.lang.reflect.Type;

public class TimeoutReader implements IMemoryCache, IReader {
    private final IReader mReader;
    /**
     * Milliseconds; zero or less turns off both age checks.
     */
    private final long mValidTime;

    public TimeoutReader(IReader reader, long validTime) {
        mReader = reader;
        mValidTime = validTime;
    }

    @Override
    public String readString(String path) {
        String return_string = null;
        if (path == null) {
            return_string = null;
        } else {
            if (isTimeout(path)) {
                return_string = null;
                CacheLog.printf("TimeoutReader", String.format("READ TIMEOUT  %s", path));
            } else {
                return_string = mReader.readString(path);
            }
        }
        return return_string;
    }

    @Override
    public byte[] readBytes(String path) {
        byte[] return_bytes = null;
        if (path == null) {
            return_bytes = null;
        } else {
            if (isTimeout(path)) {
                return_bytes = null;
                CacheLog.printf("TimeoutReader", String.format("READ TIMEOUT  %s", path));
            } else {
                return_bytes = mReader.readBytes(path);
            }
        }
        return return_bytes;
    }

    @Override
    public <T> T readObject(String path, Type type) {
        Object value = null;
        if (path == null) {
            value = null;
        } else {
            if (isTimeout(path)) {
                value = null;
                CacheLog.printf("TimeoutReader", String.format("READ TIMEOUT  %s", path));
            } else {
                value = mReader.readObject(path, type);
            }
        }
        return (T) value;
    }

    private boolean isTimeout(String path) {
        MemoryObject obj = sCacheMap.get(path);
        // File.lastModified returns 0 for a missing file, so with a positive mValidTime such a
        // path always counts as timed out. Example: mValidTime 60000 and a file modified 90000 ms
        // ago gives 60000 < 90000, so the read returns null.
        return (obj != null && obj.isTimeOut(mValidTime)) ||
                (mValidTime > 0 && mValidTime < System.currentTimeMillis() - new File(path).lastModified());
    }

}
