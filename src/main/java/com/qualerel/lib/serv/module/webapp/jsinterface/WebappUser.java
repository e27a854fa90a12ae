/*
 * Bridges account, device and contact requests from page JavaScript to native code. Each method
 * wraps the raw JSON, a fixed call name and the interface group from the constructor into an
 * H5CallContent. It passes that content, with the owning IWebapp, to sendH5CallToHandler on the
 * IWebapp's activity callback. The methods share only these two fields and need no call order,
 * since none keeps anything between calls.
 */
package com.qualerel.lib.serv.module.webapp.jsinterface;

import android.webkit.JavascriptInterface;

import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;

public class WebappUser {

	/**
	 * Asked for its activity callback afresh on each call; a null owner makes every method throw.
	 */
	private IWebapp iWebapp;
	/**
	 * Stored unchanged into each content built here.
	 */
	private WebappCallHandler.EJsInterfaceApi jsInterfaceApi;
	
	public WebappUser(IWebapp iWebapp, WebappCallHandler.EJsInterfaceApi jsInterfaceApi) {
		this.iWebapp = iWebapp;
		this.jsInterfaceApi = jsInterfaceApi;
	}

	/**
	 * 登录页
	 * @param _json
	 */

	@JavascriptInterface
	public void user_login(String _json) {
		// Methods marked @JavascriptInterface run on the thread the WebView uses for JavaScript
		// calls, not the main thread, and nothing here switches threads before handing off.
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "user_login", _json));
	}

	/**
	 * 获取设备信息
	 * @param _json
	 */
	@JavascriptInterface
	public void get_device_info(String _json) {
		// Although named as a getter, this returns void, so device data can only reach the page
		// from the handler side.
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "get_device_info", _json));
	}

	/**
	 * 获取联系人列表
	 * @param _json
	 */
	@JavascriptInterface
	public void get_contacts(String _json) {
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "get_contacts", _json));
	}

	/**
	 * 获取常用地址
	 * @param _json
	 */
	@JavascriptInterface
	public void get_mailing_address(String _json) {
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "get_mailing_address", _json));
	}

	/**
	 * 退出登录
	 * @param _json
	 */
	@JavascriptInterface
	public void user_logout(String _json) {
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "user_logout", _json));
	}

	/**
	 * 打开常用联系人
	 * @参数: _json:{callbackid:"",isdeleteable:"",jsoncallback:"",selected:""}
	 * @param _json
	 */
	@JavascriptInterface
	public void pick_common_contacts(String _json) {
		// Keys such as isdeleteable and selected stay inside the text; this method reads none of
		// them.
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "pick_common_contacts", _json));
	}

	/**
	 * 打开机票常用联系人
	 * @参数  _json:{callbackid:"",isscrollleft:"可不填",jsoncallback:"可不填",modifyable:"",infotype:""}
	 * @param _json
	 */
	@JavascriptInterface
	public void pick_flight_common_contacts(String _json) {
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "pick_flight_common_contacts", _json));
	}

	/**
	 * 国际机票打开常用联系人
	 * @参数 _json:{callbackid:"必填",selectedcontacts:"不填"}
	 * @param _json
	 */
	@JavascriptInterface
	public void pick_interflight_common_contacts(String _json) {
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "pick_interflight_common_contacts", _json));
	}

	/**
	 * 检验手势密码
	 * @参数:_json:{selfcallbackid:''}
	 * @param _json
	 */
	@JavascriptInterface
	public void check_lockpattern(String _json) {
		// This call documents selfcallbackid instead of callbackid; since the JSON is not read
		// here, that key reaches the handler exactly as the page spelled it.
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "check_lockpattern", _json));
	}

	/**
	 * 获取所有联系人
	 * @参数： _json :{callbackid:""}
	 * @param _json
	 */
	@JavascriptInterface
	public void get_all_contacts(String _json) {
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "get_all_contacts", _json));
	}

	/**
	 * 第三方授权登录
	 * @param _json
	 */
	@JavascriptInterface
	public void social_login_auth(String _json) {
		// A null or empty argument is forwarded as is, because nothing here checks the text before
		// building the content.
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "social_login_auth", _json));
	}

	/**
	 * 选择常用旅客
	 * @param _json {callbackid:"",modifyable:"",infotype:""}
	 */
	@JavascriptInterface
	public void pick_common_travelers(String _json) {
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "pick_common_travelers", _json));
	}
}
