/*
 * Lets parsed entities report whether they carry enough data to be used.
 */
package com.qualerel.lib.serv.bridge.core.entity;

/**
 * 实体校验器
 */
public interface IChecker {
    public boolean isValid();
}
