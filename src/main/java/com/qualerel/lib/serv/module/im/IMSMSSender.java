/*
 * Asks the backend to send a text message to a consultant's mobile number on behalf of the
 * logged-in member. sendSMSForConsultant builds the request from the member id and mobile held in
 * MemoryCache plus the given number, then sends it without waiting for a result. The outcome is
 * only logged; nothing reaches the caller.
 */
package com.qualerel.lib.serv.module.im;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.im.entity.IMParameter;
import com.qualerel.lib.serv.module.im.entity.reqbody.IMSendSMSReqBody;
import com.qualerel.lib.serv.net.frame.RequesterFactory;
import com.qualerel.lib.serv.net.frame.TCHttpTaskHelper;
import com.qualerel.lib.serv.net.frame.WebService;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * IM发送短信类
 */
public class IMSMSSender {

    private static final String TAG = IMSMSSender.class.getSimpleName();

    private static IMSMSSender ourInstance = new IMSMSSender();

    public static IMSMSSender getInstance() {
        return ourInstance;
    }

    private IMSMSSender() {
    }

    /**
     * 请求给顾问发送短信
     * @param consultantMobile
     */
    public void sendSMSForConsultant(String consultantMobile) {
        // 组装请求数据
        IMSendSMSReqBody reqBody = new IMSendSMSReqBody();
        // Member id and mobile are read when the method is called, not when the singleton is
        // created.
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        reqBody.memberMobile = MemoryCache.Instance.getMobile();
        reqBody.consultantMobile = consultantMobile;

        Requester requester = RequesterFactory.create(TongChengDiaryApplication.getInstance(),
                new WebService(IMParameter.SEND_SMS_FOR_CONSULTANT), reqBody);
        TCHttpTaskHelper mTcHttpTaskHelper = TCHttpTaskHelper.create(TongChengDiaryApplication.getInstance(),
                MemoryCache.Instance.getHttpTaskType());
        // Each override calls the base implementation before logging, so IRequestCallback's
        // default error handling still runs.
        mTcHttpTaskHelper.sendRequest(requester, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                LogCat.i(TAG, "onSuccess");
            }

            @Override
            public void onError(ErrorInfo err, RequestInfo requestInfo){
                super.onError(err, requestInfo);
                LogCat.i(TAG, "onError");
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                super.onBizError(jsonResponse,requestInfo);
                LogCat.i(TAG, "onBizError");
            }
        });
    }
}
