package com.qualerel.lib.serv.module.im.listener;

import com.qualerel.lib.serv.module.im.entity.obj.IMMobileAccountModel;

import java.util.List;

/**
 * 按手机号查询IM账号的回调
 */
public interface IMMobileAccountsListener {
    void onSuccess(List<IMMobileAccountModel> imAccountModels);

    void onError();
}
