/*
 * Checks a mobile number against two account services and turns the server reply into a callback.
 * Each method puts the number in a request body, pairs it with a service endpoint, builds a
 * requester for the activity, and sends it through the activity's helper with a non-cancelable
 * loading dialog. Success and one specific business-error code reach the caller's callback.
 * Cancellation and any other business error only show a toast, so the caller hears nothing in
 * those cases.
 */
package com.qualerel.diary.utils;

import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.module.account.base.DefaultRequestCallback;
import com.qualerel.lib.serv.module.account.entity.AccountParameter;
import com.qualerel.lib.serv.module.account.entity.reqbody.MobileReqBody;
import com.qualerel.lib.serv.module.account.entity.resbody.CheckBlackListResBody;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * 用于查询手机号是否注册或者能用
 */
public final class MobileQuery {

    /**
     * Receives the outcome of isMobileRegistered, and either method is handed the server's
     * response description.
     */
    public interface QueryCallBack {

        void unregistered(String msg);

        void registered(String msg);
    }

    /**
     * At most one callback method fires per call: on success, or on business error code 1200.
     */
    public static void isMobileRegistered(final DiaryBaseActionBarActivity activity, String mobile, final QueryCallBack callBack) {
        MobileReqBody mobileReqBody = new MobileReqBody();
        mobileReqBody.mobile = mobile;
        WebService webField = new WebService(AccountParameter.CHECK_MOBILE_REGISTER);
        Requester registerReq = RequesterFactory.create(activity, webField, mobileReqBody);
        activity.sendRequestWithDialog(registerReq, new DialogConfig.Builder()
                .loadingMessage(R.string.mobile_checking)
                .cancelable(false)
                .build(), new DefaultRequestCallback(activity) {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                // A successful reply is reported as the number not being registered yet.
                callBack.unregistered(response.getRspDesc());
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {
                UiKit.showToast(activity.getString(R.string.operation_cancel), mContext);
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                // Any code other than 1200 ends the flow with a toast and no callback.
                if (!"1200".equals(response.getRspCode())) {
                    // 不是已注册返回码情况
                    UiKit.showToast(response.getRspDesc(), mContext);
                } else {
                    callBack.registered(response.getRspDesc());
                }
            }
        });
    }

    /**
     * isOnBlackList depends on which path answered, and isFreshmen comes from the body's isNewUser
     * field.
     */
    public interface BlackListCallBack {

        void result(boolean isOnBlackList, boolean isFreshmen);
    }

    /**
     * Uses the verification-code-sending message while waiting, unlike the registration check.
     */
    public static void isMobileInBlackList(final DiaryBaseActionBarActivity activity, String mobile, final BlackListCallBack callBack) {
        MobileReqBody mobileReqBody = new MobileReqBody();
        mobileReqBody.mobile = mobile;
        WebService regField = new WebService(AccountParameter.CHECK_BLACK_LIST);
        Requester requester = RequesterFactory.create(activity, regField, mobileReqBody);
        activity.sendRequestWithDialog(requester, new DialogConfig.Builder().loadingMessage(R.string
                .verify_code_sending).cancelable(false).build(), new DefaultRequestCallback(activity) {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                CheckBlackListResBody resBody = response.getResponseBody(CheckBlackListResBody.class);
                // isFreshmen is true only when a body was parsed and its isNewUser equals "1", so
                // a missing body gives false.
                callBack.result(false, resBody != null && "1".equals(resBody.isNewUser));
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {
                UiKit.showToast(activity.getString(R.string.operation_cancel), mContext);
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                // Code 5588 is reported as blacklisted and still reads the new-user flag, so 5588
                // with isNewUser "1" gives result(true, true).
                if ("5588".equals(response.getRspCode())) {
                    CheckBlackListResBody resBody = response.getResponseBody(CheckBlackListResBody.class);
                    callBack.result(true, resBody != null && "1".equals(resBody.isNewUser));
                } else {
                    // Other codes show the description without calling back.
                    UiKit.showToast(response.getRspDesc(), mContext);
                }
            }
        });

    }
}
