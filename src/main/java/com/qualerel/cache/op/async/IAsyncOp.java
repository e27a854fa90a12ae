/*
 * Interface fields are implicitly static and final, so all implementers share this one cached
 * pool, which adds threads on demand and reuses idle ones.
 */
package com.qualerel.cache.op.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步读写删共用的线程池
 */
public interface IAsyncOp {
    ExecutorService sAsyncThreadPool = Executors.newCachedThreadPool();
}
