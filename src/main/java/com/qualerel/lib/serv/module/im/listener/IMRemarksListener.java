package com.qualerel.lib.serv.module.im.listener;

import com.qualerel.lib.serv.module.im.entity.obj.IMUserRemarkModel;

import java.util.List;

/**
 * 查询IM用户备注的回调
 */
public interface IMRemarksListener {
    void onSuccess(List<IMUserRemarkModel> imUserRemarkModels);

    void onError();
}
