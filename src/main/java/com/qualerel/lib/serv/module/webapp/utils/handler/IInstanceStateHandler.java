/*
 * Mirrors the Activity state callbacks with Bundle arguments, and adds a no-argument hook for when
 * loading progress finishes.
 */
package com.qualerel.lib.serv.module.webapp.utils.handler;

import android.os.Bundle;

/**
 * 页面状态保存/恢复及页面加载完成的回调
 */
public interface IInstanceStateHandler {

    public void onCreate(Bundle savedInstanceState);

    public void onSaveInstanceState(Bundle outState);

    public void onProgressFinish();
}
