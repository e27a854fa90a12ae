package com.qualerel.lib.serv.module.im.listener;

import com.qualerel.lib.serv.module.im.entity.obj.IMUserTypesModel;

import java.util.List;

/**
 * 查询IM用户类型的回调
 */
public interface IMUserTypesListener {
    void onSuccess(List<IMUserTypesModel> imUserTypesModels);

    void onError();
}
