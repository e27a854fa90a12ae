/*
 * Shows a promotional page in a plain WebView with JavaScript on, using an AdvertisementObject
 * passed in the intent for the URL and the action bar title. A single share button builds
 * ShareData from the same object and opens the share panel. On a successful share, the inner
 * callback shows a toast and reports the platform's index to a share-statistics service through
 * initShareData. Every IWebapp method here either has an empty body or returns null or false.
 */
package com.qualerel.diary.web;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.diary.diary.entity.reqbody.GetDiaryShareReqBody;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.diary.utils.TravelDiaryParameter;
import com.qualerel.lib.serv.component.activity.web.WebViewLayout;
import com.qualerel.lib.serv.global.entity.AdvertisementObject;
import com.qualerel.lib.serv.module.share.ShareData;
import com.qualerel.lib.serv.module.share.ShareEntry;
import com.qualerel.lib.serv.module.webapp.plugin.share.IWebViewShare;
import com.qualerel.lib.serv.module.webapp.utils.cbhandler.WebappCallBackHandler;
import com.qualerel.lib.serv.module.webapp.utils.handler.IActivityCallBack;
import com.qualerel.lib.serv.module.webapp.utils.handler.IHandlerProxy;
import com.qualerel.lib.serv.module.webapp.utils.handler.IUpdateInfo;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;
import com.qualerel.lib.serv.module.webapp.view.navbar.WebappNavBarTools;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.TraceTag;
import com.qualerel.lib.serv.ui.view.TCActionBarMIManager;
import com.qualerel.lib.serv.ui.view.tcactionbar.ActionbarInfo;
import com.qualerel.netframe.Requester;

import java.util.HashMap;

/**
 * H5的Webview页面
 * 
 */
public class NewWebViewActivity extends DiaryBaseActionBarActivity implements IWebapp{

	/**
	 * Intent extra key under which the caller puts a serializable AdvertisementObject, read once
	 * in onCreate.
	 */
	public static final String KEY_SHARE = "KEY_SHARE";
	private MenuItem menuItem;
	/**
	 * Null when the intent lacks the extra, so both onCreate and the share click check for null
	 * before using it.
	 */
	private AdvertisementObject advertisementObject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diary_webview);
		WebView webview = (WebView) findViewById(R.id.webView);
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		advertisementObject = (AdvertisementObject) getIntent().getSerializableExtra(KEY_SHARE);
		// The URL is loaded only when it is non-empty; the title below is still set even if no
		// page loads.
		if (advertisementObject != null && !TextUtils.isEmpty(advertisementObject.redirectUrl)) {
			webview.loadUrl(advertisementObject.redirectUrl);
		}
		if (advertisementObject != null) {
			setActionBarTitle(advertisementObject.title);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		TCActionBarMIManager miManager = new TCActionBarMIManager(this, menu);
		ActionbarInfo shareInfo = new ActionbarInfo();
		// Defines the one action bar button: a share label and its icon selector.
		shareInfo.title = "分享";
		shareInfo.iconRes = R.drawable.selector_icon_navi_detail_share;
		shareInfo.setMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Without an advertisement object the click does nothing beyond returning.
				if (advertisementObject != null) {
					ShareData shareData = new ShareData();
					// Only non-empty title, description and image fields are copied, so empty ones
					// leave the ShareData defaults; shareUrl is copied even when empty.
					if (!TextUtils.isEmpty(advertisementObject.title)) {
						shareData.title = advertisementObject.title;
					}
					if (!TextUtils.isEmpty(advertisementObject.description)) {
						shareData.context = advertisementObject.description;
					}
					if (!TextUtils.isEmpty(advertisementObject.imageUrl)) {
						shareData.imgUrl = advertisementObject.imageUrl;
					}
					shareData.shareUrl = advertisementObject.redirectUrl;
					ShareEntry.getInstance(NewWebViewActivity.this).showShareByType(NewWebViewActivity.this, shareData,
							new OneKeyShareCallback(), ShareEntry.SHARE_NORMAL);
				}
				// Returning false marks the click as not consumed, so normal menu handling may
				// still run.
				return false;
			}
		});
		// Keeps the item created for the single share button.
		menuItem = miManager.showSingleButton(shareInfo);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public Activity getWebappActivity() {
		return null;
	}

	@Override
	public WebViewLayout getWebViewLayout() {
		return null;
	}

	@Override
	public void setActionBarType() {

	}

	@Override
	public String getWebViewTitle() {
		return null;
	}

	@Override
	public void setNavbarFromH5(String mTitle) {

	}

	@Override
	public WebView getWebView() {
		return null;
	}

	@Override
	public void setNavBarVisible(boolean bShowNavBar) {

	}

	@Override
	public Handler getWebappMsgHandler() {
		return null;
	}

	@Override
	public IHandlerProxy getIHandlerProxy() {
		return null;
	}

	@Override
	public IUpdateInfo getIUpdateInfo() {
		return null;
	}

	@Override
	public IActivityCallBack getIActivityCallBack() {
		return null;
	}

	@Override
	public WebappNavBarTools getWebappNavBarTools() {
		return null;
	}

	@Override
	public WebappCallBackHandler getWebappCallBackHandler() {
		return null;
	}
	
	public class OneKeyShareCallback implements PlatformActionListener {
		@Override
		public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
			// 任意平台一键分享成功后回调该函数
			if (!"WechatFavorite".equals(plat.getName()) && !"ShortMessage".equals(plat.getName())) {
				Toast.makeText(mActivity,
						getResources().getString(R.string.diary_detail_share_succeed), Toast.LENGTH_SHORT)
						.show();

				// The platform's position in ShareEntry.sharePlat is sent as a string code, e.g. a
				// match at index 2 sends "2". The loop does not stop at the first match, so each
				// matching entry sends one request.
				for (int i = 0; i < ShareEntry.sharePlat.length; i++) {
					if (ShareEntry.sharePlat[i] == plat.getName()) {
						initShareData(String.valueOf(i));
					}
				}
			}
		}

		@Override
		public void onError(Platform plat, int action, Throwable t) {
			// 任意平台一键分享失败后回调该函数
			t.printStackTrace();
		}

		@Override
		public void onCancel(Platform plat, int action) {
			// 任意平台一键分享取消后回调该函数
		}
	}
	
	@Override
	public IWebViewShare getIWebViewShare() {
		return null;
	}

	@Override
	public boolean isShow() {
		return false;
	}
	
	/**
	 * 分享成功后添加数据
	 */
	private void initShareData(String mSharePlantForm) {
		// Builds the statistics body from TraceTag.code, the platform index passed in, and fixed
		// values for YouJiID and plantFormID.
		GetDiaryShareReqBody reqBody = new GetDiaryShareReqBody();
		reqBody.YouJiCode = TraceTag.code;
		reqBody.YouJiID = "id";
		reqBody.sharePlantForm = mSharePlantForm;
		reqBody.plantFormID = "1";

		WebService webService = new WebService(TravelDiaryParameter.GET_TRAVEL_NOTES_SHARE);
		Requester requster = RequesterFactory.create(mActivity, webService, reqBody);
		// Sent without a loading dialog and with a null listener, so the response is not handled
		// here.
		sendRequestWithNoDialog(requster, null);
	}
}
