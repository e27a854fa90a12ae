// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which cannot be had. A plain sign-in: a SendAuth request
// is answered at once with a SendAuth.Resp (code and open id made from the app id) posted on EventBus, where the
// app's WeChat answer arrives; a SendMessageToWX (share) request is answered ERR_OK the same way; a PayReq is sent
// (the reported API level supports pay) and the user cancels it in WeChat, so nothing is paid and no answer comes
// back; every other request is not sent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;

import de.greenrobot.event.EventBus;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public void unregisterApp() {
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public int getWXAppSupportAPI() {
                return 0x22000001;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (req instanceof SendMessageToWX.Req) {
                    SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
                    shared.errCode = BaseResp.ErrCode.ERR_OK;
                    shared.transaction = req.transaction;
                    EventBus.getDefault().post(shared);
                    return true;
                }
                if (req instanceof PayReq) {
                    return true;
                }
                if (!(req instanceof SendAuth.Req)) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = BaseResp.ErrCode.ERR_OK;
                resp.state = ((SendAuth.Req) req).state;
                resp.code = "wx-code-" + Integer.toHexString(String.valueOf(appId).hashCode());
                resp.openId = "wx-" + Integer.toHexString(String.valueOf(appId).hashCode());
                EventBus.getDefault().post(resp);
                return true;
            }

            @Override
            public void detach() {
            }
        };
    }
}
