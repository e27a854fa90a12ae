/*
 * Wraps ShareSDK: one instance, kept on the application context, either opens the one-key share
 * panel or posts straight to one platform, and can run the Weibo sign-in. Panel shares go through
 * the static share method, after shareNormal or shareMine rewrite the title and text; direct
 * shares go through shareTo. Each path initialises the SDK before use.
 */
package com.qualerel.lib.serv.module.share;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

public class ShareEntry {

	public static final int SHARE_NORMAL = 1;
	public static final int SHARE_MINE = 2;
	/**
	 * Platform names passed to ShareSDK; index 0 is used for Weibo and index 2 for WeChat moments.
	 */
	public static String[] sharePlat = new String[] { "SinaWeibo", "Wechat", "WechatMoments", "WechatFavorite", "QQ", "ShortMessage" };
	private Context mContext; // 上下文对象

	private static ShareEntry mSingleton = null;

	/**
	 * Creates the instance on the first call from the application context, so it never keeps an
	 * Activity alive; later calls ignore their argument.
	 */
	public static synchronized ShareEntry getInstance(Context context) {
		if (null == mSingleton) {
			mSingleton = new ShareEntry(context.getApplicationContext());
		}
		return mSingleton;
	}

	private ShareEntry(Context context) {
		mContext = context;
	}

	/**
	 * Told the Weibo sign-in, or null when it failed or was cancelled.
	 */
	public interface OnSinaBack {
		void setSinaInfo(ShareSinaInfo sinaInfo);
	}

	/**
	 * Signs in to Weibo and hands the token to the callback.
	 */
	public void authSina(final OnSinaBack onSinaBack) {
		ShareSDK.initSDK(mContext);
		Platform weibo = ShareSDK.getPlatform(sharePlat[0]);
		// On success the callback gets the token and expiry from the platform's stored sign-in
		// data; on error or cancel it gets null.
		weibo.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int action, java.util.HashMap<String, Object> res) {
				ShareSinaInfo info = new ShareSinaInfo();
				info.token = platform.getDb().getToken();
				info.expiresTime = platform.getDb().getExpiresTime();
				onSinaBack.setSinaInfo(info);
			}

			@Override
			public void onError(Platform platform, int action, Throwable t) {
				onSinaBack.setSinaInfo(null);
			}

			@Override
			public void onCancel(Platform platform, int action) {
				onSinaBack.setSinaInfo(null);
			}
		});
		weibo.authorize();
	}

	/**
	 * Shares straight to Weibo with the signed-in token, without the panel.
	 */
	public void showSina(String token, ShareData shareData) {
		// An empty token stops here; otherwise the token itself is not passed on.
		if (TextUtils.isEmpty(token)) {
			return;
		}
		shareTo(sharePlat[0], shareData);
	}

	public void showWX(ShareData shareData) {
		shareTo(sharePlat[2], shareData);
	}

	public void showQZone(ShareData shareData) {
		shareTo("QZone", shareData);
	}

	/**
	 * The share link goes into both the title link and the page link.
	 */
	private void shareTo(String platformName, ShareData shareData) {
		ShareSDK.initSDK(mContext);
		Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle(shareData.title);
		params.setText(shareData.context);
		params.setImageUrl(shareData.imgUrl);
		params.setTitleUrl(shareData.shareUrl);
		params.setUrl(shareData.shareUrl);
		ShareSDK.getPlatform(platformName).share(params);
	}

	public void showShareByType(Context context, ShareData shareData, PlatformActionListener listener, int type) {
		int shareType = type;
		// A type of 0 falls back to the normal share; any value other than 1 or 2 shares nothing.
		if (shareType == 0) {
			shareType = ShareEntry.SHARE_NORMAL;
		}

		switch (shareType) {

			case ShareEntry.SHARE_NORMAL:
				shareNormal(context, shareData, listener);
				break;

			case ShareEntry.SHARE_MINE:
				shareMine(context, shareData, listener);
				break;

			default:
				break;
		}
	}

	/**
	 * Rewrites the caller's ShareData in place before opening the panel, and builds the title from
	 * the original text before that text is changed.
	 */
	private static void shareNormal(Context context, ShareData shareData, PlatformActionListener listener) {
		if (TextUtils.isEmpty(shareData.context)) {
			shareData.title = "分享自同程攻略：旅行玩出新花样";
		} else {
			shareData.title = "分享自同程攻略：" + shareData.context;
		}

        // Text shorter than 10 characters is replaced by fixed text; longer text gets the prefix
        // and, if the result passes 130 characters, is cut to 120 plus an ellipsis, so a
        // 200-character result ends as 123.
        if ((
                TextUtils.isEmpty(shareData.context)) || (shareData.context.length() < 10)) {
            shareData.context = "同程攻略：旅行玩出新花样";
        } else {
            shareData.context = "分享自同程攻略：" + shareData.context;
            if (shareData.context.length() > 130) {
                shareData.context = shareData.context.substring(0, 120);
                shareData.context = shareData.context + "...";
            }
        }
		share(context, shareData, listener);
	}

	private static void shareMine(Context context, ShareData shareData, PlatformActionListener listener) {
		if (TextUtils.isEmpty(shareData.title)) {
			shareData.title = "分享自同程攻略：旅行玩出新花样";
		} else {
			shareData.title = shareData.title + "的旅行专栏";
		}

		// The text is replaced only when a link is present; otherwise the caller's text is kept.
		if (!TextUtils.isEmpty(shareData.shareUrl)) {
			shareData.context = "分享自同程专栏";
		}
		share(context, shareData, listener);
	}

	/**
	 * Uses the application context and no result listener.
	 */
	public void showShare(String title, String context, String imgUrl, String shareUrl) {
		ShareData shareData = new ShareData();
		shareData.title = title;
		shareData.context = context;
		shareData.imgUrl = imgUrl;
		shareData.shareUrl = shareUrl;
		share(mContext, shareData, null);
	}
    private static void share(Context context, ShareData shareData, PlatformActionListener listener) {
		ShareSDK.initSDK(context); // ShareSDK初始化
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(shareData.title); // 分享标题
		oks.setText(shareData.context); // text是分享文本
		oks.setTitleUrl(shareData.shareUrl); // 标题链接

		oks.setImageUrl(shareData.imgUrl);

		oks.setUrl(shareData.shareUrl); // 分享链接
		oks.setCallback(listener); // 分享的回调
		oks.show(context); // 启动分享GUI
	}
}
