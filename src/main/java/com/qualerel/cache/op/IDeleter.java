/*
 * Single-method contract: delete takes a path and an IDeleteStrategy and answers with a boolean
 * result.
 */
package com.qualerel.cache.op;

import com.qualerel.cache.strategy.IDeleteStrategy;

/**
 * 按路径删除缓存文件或目录，由删除策略决定每个文件是否删除
 */
public interface IDeleter {
    boolean delete(String path, IDeleteStrategy strategy);
}
