package com.qualerel.lib.serv.module.share;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Shares a text with a link (and an optional picture) to WeChat moments.
 */
public class MMShare {

    private final Context mContext;

    public MMShare(Context context) {
        mContext = context;
    }

    public void shareToFriendAllWithMsgAndImg(String text, Bitmap image, String url) {
        WXShareUtil.getInstance(mContext).sendWebpage(true, url, text, text, image);
    }
}
