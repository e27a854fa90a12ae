/*
 * Three read methods keyed by path, for text, raw bytes and an object of a given reflective Type.
 */
package com.qualerel.cache.op;

import java.lang.reflect.Type;

/**
 * 按路径读取缓存；没有内容时返回null
 */
public interface IReader {
    String readString(String path);

    byte[] readBytes(String path);

    <T> T readObject(String path, Type type);
}
