/*
 * Runs two server checks on a phone number through the activity's request pipeline and turns the
 * replies into calls on small callback interfaces. Each method builds a MobileReqBody, creates a
 * Requester for a fixed account service, and sends it behind a loading dialog the user cannot
 * dismiss. A successful reply and one specific business code each become a callback call. Other
 * business codes only show the server's description as a toast, and cancellation only shows a
 * cancel toast, so on those paths the caller hears nothing back.
 */
package com.qualerel.lib.serv.module.account.util;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.lib.serv.module.account.base.DefaultRequestCallback;
import com.qualerel.lib.serv.module.account.entity.AccountParameter;
import com.qualerel.lib.serv.module.account.entity.reqbody.MobileReqBody;
import com.qualerel.lib.serv.module.account.entity.resbody.CheckBlackListResBody;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * 手机号查询工具类
 * <p/>
 * 用于查询手机号的注册状态
 * <p/>
 * page 依赖：BaseActionBarActivity
 */
public final class MobileQuery
{
    /**
     * Receives the outcome of isMobileRegistered; both methods get the server's response
     * description as msg.
     */
    public interface QueryCallBack
    {
        void registered(String msg);

        void unregistered(String msg);
    }

    /**
     * isInBlackList depends on which path answered: a successful reply gives false and business
     * code "5588" gives true. isNewUser is true only when the body's isNewUser is "1".
     */
    public interface BlackListCallBack
    {
        void result(boolean isInBlackList, boolean isNewUser);
    }

    /**
     * 查询手机号注册状态
     */
    public static void isMobileRegistered(final BaseActionBarActivity activity, String mobile, final QueryCallBack callBack)
    {
        MobileReqBody reqBody = new MobileReqBody();
        reqBody.mobile = mobile;

        Requester requester = RequesterFactory.create(activity, new WebService(AccountParameter.CHECK_MOBILE_REGISTER), reqBody);
        activity.sendRequestWithDialog(requester, new DialogConfig.Builder().loadingMessage(R.string.mobile_checking).cancelable(false).build(), new DefaultRequestCallback(activity)
        {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo)
            {
                // A successful reply means "not registered"; a registered number arrives as a
                // business error instead.
                callBack.unregistered(jsonResponse.getRspDesc());
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo)
            {
                // Cancellation calls neither callback method, so a caller waiting on callBack is
                // never resumed here.
                UiKit.showToast(activity.getString(R.string.operation_cancel), mContext);
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo)
            {
                // Only code "1200" counts as a result. Every other business code is shown as a
                // toast and leaves callBack uncalled.
                if ("1200".equals(jsonResponse.getRspCode()))
                {
                    //用户已经注册
                    callBack.registered(jsonResponse.getRspDesc());
                }
                else
                {
                    UiKit.showToast(jsonResponse.getRspDesc(), mContext);
                }

            }
        });
    }

    /**
     * 查询手机号是否黑名单
     */
    public static void isMobileInBlackList(final BaseActionBarActivity activity, String phoneNumber, final BlackListCallBack callBack)
    {
        MobileReqBody mobileReqBody = new MobileReqBody();
        mobileReqBody.mobile = phoneNumber;
        Requester requester = RequesterFactory.create(activity, new WebService(AccountParameter.CHECK_BLACK_LIST), mobileReqBody);
        // Shows the same non-cancelable "sending code" loading text that VerificationCodeWidget
        // uses.
        activity.sendRequestWithDialog(requester, new DialogConfig.Builder().loadingMessage(R.string.verify_code_sending).cancelable(false).build(), new DefaultRequestCallback(activity)
        {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo)
            {
                CheckBlackListResBody checkBlackListResBody = jsonResponse.getResponseBody(CheckBlackListResBody.class);
                // A missing body, or any value other than "1", counts as an existing user.
                boolean isNewUser = checkBlackListResBody != null && "1".equals(checkBlackListResBody.isNewUser);
                callBack.result(false, isNewUser);
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo)
            {
                UiKit.showToast(activity.getString(R.string.operation_cancel), mContext);
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo)
            {
                // On this code the body is still parsed, so isNewUser is reported for blacklisted
                // numbers too.
                if ("5588".equals(jsonResponse.getRspCode()))
                {
                    CheckBlackListResBody checkBlackListResBody = jsonResponse.getResponseBody(CheckBlackListResBody.class);
                    boolean isNewUser = checkBlackListResBody != null && "1".equals(checkBlackListResBody.isNewUser);
                    callBack.result(true, isNewUser);
                }
                else
                {
                    UiKit.showToast(jsonResponse.getRspDesc(), mContext);
                }
            }
        });
    }
}
