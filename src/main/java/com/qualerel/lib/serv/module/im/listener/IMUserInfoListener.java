package com.qualerel.lib.serv.module.im.listener;

import com.qualerel.lib.serv.module.im.entity.resbody.IMInfoResBody;

/**
 * 查询IM用户资料的回调
 */
public interface IMUserInfoListener {
    void onSuccess(IMInfoResBody resBody);

    void onError();
}
