/*
 * Callback interface whose single notifyShared method reports a finished share.
 */
package com.qualerel.lib.serv.global.entity;

/**
 * 分享完成回调
 */
public interface ShareI {
    void notifyShared();
}
