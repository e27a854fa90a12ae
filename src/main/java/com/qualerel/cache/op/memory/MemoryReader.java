/*
 * Read-through layer: each read first looks up the path in the shared sCacheMap and returns the
 * held value when it is usable, otherwise it falls back to the wrapped reader. Misses are not
 * written back into the map, and entry age is not checked here.
 */
package com.qualerel.cache.op.memory;

import com.qualerel.cache.CacheLog;
import com.qualerel.cache.op.IReader;

import java.lang.reflect.Type;

public class MemoryReader implements IMemoryCache, IReader {
    private final IReader mReader;


    public MemoryReader(IReader reader) {
        this.mReader = reader;
    }

    @Override
    public String readString(String path) {
        String return_string = null;
        // A null path never reaches the map or the delegate; the result is simply null.
        if (path == null) {
            return_string = null;
        } else {
            MemoryObject memObj = sCacheMap.get(path);
            if (memObj != null) {
                Object data = memObj.data();
                // A hit counts only when the held value is a String; an entry for the same path
                // stored as bytes or as an object falls through to the delegate.
                if (data != null && data instanceof String) {
                    CacheLog.printf("MemoryReader", String.format("MEMORY READ %s", path));
                    return_string = (String) data;
                } else {
                    return_string = mReader.readString(path);
                }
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
            MemoryObject memObj = sCacheMap.get(path);
            if (memObj != null) {
                Object data = memObj.data();
                // Same rule as readString but for byte[]; the cached array itself is returned, so
                // the caller shares it with the map.
                if (data != null && data instanceof byte[]) {
                    CacheLog.printf("MemoryReader", String.format("MEMORY READ %s", path));
                    return_bytes = (byte[]) data;
                } else {
                    return_bytes = mReader.readBytes(path);
                }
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
            MemoryObject memObj = sCacheMap.get(path);
            if (memObj != null) {
                // Any non-null value counts as a hit whatever type is requested; the unchecked
                // cast to T means a mismatch only fails where the caller uses the result.
                value = memObj.data();
                if (value != null) {
                    CacheLog.printf("MemoryReader", String.format("MEMORY READ %s", path));
                } else {
                    value = mReader.readObject(path, type);
                }
            } else {
                value = mReader.readObject(path, type);
            }
        }
        return (T) value;
    }

}
