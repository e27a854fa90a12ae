package com.qualerel.netframe.cache;

/**
 * How a service's answers are cached, from the int flags of its Parameter: 0x10 network only,
 * 0x20 business-success answers are cached and served for {@link #VALID_TIME_CACHED} ms.
 */
public class CacheOptions {

    public static final int FLAG_NO_CACHE = 0x010;
    public static final int FLAG_USE_CACHE = 0x020;

    public static final long VALID_TIME_CACHED = 24L * 60 * 60 * 1000;

    private final boolean mUseCache;
    private final long mValidTime;

    private CacheOptions(boolean useCache, long validTime) {
        mUseCache = useCache;
        mValidTime = validTime;
    }

    public static CacheOptions buildCacheOptions(int flags) {
        boolean useCache = (flags & FLAG_USE_CACHE) != 0;
        return new CacheOptions(useCache, useCache ? VALID_TIME_CACHED : 0);
    }

    public boolean isUseCache() {
        return mUseCache;
    }

    /** Milliseconds a cached answer stays valid. */
    public long validTime() {
        return mValidTime;
    }
}
