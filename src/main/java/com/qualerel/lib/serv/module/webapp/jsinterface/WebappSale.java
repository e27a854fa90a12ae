/*
 * Exposes three calls to page JavaScript. Each forwards its JSON text unchanged, with its own call
 * name and the constructor's interface group, to the activity callback of the owning IWebapp.
 */
package com.qualerel.lib.serv.module.webapp.jsinterface;

import android.webkit.JavascriptInterface;

import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;

public class WebappSale {

	private IWebapp iWebapp;
	private WebappCallHandler.EJsInterfaceApi jsInterfaceApi;

	public WebappSale(IWebapp iWebapp, WebappCallHandler.EJsInterfaceApi jsInterfaceApi) {
		this.iWebapp = iWebapp;
		this.jsInterfaceApi = jsInterfaceApi;
	}

	/**
	 * 获取优惠券
	 * @param _json
	 */
	@JavascriptInterface
	public void get_redpackage(String _json) {
		// Returns nothing to the page; any coupon data has to be sent back from the handler side.
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "get_redpackage", _json));
	}

	/**
	 * 选择优惠券
	 * @param _json
	 */
	@JavascriptInterface
	public void select_redpackage(String _json) {
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "select_redpackage", _json));
	}

	/**
	 * 按价格获取优惠券
	 * @param _json
	 */
	@JavascriptInterface
	public void get_redpackage_with_price(String _json) {
		// Any price the page supplies stays inside the JSON text and is not read or checked here,
		// so a missing or malformed price passes through as is.
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "get_redpackage_with_price", _json));
	}

}
