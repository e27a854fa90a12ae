package com.qualerel.lib.serv.module.im.listener;

import com.qualerel.lib.serv.module.im.entity.obj.IMAccountModel;

import java.util.List;

/**
 * 按会员ID查询IM账号的回调
 */
public interface IMAccountsListener {
    void onSuccess(List<IMAccountModel> imAccountModels);

    void onError();
}
