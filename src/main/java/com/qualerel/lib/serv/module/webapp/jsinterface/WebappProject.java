/*
 * Forwards calls made by page JavaScript into the app's native call handler. Each public method is
 * exposed to the page by @JavascriptInterface and does the same single step. It builds an
 * H5CallContent from the interface group given to the constructor, a fixed call name and the JSON
 * text exactly as received. It then passes that content, with the owning IWebapp, to the activity
 * callback's sendH5CallToHandler. No method parses, checks or changes the JSON, and all return
 * void, so any answer to the page has to come from the handler side.
 */
package com.qualerel.lib.serv.module.webapp.jsinterface;

import android.webkit.JavascriptInterface;

import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;

/**
 * Holds no state beyond the two constructor values, so one instance can serve every call from its
 * page.
 */
public class WebappProject {

	/**
	 * Asked for its activity callback again on every call, so the callback returned at that moment
	 * is the one that receives the call; if this is null, every method here throws
	 * NullPointerException.
	 */
	private IWebapp iWebapp;
	/**
	 * Copied into every H5CallContent this object builds, alongside the call name.
	 */
	private WebappCallHandler.EJsInterfaceApi jsInterfaceApi;

	public WebappProject(IWebapp iWebapp, WebappCallHandler.EJsInterfaceApi jsInterfaceApi) {
		this.iWebapp = iWebapp;
		this.jsInterfaceApi = jsInterfaceApi;
	}

	/**
	 * 更新火车票订单状态
	 * @参数 _json: 订单号
	 * @param _json
	 */
	@JavascriptInterface
	public void update_trainorder_status(String _json) {
		// The string literal repeats the method name by hand. Renaming the method changes what
		// pages must call but not the name sent on, so change both together. For example,
		// update_trainorder_status('{"x":1}') produces content named update_trainorder_status that
		// carries the text {"x":1} unchanged.
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "update_trainorder_status", _json));
	}

	/**
	 * 打开评论列表
	 * @参数 _json: 需要请求评论列表的参数用:（{url: "","method": "GET"}）
	 * @param _json
	 */
	@JavascriptInterface
	public void open_commentlist(String _json) {
		// The request options described above stay inside the JSON text; this method does not read
		// them or issue any request.
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "open_commentlist", _json));
	}

	/**
	 * 写评论
	 * @参数: _json:{"ratetime": "","oid": "","address": "","lvLiked":
	 *     "","description":"","tinyImage":"","productName":""}
	 * @param _json
	 */
	@JavascriptInterface
	public void write_comment(String _json) {
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "write_comment", _json));
	}

	/**
	 * 非登录状态保存火车票
	 * @参数： _json:{rawtickets:"",contactsInfo:"",callbackid:""}
	 * @param _json
	 */
	@JavascriptInterface
	public void save_train_nonmember_order(String _json) {
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "save_train_nonmember_order", _json));
	}

	/**
	 * 非登录状态保存机票
	 * @参数：_json:{rawtickets:"",contactsInfo:"",callbackid:""}
	 * @param _json
	 */
	@JavascriptInterface
	public void save_flight_nonmember_order(String _json) {
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "save_flight_nonmember_order", _json));
	}

	/**
	 * 打开评论中心
	 * @param _json
	 */
	@JavascriptInterface
	public void open_comment_center(String _json) {
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "open_comment_center", _json));
	}

	/**
	 * 打开酒店预定页
	 * @参数：_json:{hotelId:'',startDate:'',endDate:'',callbackid}
	 * @param _json
	 */
	@JavascriptInterface
	public void open_hotel_book_page(String _json) {
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "open_hotel_book_page", _json));
	}

	/**
	 * 保存历史查询机票的城市信息
	 * @参数: _json: {dcname:"",acname:"",type:"1",ddate:"",rdate:""}
	 * @param _json
	 */
	@JavascriptInterface
	public void save_flight_history_city(String _json) {
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "save_flight_history_city", _json));
	}

	/**
	 * 保存非登录订单列表
	 * @param _json
	 */
	@JavascriptInterface
	public void save_nonlogin_orders(String _json) {
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "save_nonlogin_orders", _json));
	}

	/**
	 * 更新非登录状态订单列表
	 * @param _json
	 */
	@JavascriptInterface
	public void update_nonlogin_orders(String _json) {
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "update_nonlogin_orders", _json));
	}

	/**
	 * 度假选择目的地
	 * @参数： _json{callbackid:""}
	 */
	@JavascriptInterface
	public void select_vacation_dest(String _json) {
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "select_vacation_dest", _json));
	}

}
