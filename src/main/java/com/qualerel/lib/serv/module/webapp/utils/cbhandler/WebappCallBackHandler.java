/*
 * Acts as the central callback hub for one web app screen. It sends JSON callbacks into the page's
 * JavaScript bridge, hands out request codes for activity results and routes those results back,
 * runs the login round trip, and keeps the lists of instance-state and destroy handlers that other
 * plugins register. Every cbToH5 overload ends in the six-argument form, which builds a CBObject,
 * may swap its data for a cache key, URL-encodes it and evaluates it in the WebView. clearAllCb
 * empties all registered state at once.
 */
package com.qualerel.lib.serv.module.webapp.utils.cbhandler;

import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.AccountBridge;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.webapp.WebappCache;
import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallTObject;
import com.qualerel.lib.serv.module.webapp.entity.base.cbdata.CBObject;
import com.qualerel.lib.serv.module.webapp.entity.base.cbdata.CBParamsObject;
import com.qualerel.lib.serv.module.webapp.plugin.ServiceWebappPlugin;
import com.qualerel.lib.serv.module.webapp.utils.handler.IDestroyHandler;
import com.qualerel.lib.serv.module.webapp.utils.handler.IInstanceStateHandler;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 处理webview h5 跳出对应回调
 */
public class WebappCallBackHandler extends ServiceWebappPlugin {

	/**
	 * Receives the activity result for a request code obtained from addResultCallBack.
	 */
	public interface IWebappResultCallBack {
		void onWebappResult(int requestCode, int resultCode, Intent data);
	}

	/**
	 * Callbacks keyed by request code; each entry is removed when it fires.
	 */
	private HashMap<Integer, IWebappResultCallBack> mapResultCallBack = new HashMap<Integer, IWebappResultCallBack>();

	/**
	 * Rolling counter behind addResultCallBack, kept within 0..199.
	 */
	private int baseReqCode = 0;

	private IWebappLoginCallBack iLoginCallBack;

	private ArrayList<IInstanceStateHandler> listInstanceStateHandler = new ArrayList<IInstanceStateHandler>();
	private ArrayList<IDestroyHandler> listDestroyHandler = new ArrayList<IDestroyHandler>();

	public WebappCallBackHandler(IWebapp iWebapp) {
		super(iWebapp);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1239 is the one startH5Login uses; the login callback runs without looking
		// at resultCode or data.
		switch (requestCode) {
		case 1239:
			h5LoginCallBack();
			break;
		default:
			break;
		}
	}

	/**
	 * 添加开发者处理的其它callback
	 * 
	 * @param iWebappCB
	 * @return reqcode
	 */
	public int addResultCallBack(IWebappResultCallBack iWebappCB) {
		// Pre-increment then modulo gives 1, 2, ... 199, 0, 1 ..., so codes cycle through
		// 1300..1499 starting at 1301. After 200 calls a code repeats, and a still-pending
		// callback for it is overwritten after the warning below.
		baseReqCode = ++baseReqCode % 200;
		int reqCode = 1300 + baseReqCode;

		if (mapResultCallBack.containsKey(reqCode)) {
			LogCat.i("wrn webapp", "err reqcode" + reqCode);
		}

		// A null callback still consumes and returns a code, but nothing is registered for it.
		if (iWebappCB != null) {
			// When the screen has a non-empty mark, it is recorded against the code in the shared
			// WebappCache.mapWebappReqCode.
			if (!TextUtils.isEmpty(iWebapp.getIHandlerProxy().getMark())) {
				WebappCache.mapWebappReqCode.put(reqCode, iWebapp.getIHandlerProxy().getMark());
			}

			mapResultCallBack.put(reqCode, iWebappCB);
		}

		return reqCode;
	}

	/**
	 * 处理开发者添加的callback
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @return 是否处理过回调，
	 */
	public boolean webappCallback(int requestCode, int resultCode, Intent data) {
		boolean handled = false;

		// Returns false when no callback is registered for requestCode.
		IWebappResultCallBack iWebappCB = mapResultCallBack.get(requestCode);

		if (iWebappCB != null) {
			// The entry is removed before the callback runs, making each registration one-shot.
			mapResultCallBack.remove(requestCode);
			iWebappCB.onWebappResult(requestCode, resultCode, data);

			handled = true;
		}

		return handled;
	}

	public void addIInstanceStateHandler(IInstanceStateHandler iInstanceStateHandler) {
		if (iInstanceStateHandler != null) {
			listInstanceStateHandler.add(iInstanceStateHandler);
		}
	}

	public void removeIInstanceStateHandler(IInstanceStateHandler iInstanceStateHandler) {
		if (iInstanceStateHandler != null) {
			listInstanceStateHandler.remove(iInstanceStateHandler);
		}
	}

	/**
	 * Returns the live list, not a copy, so changes by the caller affect this handler.
	 */
	public ArrayList<IInstanceStateHandler> getListInstanceStateHandler() {
		return listInstanceStateHandler;
	}

	public void addIDestroyHandler(IDestroyHandler iDestroyHandler) {
		// Duplicates are skipped here, unlike addIInstanceStateHandler, so a handler appears in
		// the list once.
		if (iDestroyHandler != null && !listDestroyHandler.contains(iDestroyHandler)) {
			listDestroyHandler.add(iDestroyHandler);
		}
	}

	public void removeIDestroyHandler(IDestroyHandler iDestroyHandler) {
		if (iDestroyHandler != null) {
			listDestroyHandler.remove(iDestroyHandler);
		}
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<IDestroyHandler> getListDestroyHandler() {
		return listDestroyHandler;
	}

	/**
	 * 清除所有callback
	 */
	public void clearAllCb() {
		iLoginCallBack = null;
		mapResultCallBack.clear();
		listInstanceStateHandler.clear();
		listDestroyHandler.clear();
	}

	/**
	 * h5 返回登陆后回调h5登陆结果
	 */
	private void h5LoginCallBack() {
		if (iLoginCallBack != null) {
			iLoginCallBack.h5LoginCallBack();
		}
	}

	/**
	 * 开始跳转到登陆
	 * 
	 * @param loginCallBack
	 */
	public void startH5Login(IWebappLoginCallBack loginCallBack) {
		// The callback is stored before either branch, so both the immediate path and the 1239
		// result reach it.
		iLoginCallBack = loginCallBack;

		if (MemoryCache.Instance.isLogin()) {
			h5LoginCallBack();
		} else {
			// Registers this plugin for 1239 before opening the login page, so onActivityResult
			// here receives the result.
			iWebapp.getIActivityCallBack().beforeActivityForResult(this,1239);

			URLBridge.get().bridge(iWebapp.getWebappActivity(), AccountBridge.LOGIN, 1239);
		}
	}

	/**
	 * 回调两参数对象到h5
	 * 
	 * @param h5CallContent
	 * @param cbObject
	 */
	public void cbObj(H5CallContent h5CallContent, Object cbObject) {
		// Reads the callback plugin, tag, tagname and bridgeInfo from the original call and
		// serializes cbObject to JSON. A null cbObject sends no data, and a null call or an
		// unparsable call object sends nothing.
		if (h5CallContent != null) {
			H5CallTObject<BaseParamsObject> h5CallTObject = h5CallContent.getH5CallContentObject(BaseParamsObject.class);

			if (h5CallTObject != null) {
				String tagname = null;
				if (h5CallTObject.param != null) {
					tagname = h5CallTObject.param.tagname;
				}

				String cbStr = null;
				if (cbObject != null) {
					cbStr = JsonHelper.getInstance().toJson(cbObject);
				}

				cbToH5(h5CallTObject.CBPluginName, h5CallTObject.CBTagName, tagname, cbStr, null, h5CallTObject.bridgeInfo);
			}
		}
	}

	/**
	 * 回调到h5
	 * 
	 * @param cbPluginName
	 * @param cbTagName
	 * @param tagname
	 * @param cbData
	 */
	public void cbToH5(String cbPluginName, String cbTagName, String tagname, String cbData) {
		cbToH5(cbPluginName, cbTagName, tagname, cbData, null);
	}

	/**
	 * 回调到h5
	 * 
	 * @param cbPluginName
	 * @param cbTagName
	 * @param tagname
	 * @param cbData
	 * @param isStop
	 */
	public void cbToH5(String cbPluginName, String cbTagName, String tagname, String cbData, String isStop) {
		cbToH5(cbPluginName, cbTagName, tagname, cbData, isStop, null);
	}

	/**
	 * 回调到H5
	 * 
	 * @param cbPluginName
	 *            回调h5Module
	 * @param cbTagName
	 *            回调h5Tag
	 * @param tagname
	 *            回调Tagname
	 * @param cbData
	 *            回调cbdata
	 * @param isStop
	 *            回调isstop
	 * @param bridgeInfo
	 *            bridgeinfo
	 */
	public void cbToH5(String cbPluginName, String cbTagName, String tagname, String cbData, String isStop, Object bridgeInfo) {
		CBObject cb = new CBObject();
		cb.pluginname = cbPluginName;
		cb.tagname = cbTagName;

		// param is created only when there is data, a tagname or isStop; with none of them the
		// JSON carries just the plugin name and tag.
		if (!TextUtils.isEmpty(cbData) || !TextUtils.isEmpty(tagname)) {
			if (cb.param == null) {
				cb.param = new CBParamsObject();
			}
			cb.param.CBData = cbData;
			cb.param.tagname = tagname;
		}

		if (!TextUtils.isEmpty(isStop)) {
			if (cb.param == null) {
				cb.param = new CBParamsObject();
			}
			cb.param.isStop = isStop;
		}

		String callBackCache = null;
		// Caching is chosen per call by a bridgeInfo map whose callBackCache value is the string
		// "true".
		if(bridgeInfo!=null && bridgeInfo instanceof Map){
			callBackCache = (String) ((Map)bridgeInfo).get("callBackCache");
		}
		String cacheKey = null;
		// The key is the callback tag plus milliseconds since boot, e.g. tag "cb" at 123456 gives
		// "cb123456".
		if("true".equals(callBackCache) && cb.param!=null)
			cacheKey = cb.tagname + SystemClock.elapsedRealtime();

		String cbStr = JsonHelper.getInstance().toJson(cb);

		// If the full JSON is stored in WebappCache, the page gets a copy with CBData cleared and
		// cacheKey set instead; if saving fails, the full JSON is sent.
		if("true".equals(callBackCache) &&
				!TextUtils.isEmpty(cacheKey) &&
				cb.param != null &&
				!iWebapp.getWebappActivity().isFinishing() &&
				WebappCache.saveCallBackCacheObject(cacheKey, cbStr)){

			cb.cacheKey = cacheKey;
			cb.param.CBData = null;
			cbStr = JsonHelper.getInstance().toJson(cb);

		}
		// Nothing is sent once the activity is finishing.
		if(!iWebapp.getWebappActivity().isFinishing()){
			try {
				// evaluateJavascript exists from KitKat on; older versions load a javascript: URL
				// instead. URL-encoding keeps quotes and backslashes out of the JS string literal,
				// and since real plus signs are already encoded as %2B, the replacement only turns
				// encoded spaces into %20.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
					iWebapp.getWebView().evaluateJavascript("javascript:window._tc_bridge_public.ntvCB(\"" + URLEncoder.encode(cbStr, "UTF-8").replaceAll("\\+", "%20") + "\")", null);
				}else{
					iWebapp.getWebView().loadUrl("javascript:window._tc_bridge_public.ntvCB(\"" + URLEncoder.encode(cbStr, "UTF-8").replaceAll("\\+", "%20") + "\")");
				}
			} catch (Exception e) {
				// Encoding or evaluation errors are logged and the callback is dropped.
				LogCat.e("wrn ntvCB", "ntvCB err");
			}
		}
	}

}
