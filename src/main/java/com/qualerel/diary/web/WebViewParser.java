/*
 * Opens a URL handed over by the jump framework. parse always succeeds, and action decides the
 * route. If the URL contains tcwvclogin and nobody is logged in, the parser subscribes to
 * EventBus, starts LoginActivity and resumes from the login event. directAction fills
 * placeholders, then opens the URL externally, loads it in the current page, loads it in a web
 * app's WebView, or starts a new DiaryWebViewActivity.
 */
package com.qualerel.diary.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.qualerel.diary.user.login.LoginActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.jump.core.base.IParser;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebappActivityHandler;

import de.greenrobot.event.EventBus;

/**
 * 抽象层的传过来的url解析开始后的解析
 * 1、常规的url解析及跳转
 *
 */

public class WebViewParser implements IParser {

	private Activity mActivity;
	private Object mData;

	private String url;


	public WebViewParser(String url){
		this.url=url;

	}
	private static final String NODE_LOGIN = "login";

	@Override
	public boolean parse() {
		return true;
	}


	@Override
	public void setData(String[] data) {
	}


	@Override
	public void action(Activity activity,Object data) {


		// The activity and data are kept for resuming after login, and the parser registers before
		// starting login so the result event is not missed.
		if (url.contains("tcwvclogin") && !MemoryCache.Instance.isLogin()) {
			mActivity=activity;
			mData=data;
			EventBus.getDefault().register(this);
			Intent intent = new Intent();
			intent.setClass(activity, LoginActivity.class);
			intent.putExtra("loginSource", NODE_LOGIN);
			activity.startActivity(intent);
		} else {
			directAction(activity,data);
		}

	}
	/**
	 * Receives String events on the main thread and unregisters after the first one. The action
	 * resumes only for the "login" event with the user now logged in.
	 */
	public void onEventMainThread(String t) {
		if (!TextUtils.isEmpty(t)
				&& TextUtils.equals(t, NODE_LOGIN)
				&& MemoryCache.Instance.isLogin()) {
			if (mActivity != null) {
				directAction(mActivity,mData);
			}

		}
		EventBus.getDefault().unregister(this);
	}



	private void directAction(Activity activity,Object data){




		url = URLPaserUtils.replaceUrl(url);
		String mark=null;
		// String data acts as a mark to pick a web app; when one is found, data is cleared so it
		// is not also used as a page title.
		if (data instanceof String){
			mark=(String)data;
		}
		IWebapp iwebapp =null;
		if (activity instanceof IWebappActivityHandler){
			iwebapp = ((IWebappActivityHandler)activity).getIWebapp(mark);
			if (iwebapp!=null){
				data =null;

			}
		}



		// URLs containing tcwvcexurl open outside the app, and any failure to start the activity
		// is swallowed.
		if (url.contains("tcwvcexurl")){
			try {
				Uri uri = Uri.parse(url);
				Intent mIntent = new Intent(
						Intent.ACTION_VIEW, uri);
				activity.startActivity(mIntent);
			} catch (Exception e) {
			}
		}else{
			// A tcwvcnew token forces a new page; otherwise the current DiaryWebViewActivity loads
			// the URL through message 24 on its handler.
			if (activity instanceof  DiaryWebViewActivity&&!url.contains("tcwvcnew")) {
				// 在当前页面加载url
				((DiaryWebViewActivity)activity).getIHandlerProxy().getMsgHandler().sendMessage(
						((DiaryWebViewActivity)activity).getIHandlerProxy().getMsgHandler().obtainMessage(
								24, url));
			}else {
				if (activity instanceof IWebappActivityHandler&&iwebapp!=null&&!url.contains("tcwvcnew")){
					iwebapp.getWebView().loadUrl(url);
				}else {
					// The new activity gets the URL with tcwvcopen in place of tcwvcnew, a title
					// taken from String data (empty otherwise) and fromTools set to true.
					url=url.replace("tcwvcnew", "tcwvcopen");
					String title = "";
					if (data!=null&&data instanceof String)
						title=(String)data;

					Intent intent = new Intent(activity, DiaryWebViewActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("title", title);
					bundle.putString("url", url);
					bundle.putBoolean("fromTools", true);
					intent.putExtras(bundle);
					activity.startActivity(intent);
				}

			}
		}



	}


}
