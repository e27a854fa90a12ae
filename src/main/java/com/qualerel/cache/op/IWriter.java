/*
 * Write counterparts of IReader for text, bytes and an object described by a Type, each answering
 * true or false.
 */
package com.qualerel.cache.op;

import java.lang.reflect.Type;

/**
 * 按路径写入缓存；返回是否成功
 */
public interface IWriter {
    boolean writeString(String path, String content);

    boolean writeBytes(String path, byte[] content);

    boolean writeObject(String path, Object content, Type type);
}
