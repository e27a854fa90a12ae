package com.qualerel.cache.op.memory;

/**
 * Cached value stamped with its store time in milliseconds.
 */
public class MemoryObject {
    private long time;
    private Object data;

    public MemoryObject(long time, Object data) {
        this.time = time;
        this.data = data;
    }

    public Object data() {
        return data;
    }

    /**
     * A validTime of zero or less never expires; stored at 1000 with validTime 3000, the entry is
     * expired once the clock passes 4000.
     */
    public boolean isTimeOut(long validTime) {
        return validTime > 0 && (System.currentTimeMillis() - time) > validTime;
    }
}
