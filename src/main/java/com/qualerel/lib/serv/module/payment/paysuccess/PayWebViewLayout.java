/*
 * Hosts the shared web view inside a payment layout that stays hidden until asked for. The
 * constructor passes the activity and a mark string to the base and hides the view. initView
 * inflates pay_webview into this view, adds mWebViewLayout to ll_layout and makes its WebView
 * non-focusable on the main background colour. show and hide pair visibility with onResume and
 * onPause on the base's activity callback, and onStop also maps to onPause.
 */
package com.qualerel.lib.serv.module.payment.paysuccess;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.webapp.utils.handler.IH5CallBack;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;
import com.qualerel.lib.serv.module.webapp.view.webapp.BaseWebViewLayout;

/**
 * 支付web页面布局*/
public class PayWebViewLayout extends BaseWebViewLayout
        implements IWebapp {
	/**
	 * 容器*/
	private LinearLayout ll_layout;
	private LayoutInflater layoutInflater;//实例化布局文件
	private String defaultTitle = "支付";//默认标题

	public PayWebViewLayout(Activity activity) {
		super(activity,"mark_pay");
		setVisibility(GONE);
	}

	/**
	 * 初始化*/
	@Override
	protected void initView() {
		super.initView();
		layoutInflater = LayoutInflater.from(activity);//实例化布局文件

		/**添加容器*/
		containerLayout = (ViewGroup) layoutInflater.inflate(R.layout.pay_webview,this);
		ll_layout = (LinearLayout) containerLayout.findViewById(R.id.ll_layout);
		ll_layout.addView(mWebViewLayout);
		mWebViewLayout.getWebView().setFocusable(false);
		mWebViewLayout.getWebView().setFocusableInTouchMode(false);
		mWebViewLayout.getWebView().setBackgroundColor(getResources().getColor(R.color.bg_main));
	}

	/**
	 * 添加webview H5与Java通信
	 */
	public void initH5CallBack(IH5CallBack iH5CallBack) {
		// A null callback is skipped, so the proxy keeps whatever handler it already had.
		if (iH5CallBack != null) {
			getIHandlerProxy().setIH5CallBack(iH5CallBack);
		}
	}

	public void onResume() {
		this.getIActivityCallBack().onResume();
	}

	public void onStop() {
		this.getIActivityCallBack().onPause();
	}

	public void show() {
		this.getIActivityCallBack().onResume();
		this.setVisibility(VISIBLE);
	}

	public void hide() {
		this.getIActivityCallBack().onPause();
		this.setVisibility(GONE);
	}
}
