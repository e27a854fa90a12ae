/*
 * Starts a login through the IWXAPI client and reports the auth code and openId it returns. The
 * constructor registers the app and subscribes this object to the default EventBus, so responses
 * posted there reach onEvent. detach must run to unsubscribe and release the client.
 */
package com.qualerel.lib.serv.module.account.third;

import android.app.Activity;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 微信登录发射器
 */
public class WeixinLoginLauncher extends ThirdLoginLauncher {
    private IWXAPI mApi;

    public WeixinLoginLauncher(Activity activity, ThirdLoginCallback callback) {
        super(activity, callback);
        mApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), "YOUR_WEIXIN_APP_ID");
        mApi.registerApp("YOUR_WEIXIN_APP_ID");

        EventBus.getDefault().register(this);
    }


    @Override
    protected boolean prepare() {
        if (mApi.isWXAppInstalled()) {
            return true;
        } else {
            callError("未安装微信客户端");
            return false;
        }
    }

    @Override
    protected void launch() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_mobile";
        mApi.sendReq(req);
    }

    @Override
    protected void detach() {
        EventBus.getDefault().unregister(this);
        mApi.detach();
        mApi = null;
    }

    /**
     * Handles only responses of type 1, and of those only ERR_OK. It passes the response's code
     * and openId to onSuccess under type code "4", the same code the dispatcher maps to this
     * launcher.
     */
    public void onEvent(BaseResp baseReq) {
        if (baseReq == null || baseReq.getType() != 1) {
            return;
        }
        switch (baseReq.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (mCallback != null) {
                    mCallback.onSuccess("4", ((SendAuth.Resp) baseReq).code, ((SendAuth.Resp) baseReq).openId);
                }
                break;
            default:
                break;
        }
    }
}
