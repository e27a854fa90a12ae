package com.qualerel.lib.serv.module.im.listener;

/**
 * IM用户类型更新的通知
 */
public interface IMUserTypeListener {
    void onNotify();
}
