/*
 * One no-argument hook that implementers use to react to a completed H5-started login.
 */
package com.qualerel.lib.serv.module.webapp.utils.cbhandler;

/**
 * H5发起登录后，登录成功的回调
 */
public interface IWebappLoginCallBack {

    public void h5LoginCallBack();
}
