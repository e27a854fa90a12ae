/*
 * Gives H5-to-native plugins a default that claims no call, logs the API name of any call handed
 * to it and ignores activity results, while holding the IWebapp that subclasses use to reach the
 * page and its callbacks.
 */
package com.qualerel.lib.serv.module.webapp.plugin;

import android.content.Intent;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;

/**
 * H5与Native交互的插件的实现抽象。
 */
public abstract class BaseWebappPlugin implements IWebappPlugin {

	protected IWebapp iWebapp;

	@Override
	public void setiWebapp(IWebapp iWebapp) {
		this.iWebapp = iWebapp;
	}

	@Override
	public boolean isSupported(H5CallContent h5CallContent) {
		// Subclasses must override this to be chosen by WebappPluginFactory, which keeps only a
		// plugin that returns true.
		return false;
	}

	@Override
	public void subHandler(H5CallContent h5CallContent) {
		LogCat.i("wrn BaseWebappPlugin", h5CallContent.jsApiName);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
}
