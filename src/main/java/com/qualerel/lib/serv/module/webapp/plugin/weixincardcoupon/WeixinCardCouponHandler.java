/*
 * Takes an H5 call with card parameters, asks the server for a card id and signed extension data,
 * and hands both to the WeChat SDK so the card is added to the user's card package.
 * set_weixin_cardcoupon reads the call and passes it to weixinCardRequest. That method first
 * creates the shared IWXAPI, then builds the request body and sends it with a dialog. On success,
 * the callback assembles the extension JSON and calls weixinCardLogic, which checks the installed
 * client before sending. Each failure stage shows the same toast, and no result is returned to the
 * page.
 */
package com.qualerel.lib.serv.module.webapp.plugin.weixincardcoupon;

import android.text.TextUtils;

import com.tencent.mm.sdk.modelbiz.AddCardToWXCardPackage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.entity.http.reqbody.WeixinCardReqBody;
import com.qualerel.lib.serv.module.webapp.entity.http.resbody.WeixinCardResBody;
import com.qualerel.lib.serv.module.webapp.entity.webservice.WebappParameter;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.entity.ResponseContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 微信打开卡包
 *
 */
public class WeixinCardCouponHandler {

    private IWebapp iWebapp;
    /**
     * Created on first use by registerWXApp and then reused. weixinCardLogic depends on it being
     * set, which holds because weixinCardRequest calls registerWXApp before the request is sent.
     */
    private IWXAPI iwxapi;

    public WeixinCardCouponHandler(IWebapp iWebapp) {
        this.iWebapp = iWebapp;
    }

    /**
     * The null check means the API object is created and registered once per handler instance, not
     * once per card request.
     */
    private void registerWXApp() {
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(iWebapp.getWebappActivity(), "YOUR_WX_APP_ID");
            iwxapi.registerApp("YOUR_WX_APP_ID");
        }
    }

    /**
     * 打开微信卡包
     */
    public void set_weixin_cardcoupon(H5CallContent h5CallContent) {
        // Only the param part of the call is used, so the page's callback names are dropped and
        // nothing is reported back to it.
        WeixinCardReqBody weixinCardReqBody = h5CallContent.getH5CallContentObject(WeixinCardReqBody.class).param;
        weixinCardRequest(weixinCardReqBody);
    }

    private void weixinCardRequest(WeixinCardReqBody weixinCardReqBody) {
        registerWXApp();
        // A fresh body copies only the non-empty fields from the page, so empty strings stay
        // unset. memberId is filled only when a user is logged in.
        WeixinCardReqBody reqBody = new WeixinCardReqBody();
        if (MemoryCache.Instance.isLogin()) {
            reqBody.memberId = MemoryCache.Instance.getMemberId();
        }

        if (!TextUtils.isEmpty(weixinCardReqBody.projectId)) {
            reqBody.projectId = weixinCardReqBody.projectId;
        }
        if (!TextUtils.isEmpty(weixinCardReqBody.cardType)) {
            reqBody.cardType = weixinCardReqBody.cardType;
        }

        if (!TextUtils.isEmpty(weixinCardReqBody.orderId)) {
            reqBody.orderId = weixinCardReqBody.orderId;
        }
        if (!TextUtils.isEmpty(weixinCardReqBody.sceneryId)) {
            reqBody.sceneryId = weixinCardReqBody.sceneryId;
        }

        // extendInfo is copied as is, even when it is null or empty.
        reqBody.extendInfo = weixinCardReqBody.extendInfo;

        WebService webService = new WebService(WebappParameter.GET_WEIXIN_CARDCOUPON);
        Requester request = RequesterFactory.create(iWebapp.getWebappActivity(), webService, reqBody);
        iWebapp.getIHandlerProxy().sendRequestWithDialog(request, new DialogConfig.Builder().build(), new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                String cardId;
                String cardExtMsgStr;
                // If the response content or its body is null, the callback ends silently: no
                // toast and no SDK call.
                ResponseContent<WeixinCardResBody> rt = jsonResponse.getResponseContent(WeixinCardResBody.class);
                if (rt != null) {
                    WeixinCardResBody resBody = rt.getBody();
                    if (resBody != null) {
                        cardId = resBody.cardId;
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // Any exception while filling the JSON, including a missing cardExt,
                            // ends in the error toast, and nothing is sent to WeChat.
                            jsonObject.put("code", resBody.cardExt.code);
                            jsonObject.put("openid", resBody.cardExt.openid);
                            jsonObject.put("timestamp", resBody.cardExt.timestamp);
                            jsonObject.put("signature", resBody.cardExt.signature);
                        } catch (Exception e) {
                            UiKit.showToast("加入卡包信息错误", iWebapp.getWebappActivity());
                            return;
                        }
                        // org.json's put drops keys whose value is null, so the extension string
                        // holds only the fields the server supplied.
                        cardExtMsgStr = jsonObject.toString();
                        weixinCardLogic(cardId, cardExtMsgStr);
                    }
                }
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                // The default handling runs first and the toast follows. onBizError below uses the
                // same order.
                super.onError(err, requestInfo);
                UiKit.showToast("加入卡包信息错误", iWebapp.getWebappActivity());
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                super.onBizError(jsonResponse, requestInfo);
                UiKit.showToast("加入卡包信息错误", iWebapp.getWebappActivity());
            }
        });

    }


    /**
     * 加入卡包
     */
    private void weixinCardLogic(String cardId, String cardExtMsg) {
        // The checks run in this order: client installed, then client API level, then card data. A
        // missing client is therefore reported even when the data is also bad.
        if (!iwxapi.isWXAppInstalled()) {
            UiKit.showToast("未安装微信客户端", iWebapp.getWebappActivity());
            return;
        } else if (iwxapi.getWXAppSupportAPI() < 0x22000001) {
            UiKit.showToast("微信版本号过低，请升级后再操作", iWebapp.getWebappActivity());
            return;
        }
        if (TextUtils.isEmpty(cardId) || TextUtils.isEmpty(cardExtMsg)) {
            UiKit.showToast("加入卡包信息错误", iWebapp.getWebappActivity());
            return;
        }

        // The request always carries exactly one card item. The result of sendReq is not checked
        // here.
        List<AddCardToWXCardPackage.WXCardItem> cardItems = new ArrayList<AddCardToWXCardPackage.WXCardItem>();
        AddCardToWXCardPackage.WXCardItem item = new AddCardToWXCardPackage.WXCardItem();
        item.cardId = cardId;
        item.cardExtMsg = cardExtMsg;
        cardItems.add(item);
        AddCardToWXCardPackage.Req req = new AddCardToWXCardPackage.Req();
        req.cardArrary = cardItems;

        iwxapi.sendReq(req);


    }


}
