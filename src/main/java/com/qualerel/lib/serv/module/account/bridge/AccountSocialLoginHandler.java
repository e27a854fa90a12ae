/*
 * Bridge action that signs in with WeChat credentials passed as bridge data. It posts openId,
 * unionId and accessToken to the social bind service. On success it compares the returned member
 * with the one in memory and then does one of three things: opens the redirect URL, asks in a
 * dialog whether to switch accounts, or stores the new login and then redirects. Login goes
 * through LoginDataStore, a member tracking event, TalkingData and two broadcasts. Redirects
 * happen only with an Activity context.
 */
package com.qualerel.lib.serv.module.account.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.action.IAction;
import com.qualerel.lib.serv.bridge.config.AccountBridge;
import com.qualerel.lib.serv.bridge.core.model.BridgeData;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.account.cache.LoginDataStore;
import com.qualerel.lib.serv.module.account.entity.AccountParameter;
import com.qualerel.lib.serv.module.account.entity.reqbody.SocialUserBindReqBody;
import com.qualerel.diary.user.login.resbody.DiaryLoginData;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.talkingdata.TalkingDataClient;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.TCHttpTaskHelper;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.track.Track;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;
import com.qualerel.lib.serv.ui.dialog.FlightShowInfoDialog;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

public class AccountSocialLoginHandler implements IAction {

    /**
     * Keys read from the incoming bridge data. redirectUrl may be empty; the other three are
     * required.
     */
    private static final String OPEN_ID = "openId";
    private static final String ACCESS_TOKEN = "accessToken";
    private static final String UNION_ID = "unionId";
    private static final String REDIRECT_URL = "redirectUrl";

    @Override
    public void actEvent(final Context context, BridgeData data) {
        String accessToken = data.get(ACCESS_TOKEN);
        String openId = data.get(OPEN_ID);
        String unionId = data.get(UNION_ID);
        final String redirectUrl = data.get(REDIRECT_URL);
        // All three credentials must be non-empty, otherwise no request is sent and nothing else
        // happens.
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(openId) || TextUtils.isEmpty(unionId)) {
            return;
        }
        TCHttpTaskHelper httpTaskHelper = TCHttpTaskHelper.create(context, MemoryCache.Instance.getHttpTaskType());
        SocialUserBindReqBody socialUserBindReqBody = new SocialUserBindReqBody();
        socialUserBindReqBody.socialType = "4"; // 微信
        // openId is sent in the userId field of the bind request.
        socialUserBindReqBody.userId = openId;
        socialUserBindReqBody.unionId = unionId;
        socialUserBindReqBody.accessToken = accessToken;
        Requester requester = RequesterFactory.create(context, new WebService(AccountParameter.SOCIAL_USER_BIND), socialUserBindReqBody);
        httpTaskHelper.sendRequest(requester, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo info) {
                DiaryLoginData loginData = response.getResponseBody(DiaryLoginData.class);
                // A missing body or an empty memberId counts as no result, so there is no event,
                // no login and no redirect.
                if (loginData == null || TextUtils.isEmpty(loginData.memberId)) {
                    return;
                }
                // Tracking needs an Activity, so a plain Context skips the event but still
                // continues.
                if (context instanceof Activity) {
                    Track.getInstance(context).sendCommonEvent((Activity)context,"a_1260", "yl_weixin_1");
                }
                // Three outcomes. Already logged in as the same member: redirect only. Logged in
                // as another member: ask before switching. Not logged in: store the login, then
                // redirect.
                if (MemoryCache.Instance.isLogin()) {
                    if (loginData.memberId.equals(MemoryCache.Instance.getMemberId())) {
                        jumpURL(context, redirectUrl);
                    } else {
                        showTickAccountDialog(context, loginData, redirectUrl);
                    }
                }else {
                    // The login is saved before jumping, so memory already holds the new member
                    // when the redirect URL is parsed.
                    login(context, loginData);
                    jumpURL(context,redirectUrl);
                }
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo info) {
                if (context instanceof Activity) {
                    Track.getInstance(context).sendCommonEvent((Activity)context,"a_1260", "yl_weixin_0");
                }
                // The parent's error handling still runs after the failure event is tracked.
                super.onBizError(response, info);
            }
        });
    }

    /**
     * The BTN_RIGHT result switches accounts. Any other result only records a decline event.
     */
    private void showTickAccountDialog(final Context context, final DiaryLoginData loginData,final String redirectUrl) {
        FlightShowInfoDialog dialog = new FlightShowInfoDialog(context, new CommonShowInfoDialogListener() {

            @Override
            public void refreshUI(String sType) {
                if(sType.equals("BTN_RIGHT")) {
                    Track.getInstance(context).sendCommonEvent((Activity)context,"a_1260", "yl_tk_1");
                    // Logs out through the bridge before storing the new login, so the old
                    // member's data is dropped first and not after the new data is written.
                    URLBridge.get().bridge(context, AccountBridge.LOGOUT);
                    login(context, loginData);
                    jumpURL(context,redirectUrl);
                }else {
                    Track.getInstance(context).sendCommonEvent((Activity)context,"a_1260", "yl_tk_0");
                }
            }
        }, 0, "当前账号与微信绑定的同程账号不一致，是否切换", "暂不", "好的", "0");
        dialog.showdialog();
    }

    /**
     * Stores the member in memory and preferences and reports a member event with value "2". It
     * then notifies TalkingData and broadcasts action.account.login and action.query.info.
     */
    private void login(Context context, DiaryLoginData loginData) {
        LoginDataStore.saveLoginData(loginData);
        Track.getInstance(context).sendMemberEvent("2");
        TalkingDataClient.getInstance().onLogin(context);

        // 发送登录成功广播
        context.sendBroadcast(new Intent("action.account.login"));
        context.sendBroadcast(new Intent("action.query.info"));
    }

    private void jumpURL(Context context, String redirectUrl) {
        // A plain Context or an empty URL ends here without any redirect.
        if (!(context instanceof Activity) || TextUtils.isEmpty(redirectUrl)) {
            return;
        }
        URLPaserUtils.parseURL((Activity) context, redirectUrl);
    }
}
