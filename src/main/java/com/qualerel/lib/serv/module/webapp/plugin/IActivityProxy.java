/*
 * Plugin hook for new intents: isSupported tells by script API name whether this plugin applies,
 * and onNewIntent gets the intent, the web app and the call.
 */
package com.qualerel.lib.serv.module.webapp.plugin;

import android.content.Intent;

import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;

/**
 * 处理页面onNewIntent的插件(如微信登录回调)
 */
public interface IActivityProxy {

    public boolean isSupported(String jsApiName);

    public void onNewIntent(Intent data, IWebapp iWebapp, H5CallContent h5CallContent);
}
