package com.qualerel.lib.serv.module.im.listener;

import com.alibaba.mobileim.channel.event.IWxCallback;

/**
 * IM登录的回调
 */
public class IMLoginListener implements IWxCallback {
    @Override
    public void onSuccess(Object... result) {
    }

    @Override
    public void onError(int code, String info) {
    }

    @Override
    public void onProgress(int progress) {
    }
}
