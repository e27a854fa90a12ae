/*
 * Bridges page JavaScript calls to native code along two paths. Most methods build an
 * H5CallContent from the interface group, a fixed call name and the raw JSON. They send it, with
 * the owning IWebapp, to the activity callback's sendH5CallToHandler. The statistics and trace
 * methods instead call a matching static method on WebappTraceTools, passing the IWebapp and the
 * content's stringFormat() result, so they never go through the activity callback. No method reads
 * the JSON itself, and none returns a value to the page.
 */
package com.qualerel.lib.serv.module.webapp.jsinterface;

import android.webkit.JavascriptInterface;

import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.utils.WebappTraceTools;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;

public class WebappUtils {
	/**
	 * Used by both paths: the handler path asks it for the activity callback, and the trace path
	 * hands it straight to WebappTraceTools.
	 */
	private IWebapp iWebapp;
	/**
	 * The same value goes into every content built here, on both paths.
	 */
	private WebappCallHandler.EJsInterfaceApi jsInterfaceApi;

	public WebappUtils(IWebapp iWebapp, WebappCallHandler.EJsInterfaceApi jsInterfaceApi) {
		this.iWebapp = iWebapp;
		this.jsInterfaceApi = jsInterfaceApi;
	}

	/**
	 * 获取数据 <br/>
	 * @param _json { api:"",data:"",callbackid:"" }
	 *            api : controller名称 data : 异步请求数据
	 */

	@JavascriptInterface
	public void get_data(String _json) {
		// The api and data values stay inside the text, and no request is made here. The call
		// returns before any result exists, so the page must wait for an answer from the handler
		// side.
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "get_data", _json));
	}

	/**
	 * 显示对话框<br/>
	 * @param _json :{title:"",detail:"",button1:"",button2:"",button3:"",cl callbackid:"" }
	 *            title :dialog标题 detail : dialog 主要内容 button1 :第一个按钮 button2 :第二个按钮 button3 :第三个按钮
	 *            cl:title直接显示内容，detal针对标题样式展示内容，b1针对button1样式展示内容，b2针对button2样式展示内容，b3针对button3样式展示内容
	 *            不填为Normal
	 */

	@JavascriptInterface
	public void show_dialog(String _json) {
		// Dialog title, buttons and styles are all left in the JSON for the handler; keys a page
		// omits are sent on missing, with no defaults filled in here.
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "show_dialog", _json));
	}

	/**
	 * 自定义Page统计
	 * @param _json :{pageid:"",data:"",callbackid:"" }
	 *            pageid:页面的简称 data:页面需要传递的json
	 */

	@JavascriptInterface
	public void set_page(String _json) {
		// Unlike the methods that send to the activity callback, this one goes straight to
		// WebappTraceTools with the content turned into a string by stringFormat(), so a
		// statistics call does not depend on getIActivityCallBack.
		WebappTraceTools.set_page(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "set_page", _json).stringFormat());
	}

	/**
	 * 自定义事件
	 * @param _json :{eventid:"",data:"",callbackid:"" }
	 *            eventid:事件的简称 data:页面需要传递的json
	 */

	@JavascriptInterface
	public void set_event(String _json) {
		// Takes the same trace path as set_page, with the call name set_event inside the content
		// before it is turned into a string.
		WebappTraceTools.set_event(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "set_event", _json).stringFormat());
	}

	/**
	 * 自定义多个类型的自定义事件
	 * @param _json :{eventid:"",type:"",data:"",callbackid:"" }
	 *            eventid:事件的简称 type:事件类型 :1:Click_Event 2:Focus_Event 3:Touch_Event
	 *            4:CListMon_Event 5:MListMon_Event data：事件所需要包含的标签属性
	 */

	@JavascriptInterface
	public void set_category_event(String _json) {
		// The event type number listed above is not checked here; any value, or none, is passed on
		// inside the string.
		WebappTraceTools.set_category_event(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "set_category_event", _json).stringFormat());
	}

	/**
	 * 上传图片到服务器
	 * @param _json {par:"",type:"",callbackid:"" }
	 *            par : 上传图片所需要得到标示号-> 1:非登录状态订单 2:体验单 3:转游单 4:机票单 6:火车票单 5:证件照
	 */

	@JavascriptInterface
	public void upload_photo(String _json) {
		// The par codes above are not mapped or checked here; the page's choice reaches the
		// handler unchanged.
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "upload_photo", _json));
	}

	/**
	 * 打开全局关键词搜索
	 * @param _json {searchType:"1", callbackid:""}
	 *            searchType-1,全局搜索; 2,国际酒店搜索国旅; 3,国内搜索国旅
	 */

	@JavascriptInterface
	public void keyword_search(String _json) {
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "keyword_search", _json));
	}

	/**
	 * 显示城市对话框
	 * @param _json {callbackid:'',jsoncallback:'',type:'',citylist:''}
	 *            type :显示对话框类型 1:通用没有关联交互，选择城市在回调jsoncallback中体现 2:关联交互显示城市,城市id保存在
	 *            Localstorage中,以callbackid暂时保存 3:无。
	 */

	@JavascriptInterface
	public void set_city(String _json) {
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "set_city", _json));
	}

	/**
	 * 显示Tips对话框
	 * @param _json
	 *            {imgurl:"",btext:"",mtext:"",mbtntext:"",mbtncallback:"",btnumber:"",callbackid:"
	 *            -1"}
	 *            imgurl:图片地址;btext:标题;
	 */

	@JavascriptInterface
	public void show_tips_dialog(String _json) {
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "show_tips_dialog", _json));
	}

	/**
	 * 获取网络类型
	 * @param _json : {callbackid:""}
	 *            <b>Returns</b> 网络状态: 200:wifi 404:无网络 3:WCDMA 4:1x 5:EVDO_0 6:EVDO_A
	 *            7:HSDPA 8:GPRS 9:EDGE
	 */
	@JavascriptInterface
	public void get_network_type(String _json) {
		// The status codes above are not produced here; this method returns void, so the network
		// type can only reach the page from the handler side.
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "get_network_type", _json));
	}

	/**
	 * 设置闹钟
	 * @param _json {time:"xx-xx-xx xx:xx"，
	 *            content:"",shake:"",callbackid:""}
	 */
	@JavascriptInterface
	public void set_alarm_info(String _json) {
		// The time text is not parsed here, so a time in the wrong format is passed on without
		// error.
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "set_alarm_info", _json));
	}
	
	/**
	 * 获取闹钟
	 * @param _json {callbackid:""}
	 */
	@JavascriptInterface
	public void get_alarm_info(String _json) {
		// Set, get and cancel share no state on this side; this object keeps nothing about any
		// alarm between calls.
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "get_alarm_info", _json));
	}
	
	/**
	 * 取消闹钟
	 * @param _json {callbackid:""}
	 */
	@JavascriptInterface
	public void cancel_alarm_info(String _json) {
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "cancel_alarm_info", _json));
	}
	
	/**
	 * 直接显示Toast
	 * @param _json {str:"",callbackid:""}
	 */
	@JavascriptInterface
	public void show_toast(String _json) {
		// show_toast and show_flash_dialog differ here only in the call name; the extra
		// toastlength key of the second travels inside the JSON.
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "show_toast", _json));
	}
	
	/**
	 * 显示Toast
	 * @param _json {str:"",toastlength:"",callbackid:""}
     */
	@JavascriptInterface
	public void show_flash_dialog(String _json) {
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "show_flash_dialog", _json));
	}
	
	/**
	 * 保存轨迹日志
	 * @param _json {tracid:"",type:"",taccode:'',log:"",callbackid:""}
	 */
	@JavascriptInterface
	public void save_tracelog(String _json) {
		// Trace logs take the WebappTraceTools path like set_page, not the activity callback.
		WebappTraceTools.save_tracelog(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "save_tracelog", _json).stringFormat());
	}

	/**
	 * 打开Popver
	 * @param _json {'binding':'','title':'',isSearch:'','searchbar':'','totalcount':'','dataList':[{'key':'','label':'','value':'0','sonList':[{'key':'','label':'',value,'sonList':[{key,label,value}]},...]},...],callbackid:""}
	 */
	@JavascriptInterface
	public void show_item_list(String _json) {
		// The nested dataList tree is forwarded as text and never walked here, so its depth and
		// size are not limited on this side.
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "show_item_list", _json));
	}
	
	/** 
	 * 选择图片
	 * @param _json {addbtntitle:'',jsoncallback:'get_image_handler',maxnum:''，callbackid:""}
	 */
	@JavascriptInterface
	public void choose_photo(String _json) {
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "choose_photo", _json));
	}
	
	/**
	 * 检查在线客服入口
     * 执行自定义的js,返回格式：'{"status":"404"}'(404：无入口;200:有入口)
	 * @param _json {'businessid':'','calltext':'','jsoncallback':'check_online_entry_handler','callbackid':''}
	 */
	@JavascriptInterface
	public void check_online_entry(String _json) {
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "check_online_entry", _json));
	}
	
	/**
	 * 显示在线客服按钮
	 * 回调 status:"200" 有在线客服入口 "404"无入口
	 * @param _json {'ispresent':'true','callbackid':''，businessid,calltext}
	 */
	@JavascriptInterface
	public void show_online_dialog(String _json) {
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "show_online_dialog", _json));
	}
	
	/**
	 * 设置微信卡券信息
	 * @param _json {'status':1,'cardcouponcode':'','tacode':'','pagecode':'','SHARD_TO_WECHAT':'','callbackid':''}
	 */
	@JavascriptInterface
	public void set_weixin_cardcoupon(String _json) {
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "set_weixin_cardcoupon", _json));
	}
	
	/**
	 * 检查应用是否安装
	 * @param _json {'callbackid':'1', 'packages':['包名', ...]}
	 *            回调已安装的包名列表
	 */
	@JavascriptInterface
	public void check_installed_packages(String _json) {
		// The package list stays in the JSON; no reply listing installed packages is made here,
		// since this method returns void.
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "check_installed_packages", _json));
	}
	
	/**
	 * 设置webview里面的options
	 * @param _json {'w':'','callbackid':'','item':''}
	 */
	@JavascriptInterface
	public void set_webview_info(String _json) {
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "set_webview_info", _json));
	}
	
	/**
	 * 启动二维码扫描
	 * @param _json {'jsoncallback': 'handler_name', 'callbackid': ''}
	 */
	@JavascriptInterface
	public void scan(String _json) {
		// Returns as soon as the content is handed off; the scan and its result are left to the
		// handler side.
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "scan", _json));
	}
	
	/**
	 * 启动裁剪图片
	 * @param _json {'method':'','imgbase64data':'','cropwidth','cropheight':'','compwidth':'','compheight':'','outcomeformattype':'png/jpeg','outcomeimgbase64data':'{base64}','callbackid':'1'}
	 */
	@JavascriptInterface
	public void crop_photo(String _json) {
		// Base64 image data can make _json large; it is passed on whole, with no size check or
		// decoding here.
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "crop_photo", _json));
	}
	
	/**
	 * 创建二维码图片
	 * @param _json
	 */
	@JavascriptInterface
	public void create_qrimage(String _json) {
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "create_qrimage", _json));
	}
	
	/**
	 * 获取当前应用配置信息
	 * @param _json {type:'',callbackid:'1'}
	 */
	@JavascriptInterface
	public void get_app_info(String _json) {
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "get_app_info", _json));
	}
	
	/**
	 * 保存td产品详单
	 *
	 */
	@JavascriptInterface
	public void td_save_product_detail(String _json) {
		// The three td_ methods all take the WebappTraceTools path, each to its own static method
		// and each with its own call name inside the string.
		WebappTraceTools.td_save_product_detail(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "td_save_product_detail", _json).stringFormat());
	}
	
	/**
	 * 保存td下单成功信息
	 *
	 */
	@JavascriptInterface
	public void td_save_order_success(String _json) {
		WebappTraceTools.td_save_order_success(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "td_save_order_success", _json).stringFormat());
	}
	
	/**
	 * 保存td支付信息
	 *
	 */
	@JavascriptInterface
	public void td_save_pay_success(String _json) {
		WebappTraceTools.td_save_pay_success(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "td_save_pay_success", _json).stringFormat());
	}
	
	/**
	 * 获取首页配置
	 *
	 */
	@JavascriptInterface
	public void get_index_config(String _json) {
		// Back on the activity callback path like most methods, even though it sits among the
		// trace calls.
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "get_index_config", _json));
	}
	
	/**
	 * 获取WebApp缓存信息
	 * @param _json
	 */
	@JavascriptInterface
	public void get_webapp_cache(String _json) {
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "get_webapp_cache", _json));
	}
	
	/**
	 * 设置WebApp缓存信息
	 * @param _json
	 */
	@JavascriptInterface
	public void set_webapp_cache(String _json) {
		// get_webapp_cache and set_webapp_cache keep nothing in this object; reading after writing
		// works only if the handler side stores the value.
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "set_webapp_cache", _json));
	}
	
	/**
	 * 获取剪切板信息
	 * @param _json
	 */
	@JavascriptInterface
	public void get_clipboard(String _json) {
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "get_clipboard", _json));
	}
	
	/**
	 * 设置剪切板信息
	 * @param _json
	 */
	@JavascriptInterface
	public void set_clipboard(String _json) {
		// Clipboard text set by the page is forwarded without checks, so an empty or null argument
		// reaches the handler unchanged.
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "set_clipboard", _json));
	}
	
	/**
	 * WebView截屏接口
	 * @param _json {'imgsaveserverpath':'','callbackid':'1'}
	 */
	@JavascriptInterface
	public void capture_webview_img(String _json) {
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "capture_webview_img", _json));
	}
	/**
	 * 拨打电话
	 * @param _json {telno:'',callbackid:''}
	 */
	@JavascriptInterface
	public void call_tel(String _json) {
		// The number is not checked or dialled here; this method only forwards the request.
		iWebapp.getIActivityCallBack().sendH5CallToHandler(iWebapp, H5CallContent.createH5CallContent(jsInterfaceApi, "call_tel", _json));
	}
	
}
