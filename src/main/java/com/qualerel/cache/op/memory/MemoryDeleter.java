/*
 * Wraps a deleter so that each file the strategy approves is also evicted from the in-memory map
 * shared through IMemoryCache.
 */
package com.qualerel.cache.op.memory;

import com.qualerel.cache.op.IDeleter;
import com.qualerel.cache.strategy.IDeleteStrategy;

import java.io.File;

public class MemoryDeleter implements IMemoryCache, IDeleter {
    private final IDeleter mDeleter;

    public MemoryDeleter(IDeleter deleter) {
        this.mDeleter = deleter;
    }

    @Override
    public boolean delete(String path, final IDeleteStrategy strategy) {
        // The proxy lets the underlying deleter walk the files while this layer sees each approved
        // file and removes the map entry keyed by its absolute path.
        IDeleteStrategy proxyStrategy = new IDeleteStrategy() {
            @Override
            public boolean delete(File file) {
                boolean ret = strategy.delete(file);
                if (ret) {
                    if (file != null) {
                        sCacheMap.remove(file.getAbsolutePath());
                    }
                }
                return ret;
            }
        };
        return mDeleter.delete(path, proxyStrategy);
    }

}
