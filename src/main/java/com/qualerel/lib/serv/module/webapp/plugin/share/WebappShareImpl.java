/*
 * Share handler for a webapp page. Setters collect share fields into mShareEntity. startShare
 * fills any gaps from the WebView, then either shows the share dialog or starts a ShareTask for
 * one platform. startWxShare shares from a separate entity built from bridge parameters. Share
 * outcomes come back through the ISharedWithStatus callbacks, which post messages to the webapp's
 * handler.
 */
package com.qualerel.lib.serv.module.webapp.plugin.share;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.module.share.ISharedWithStatus;
import com.qualerel.lib.serv.module.share.ShareEntry;
import com.qualerel.lib.serv.module.webapp.entity.user.params.ShareWeixinParamsObject;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;

/**
 * webapp分享功能实现
 */

public class WebappShareImpl implements IWebViewShare, ISharedWithStatus {
    private WebViewShareEntity mShareEntity;
    private ShareEntry mShareEntry;
    private IWebapp iWebapp;
    /**
     * Null until notifyShared sets it.
     */
    private String mShareResult;

    public WebappShareImpl(IWebapp iWebapp) {
        this.iWebapp = iWebapp;
        mShareEntity = new WebViewShareEntity();
    }

    @Override
    public void setTcshareimg(String shareImg) {
        mShareEntity.tcshareimg = shareImg;
    }

    @Override
    public void setTcshareurl(String shareUrl) {
        mShareEntity.tcshareurl = shareUrl;
    }

    @Override
    public void setTcsharetext(String shareText) {
        // An empty text falls back to the WebView title.
        mShareEntity.tcsharetext = TextUtils.isEmpty(shareText) ? iWebapp.getWebViewTitle() : shareText;
    }

    @Override
    public void setTcsharedesc(String shareDesc) {
        mShareEntity.tcsharedesc = shareDesc;

    }

    @Override
    public void startShare(WebSharePlatform sharePlatform) {
        if (TongChengDiaryApplication.getInstance().activityList != null){
            // The application's activityList is emptied on every share start. For direct platform
            // shares, this instance is then the only entry added.
            TongChengDiaryApplication.getInstance().activityList.clear();
        }
        // Runs before branching, so both the dialog and ShareTask see a URL and text.
        recheckShareEntity();
        if (sharePlatform == WebSharePlatform.ALL) {
            showShareDialog();
        } else {
            if (sharePlatform == WebSharePlatform.WEIXIN_CIRCLE) {
                String url = mShareEntity.tcshareurl;
                String txt = mShareEntity.tcsharetext;
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(txt)) {
                    // For the WeChat circle, a link repeated at the end of the text is cut off.
                    // Example: text "News U" with URL "U" becomes "News ". Because index must be
                    // above 0, text equal to the URL is kept.
                    if (txt.endsWith(url)) {
                        int index = txt.lastIndexOf(url);
                        if (index > 0) {
                            txt = txt.substring(0, index);
                            mShareEntity.tcsharetext = txt;
                        }
                    }
                }
            }
            if (TongChengDiaryApplication.getInstance().activityList != null){
                TongChengDiaryApplication.getInstance().activityList.add(this);
            }
            ShareTask mShareTask = new ShareTask(sharePlatform);
            // The task gets this same entity object, not a copy.
            mShareTask.execute(mShareEntity);
        }
    }

    @Override
    public void startWxShare(ShareWeixinParamsObject shareWeixinParamsObject) {
        if (TongChengDiaryApplication.getInstance().activityList != null){
            TongChengDiaryApplication.getInstance().activityList.clear();
            TongChengDiaryApplication.getInstance().activityList.add(this);
        }
        // This local entity shadows the field, so mShareEntity, hideToast and bFromBridge are not
        // affected by a bridge share.
        WebViewShareEntity mShareEntity = new WebViewShareEntity();
        mShareEntity.getShareEntity(shareWeixinParamsObject);
        // A null platform makes ShareTask use the wxShare path with scene and type.
        ShareTask mShareTask = new ShareTask(null);
        mShareTask.execute(mShareEntity);
    }

    private void showShareDialog() {
        // The ShareEntry is fetched once and reused.
        if (mShareEntry == null) {
            mShareEntry = ShareEntry.getInstance(iWebapp.getWebappActivity());
        }
        String imageUrl = null;
        if (!TextUtils.isEmpty(mShareEntity.tcshareimg)) {
            imageUrl = mShareEntity.tcshareimg;
        }
        String desc = mShareEntity.tcsharedesc;
        // An empty description falls back to the title text.
        if (TextUtils.isEmpty(desc)) {
            desc = mShareEntity.tcsharetext;
        }
        mShareEntry.showShare(mShareEntity.tcsharetext, desc, imageUrl, mShareEntity.tcshareurl);
    }

    @Override
    public void clearShareEntity() {
        // Also resets bHideToast and bFromBridge to false.
        mShareEntity = new WebViewShareEntity();
    }

    /**
     * 校正分享实体输入对象
     */
    private void recheckShareEntity() {
        if (mShareEntity != null) {
            // A missing URL is taken from the WebView's current URL.
            if (TextUtils.isEmpty(mShareEntity.tcshareurl)) {
                mShareEntity.tcshareurl = iWebapp.getWebView().getUrl();
            }
            if (TextUtils.isEmpty(mShareEntity.tcsharetext)) {
                mShareEntity.tcsharetext = iWebapp.getWebViewTitle();
                // The description is filled only when the text was also missing. Example: title
                // "T", URL "U" gives "T U". Text without a description leaves the description
                // empty.
                if (TextUtils.isEmpty(mShareEntity.tcsharedesc)) {
                    mShareEntity.tcsharedesc = mShareEntity.tcsharetext + " " + mShareEntity.tcshareurl;
                }
            }
        }
    }

    public String getShareResult() {
        return mShareResult;
    }

    public WebViewShareEntity getWebViewShareEntity() {
        return mShareEntity;
    }

    @Override
    public Context getAttached() {
        return iWebapp.getWebappActivity();
    }

    @Override
    public void notifyShared() {
        // Posts an empty message 3 to the webapp handler after 10 ms.
        mShareResult = "weixin";
        iWebapp.getWebappMsgHandler().sendEmptyMessageDelayed(3, 10L);
    }

    @Override
    public void respShared(EShareStatus shareStatus) {
        sendSharedMsg(iWebapp.getWebappMsgHandler(),shareStatus);
    }

    /**
     * Sends message 58 with the status stored in a Bundle under "obj". The handler must not be
     * null.
     */
    public static void sendSharedMsg(Handler handle,ISharedWithStatus.EShareStatus shareStatus){
        Message msg = Message.obtain();
        msg.what = 58;
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", shareStatus);
        msg.setData(bundle);
        handle.sendMessage(msg);
    }

    @Override
    public boolean hideToast() {
        // Both flags read false when there is no entity.
        return mShareEntity != null ? mShareEntity.bHideToast : false;
    }

    @Override
    public boolean bFromBridge() {
        return mShareEntity != null ? mShareEntity.bFromBridge : false;
    }

    @Override
    public void setPYQStatus(boolean bFromBridge, boolean bHide) {
        // The flags live on the current entity, so clearShareEntity resets them.
        if (mShareEntity != null) {
            mShareEntity.bHideToast = bHide;
            mShareEntity.bFromBridge = bFromBridge;
        }
    }

}
