/*
 * Base for plugins built with an IWebapp that, by default, claim no call and forward any call they
 * receive to WebappPluginFactory, which searches for another plugin for the same jsApiName.
 */
package com.qualerel.lib.serv.module.webapp.plugin;

import android.content.Intent;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;

public abstract class ServiceWebappPlugin implements IWebappPlugin {

	protected IWebapp iWebapp;

	public ServiceWebappPlugin(IWebapp iWebapp) {
		// Stores the IWebapp through setiWebapp, so the constructor and later factory injection
		// set it the same way.
		this.setiWebapp(iWebapp);
	}

	@Override
	public void setiWebapp(IWebapp iWebapp) {
		this.iWebapp = iWebapp;
	}

	@Override
	public boolean isSupported(H5CallContent h5CallContent) {
		return false;
	}

	@Override
	public void subHandler(H5CallContent h5CallContent) {
		LogCat.i("wrn ServiceWebappPlugin", h5CallContent.jsApiName);
		WebappPluginFactory.callWebappPluginImpl(iWebapp, h5CallContent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

}
