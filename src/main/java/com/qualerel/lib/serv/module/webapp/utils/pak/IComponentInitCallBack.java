/*
 * Reports the end of component initialisation as one of three EStatus values passed to initFinish.
 */
package com.qualerel.lib.serv.module.webapp.utils.pak;

/**
 * 组件包初始化完成的回调
 */
public interface IComponentInitCallBack {

    public enum EStatus {
        _success,
        _fail,
        _downNetLimit
    }

    public void initFinish(EStatus eState);
}
