/*
 * Plugin contract: setiWebapp gives it the web app, isSupported checks a call, subHandler handles
 * it, and onActivityResult receives screen results.
 */
package com.qualerel.lib.serv.module.webapp.plugin;

import android.content.Intent;

import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;

/**
 * H5与Native交互的插件
 */
public interface IWebappPlugin {

    public void setiWebapp(IWebapp iWebapp);

    public boolean isSupported(H5CallContent h5CallContent);

    public void subHandler(H5CallContent h5CallContent);

    public void onActivityResult(int requestCode, int resultCode, Intent data);
}
