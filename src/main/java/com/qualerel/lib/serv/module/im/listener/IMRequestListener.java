package com.qualerel.lib.serv.module.im.listener;

/**
 * IM请求的回调
 */
public interface IMRequestListener {
    void onSuccess();

    void onError();
}
