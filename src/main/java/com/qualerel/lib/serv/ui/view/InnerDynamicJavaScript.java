/*
 * Exposes Java methods to page JavaScript under the name the owning InnerDynamicWebView registers
 * ("Android"). Through it, pages read app and location state as JSON strings, push share data into
 * the view's WebViewShareEntity, open WeChat and send tracking events. The three setTcshare
 * setters are driven by script the view injects after each page finishes, and the share methods
 * later read what those setters stored. Most methods reach the host view through the single
 * webView field, so they expect that view to have built its shareEntity first.
 */
package com.qualerel.lib.serv.ui.view;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.lbs.location.LocationClient;
import com.qualerel.lib.serv.module.share.MMShare;
import com.qualerel.lib.serv.net.frame.req.ClientInfoObject;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.utils.UiKit;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InnerDynamicJavaScript {
	/**
	 * Host view supplying the activity, context and shareEntity; only getDataFromAndroid checks it
	 * for null.
	 */
	private InnerDynamicWebView webView;

	public InnerDynamicJavaScript(InnerDynamicWebView webView) {
		this.webView = webView;
	}

	/**
	 * Builds a flat JSON object: version, memberId and refid are put unconditionally, and each
	 * optional field is added only when set. lon and lat need a nonzero coordinate; cid, pushinfo,
	 * deviceid and share need a non-empty string. A JSONException is printed and whatever was put
	 * so far is still returned.
	 */
	@JavascriptInterface
	public String getDataFromAndroid() {
		String versionName = Config.versionNumber;
		String memberId = MemoryCache.Instance.getExternalMemberId();
		JSONObject json = new JSONObject();
		try {
			json.put("version", versionName);
			json.put("memberId", memberId);
			json.put("refid", MemoryCache.Instance.getRefId());
			// A coordinate of exactly 0 is taken as no fix, and each axis is checked on its own,
			// so longitude 0.0 with latitude 31.2 adds lat but leaves out lon.
			if (LocationClient.getLastPlace().getLongitude() != 0) {// 增加经纬度字段
				json.put("lon", LocationClient.getLastPlace().getLongitude());
			}
			if (LocationClient.getLastPlace().getLatitude() != 0) {// 增加经纬度字段
				json.put("lat", LocationClient.getLastPlace().getLatitude());
			}
			if (!TextUtils.isEmpty(MemoryCache.Instance.getLocationPlace().getCityId())) {// 增加定位城市cityId字段
				json.put("cid", MemoryCache.Instance.getLocationPlace().getCityId());
			}
			if (!TextUtils.isEmpty(MemoryCache.Instance.pushInfo)) {// 增加个推字段
				json.put("pushinfo", MemoryCache.Instance.pushInfo);
			}
			if (!TextUtils.isEmpty(MemoryCache.Instance.deviceId)) {
				json.put("deviceid", MemoryCache.Instance.deviceId);
			}
			// share carries the result text the view stored in tcShareResult; the null check lets
			// this method run without a host view.
			if (webView != null && !TextUtils.isEmpty(webView.shareEntity.tcShareResult)) {
				json.put("share", webView.shareEntity.tcShareResult);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * webview分享使用方法1
	 *
	 * @param url
	 */
	@JavascriptInterface
	public void setTcshareurl(String url) {
		// Called by the script injected in InnerDynamicWebView.onPageFinished with the page's
		// tcshareurl field value; each later page overwrites it.
		webView.shareEntity.tcShareUrl = url;
	}

	/**
	 * webview分享使用方法1
	 *
	 * @param img
	 */
	@JavascriptInterface
	public void setTcshareimg(String img) {
		// Filled from the page's tcshareimg field in the same way as the URL.
		webView.shareEntity.tcShareImg = img;
	}

	/**
	 * webview分享使用方法1
	 *
	 * @param text
	 */
	@JavascriptInterface
	public void setTcsharetext(String text) {
		// Filled from the page's tcsharetext field; shareToWeiXinFriend sends this text.
		webView.shareEntity.tcShareText = text;
	}

	/**
	 * 跳转到微信
	 */
	@JavascriptInterface
	public void weixin() {
		// The client is registered before the install check; when WeChat is missing, only a toast
		// is shown and no intent is sent.
		IWXAPI wxapi = WXAPIFactory.createWXAPI(webView.activity, "YOUR_WECHAT_APP_ID");
		wxapi.registerApp("YOUR_WECHAT_APP_ID");
		if (!wxapi.isWXAppInstalled()) {
			UiKit.showToast("未安装微信客户端", webView.activity);
			return;
		}
		try {
			// Any failure to start the VIEW intent, such as no handler, is caught and reported as
			// a generic load-error toast; a result would come back to the activity under request
			// code 13.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://weixin.qq.com/r/6nXL0xfEJkpZrVOw9yD4"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			webView.activity.startActivityForResult(intent, 13);
		} catch (Exception e) {
			UiKit.showToast("很抱歉，加载错误", webView.activity);
		}

	}

	/**
	 * 分享到朋友圈-使用方法2
	 */
	@JavascriptInterface
	public void shareToWeiXinFriend() {
		// Shares the text and URL the page pushed through setTcsharetext and setTcshareurl; the
		// middle argument is null, so tcShareImg is not passed.
		new MMShare(webView.activity).shareToFriendAllWithMsgAndImg(webView.shareEntity.tcShareText,
				null, webView.shareEntity.tcShareUrl);
	}

	/**
	 * 分享到朋友圈-微信钱包-使用方法2
	 * 
	 * @param webPageUrl
	 *            跳转到的网页地址
	 * @param description
	 *            描述内容
	 */
	@JavascriptInterface
	public void shareToFriendSceneryWallet(final String webPageUrl, final String description) {
		webView.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	@JavascriptInterface
	public void sendTrackEvent(String eventLabel, String eventId) {
		// Forwards the page's label and id unchanged to the tracking singleton obtained from the
		// view's context.
		Track.getInstance(webView.getContext()).sendCommonEvent(webView.activity, eventLabel, eventId);
	}

	@JavascriptInterface
	public String getClientInfo() {
		// Builds client info from the view's context and returns it serialized by the shared
		// JsonHelper.
		ClientInfoObject mClientInfoObject = new ClientInfoObject(webView.getContext());
		String jsonString = JsonHelper.getInstance().toJson(mClientInfoObject);
		return jsonString;
	}

	/**
	 * 获取城市信息
	 */
	@JavascriptInterface
	public String getLocationCityInfo() {
		// Returns the located and selected city names and ids as one JSON object with the keys
		// cityName, cityId, selectCityName and selectCityId; the TypeToken gives the serializer
		// the map's String-to-String generic type.
		HashMap<String, String> cityInfoMap = new HashMap<String, String>();
		cityInfoMap.put("cityName", MemoryCache.Instance.getLocationPlace().getCityName());
		cityInfoMap.put("cityId", MemoryCache.Instance.getLocationPlace().getCityId());
		cityInfoMap.put("selectCityName", MemoryCache.Instance.getSelectPlace().getCityName());
		cityInfoMap.put("selectCityId", MemoryCache.Instance.getSelectPlace().getCityId());
		String jsonString = JsonHelper.getInstance().toJson(cityInfoMap,
				new TypeToken<HashMap<String, String>>() {
				}.getType());
		return jsonString;

	}
}
