/*
 * An implicitly static interface field, so all implementers share one map; ConcurrentHashMap
 * allows concurrent access but rejects null keys and values.
 */
package com.qualerel.cache.op.memory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 内存缓存：以文件绝对路径为键，全进程共用
 */
public interface IMemoryCache {
    Map<String, MemoryObject> sCacheMap = new ConcurrentHashMap<String, MemoryObject>();
}
