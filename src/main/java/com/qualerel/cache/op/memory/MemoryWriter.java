/*
 * Write-through layer: each write goes to the wrapped writer first, and only when that returns
 * true is the content put into the shared sCacheMap under the given path with the current time. A
 * failed write leaves any older cached entry untouched.
 */
package com.qualerel.cache.op.memory;

import com.qualerel.cache.CacheLog;
import com.qualerel.cache.op.IWriter;

import java.lang.reflect.Type;

public class MemoryWriter implements IMemoryCache, IWriter {
    private final IWriter mWriter;

    public MemoryWriter(IWriter writer) {
        this.mWriter = writer;
    }

    @Override
    public boolean writeString(String path, String content) {
        boolean result = true;
        if (mWriter.writeString(path, content)) {
            CacheLog.printf("MemoryWriter", String.format("MEMORY WRITE %s", path));
            // Keyed by the path exactly as passed, so a later read must use the same string to
            // hit.
            sCacheMap.put(path, new MemoryObject(System.currentTimeMillis(), content));
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public boolean writeBytes(String path, byte[] content) {
        boolean result = true;
        if (mWriter.writeBytes(path, content)) {
            CacheLog.printf("MemoryWriter", String.format("MEMORY WRITE %s", path));
            sCacheMap.put(path, new MemoryObject(System.currentTimeMillis(), content));
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public boolean writeObject(String path, Object content, Type type) {
        boolean result = true;
        if (mWriter.writeObject(path, content, type)) {
            CacheLog.printf("MemoryWriter", String.format("MEMORY WRITE %s", path));
            // The object itself is cached, not a copy, so later changes to it are visible to
            // memory reads.
            sCacheMap.put(path, new MemoryObject(System.currentTimeMillis(), content));
        } else {
            result = false;
        }
        return result;
    }

}
