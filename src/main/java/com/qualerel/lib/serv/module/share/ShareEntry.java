package com.qualerel.lib.serv.module.share;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * Entry point to the ShareSDK one-key share panel. It is a single instance holding the application
 * context, so it does not keep an Activity alive.
 */
public class ShareEntry {

	public static final int SHARE_NORMAL = 1;
	public static final int SHARE_MINE = 2;
	public static String[] sharePlat = new String[] { "SinaWeibo", "Wechat", "WechatMoments", "WechatFavorite", "QQ", "ShortMessage" };
	private Context mContext; // 上下文对象

	private static ShareEntry mSingleton = null;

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
	 * type 0 falls back to SHARE_NORMAL; any other unknown type shows nothing. The passed
	 * shareData is modified.
	 */
	public void showShareByType(Context context, ShareData shareData, PlatformActionListener listener, int type) {
		int shareType = type;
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

	private static void shareNormal(Context context, ShareData shareData, PlatformActionListener listener) {
		// The title is built from the raw context, so this step must run before context is
		// rewritten below.
		if (TextUtils.isEmpty(shareData.context)) {
			shareData.title = "分享自同程攻略：旅行玩出新花样";
		} else {
			shareData.title = "分享自同程攻略：" + shareData.context;
		}

        // Bodies under 10 characters are replaced by the default slogan. After the 8-character
        // prefix is added, text over 130 characters is cut to 120 plus "...", e.g. 200 becomes
        // 123.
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

		// context is replaced only when a share URL is present; otherwise the caller's text is
		// kept.
		if (!TextUtils.isEmpty(shareData.shareUrl)) {
			shareData.context = "分享自同程专栏";
		}
		share(context, shareData, listener);
	}

	/**
	 * Shares with the stored application context and no result callback.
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
		// The SDK is initialised before every share, not once.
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
