/*
 * Fetches the logged-in member's profile from the member-info service and copies it into
 * AccountUserInfo. query builds the request from MemoryCache's login name and member id.
 * sendQueryRequest sends it and maps the outcome onto the optional QueryCallBack, and cacheInfo
 * writes the fields and flushes them.
 */
package com.qualerel.lib.serv.module.account.util;

import android.content.Context;

import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.entity.AccountUserInfo;
import com.qualerel.lib.serv.module.account.entity.AccountParameter;
import com.qualerel.lib.serv.module.account.entity.reqbody.GetMemberInfoReqBody;
import com.qualerel.lib.serv.module.account.entity.resbody.GetMemberInfoResBody;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.TCHttpTaskHelper;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * 个人信息查询
 */
public class AccountQuery {
    /**
     * Convenience overload for callers that need no result notification.
     */
    public static void query(Context actOrFrag) {
        query(actOrFrag, null);
    }

    /**
     * When not logged in, or given no context, returns without sending anything and without
     * calling either callback method.
     */
    public static void query(Context actOrFrag, final QueryCallBack callBack) {
        // 是否登录
        if (!MemoryCache.Instance.isLogin() || actOrFrag == null) {
            return;
        }
        // 根据业务实现发送个人信息查询请求
        GetMemberInfoReqBody body = new GetMemberInfoReqBody();
        body.loginName = MemoryCache.Instance.getLoginName();
        body.memberId = MemoryCache.Instance.getMemberId();
        WebService service = new WebService(AccountParameter.QUERY_MEMBER_INFO);
        Requester serviceRequest = RequesterFactory.create(actOrFrag, service, body);
        sendQueryRequest(actOrFrag, serviceRequest, callBack);
    }

    private static void sendQueryRequest(Context context, Requester serviceRequest, final QueryCallBack callBack) {
        // The task helper is built with the application context and the HTTP task type currently
        // held in MemoryCache.
        TCHttpTaskHelper httpTaskHelper = TCHttpTaskHelper.create(context.getApplicationContext(),
                MemoryCache.Instance.getHttpTaskType());
        httpTaskHelper.sendRequest(serviceRequest, new IRequestCallback() {
            // If the user logged out while the request was in flight, the response is dropped and
            // no callback method runs.
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // 验证当前是否仍处于登录的状态
                if (MemoryCache.Instance.isLogin()) {
                    GetMemberInfoResBody getMemberInfoResBody =
                            jsonResponse.getResponseBody(GetMemberInfoResBody.class);
                    if (getMemberInfoResBody != null) {
                        // 更新缓存中的用户信息
                        cacheInfo(getMemberInfoResBody);

                        // 标记用户信息已更新
                        MemoryCache.Instance.updateAccountInfoType(true);
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    } else {
                        // A success response whose body cannot be read as GetMemberInfoResBody is
                        // reported as an error.
                        if (callBack != null) {
                            callBack.onError();
                        }
                    }
                }
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                // Business and network errors both reach the caller as a plain onError with no
                // details.
                if (callBack != null) {
                    callBack.onError();
                }
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo) {
                if (callBack != null) {
                    callBack.onError();
                }
            }
        });
    }

    /**
     * 缓存用户信息
     *
     * @param resBody 用户信息
     */
    private static void cacheInfo(GetMemberInfoResBody resBody) {
        AccountUserInfo.updateNickName(resBody.userName);
        AccountUserInfo.updateTrueName(resBody.trueName);
        AccountUserInfo.updateSex(resBody.sex);
        AccountUserInfo.updateEmail(resBody.email);
        AccountUserInfo.updateIsWa(resBody.iswa);
        AccountUserInfo.updateBirthDay(resBody.birthday);
        AccountUserInfo.updateAvatar(resBody.headImg);
        AccountUserInfo.updateAddress(resBody.address);
        AccountUserInfo.updateLevel(resBody.memberGrade);
        AccountUserInfo.updateIsConsultant(resBody.isConsultant);
        AccountUserInfo.updateIsLocal(resBody.isLocal);
        // flush runs once, after all eleven fields have been updated.
        AccountUserInfo.flush();
    }


    /**
     * Neither method runs when the query is skipped, or when the user logged out before the
     * response arrived.
     */
    public interface QueryCallBack {
        void onSuccess();

        void onError();
    }
}
