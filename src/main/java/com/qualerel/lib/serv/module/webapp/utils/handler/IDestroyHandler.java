/*
 * One no-argument hook in which implementers release what they hold at teardown.
 */
package com.qualerel.lib.serv.module.webapp.utils.handler;

/**
 * 页面销毁时回调
 */
public interface IDestroyHandler {

    public void onDestroy();
}
