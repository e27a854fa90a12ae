package com.qualerel.diary.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.global.entity.ShareI;
import com.qualerel.lib.serv.module.share.ISharedWithStatus;
import com.qualerel.lib.serv.utils.UiKit;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * WeChat answers the app by starting this screen. Every answer goes on EventBus (a sign-in's reaches
 * WeixinLoginLauncher); a share's also reaches each ShareI waiting in the application's activityList, which is then
 * emptied: a share from a page's bridge call gets its status, the others are told when the share is made.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID").handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        EventBus.getDefault().post(resp);
        if (resp.getType() != SendMessageToWX.TYPE) {
            return;
        }
        ArrayList<ShareI> waiting = new ArrayList<ShareI>(TongChengDiaryApplication.getInstance().activityList);
        TongChengDiaryApplication.getInstance().activityList.clear();
        for (ShareI shareI : waiting) {
            if (shareI instanceof ISharedWithStatus && ((ISharedWithStatus) shareI).bFromBridge()) {
                ISharedWithStatus.EShareStatus status = status(resp.errCode);
                ((ISharedWithStatus) shareI).respShared(status);
                if (!((ISharedWithStatus) shareI).hideToast()) {
                    UiKit.showToast(status.getDesc(), this);
                }
            } else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                shareI.notifyShared();
            }
        }
    }

    private static ISharedWithStatus.EShareStatus status(int errCode) {
        switch (errCode) {
            case BaseResp.ErrCode.ERR_OK:
                return ISharedWithStatus.EShareStatus._success;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                return ISharedWithStatus.EShareStatus._cancel;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                return ISharedWithStatus.EShareStatus._authDenied;
            default:
                return ISharedWithStatus.EShareStatus._other;
        }
    }
}
