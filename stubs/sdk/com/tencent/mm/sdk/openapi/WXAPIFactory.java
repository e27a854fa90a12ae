// Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which cannot be had. A plain sign-in: a SendAuth request
// is answered at once with a SendAuth.Resp (code and open id made from the app id); a SendMessageToWX (share)
// request is answered ERR_OK. As WeChat does, the answer starts the app's own entry screen (the app's package +
// ".wxapi.WXEntryActivity"), whose handleIntent hands it to the app. A PayReq is sent (the reported API level
// supports pay) and the user cancels it in WeChat, so nothing is paid and no answer comes back; every other request
// is not sent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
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
                if (req instanceof PayReq) {
                    return true;
                }
                Intent answer = new Intent().setClassName(context.getPackageName(),
                        context.getPackageName() + ".wxapi.WXEntryActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (req instanceof SendAuth.Req) {
                    answer.putExtra("wx_type", SendAuth.TYPE).putExtra("wx_state", ((SendAuth.Req) req).state)
                            .putExtra("wx_code", "wx-code-" + Integer.toHexString(String.valueOf(appId).hashCode()))
                            .putExtra("wx_open_id", "wx-" + Integer.toHexString(String.valueOf(appId).hashCode()));
                } else if (req instanceof SendMessageToWX.Req) {
                    answer.putExtra("wx_type", SendMessageToWX.TYPE);
                } else {
                    return false;
                }
                answer.putExtra("wx_err_code", BaseResp.ErrCode.ERR_OK).putExtra("wx_transaction", req.transaction);
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                BaseResp resp;
                int type = intent.getIntExtra("wx_type", 0);
                if (type == SendAuth.TYPE) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.state = intent.getStringExtra("wx_state");
                    auth.code = intent.getStringExtra("wx_code");
                    resp = auth;
                } else if (type == SendMessageToWX.TYPE) {
                    resp = new SendMessageToWX.Resp();
                } else {
                    return false;
                }
                resp.errCode = intent.getIntExtra("wx_err_code", BaseResp.ErrCode.ERR_COMM);
                resp.transaction = intent.getStringExtra("wx_transaction");
                resp.openId = intent.getStringExtra("wx_open_id");
                handler.onResp(resp);
                return true;
            }

            @Override
            public void detach() {
            }
        };
    }
}
