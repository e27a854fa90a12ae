/*
 * Wraps the framework's HTTP task handling to add measurement around each request. Sending opens a
 * timing record in DiaryHttpTrack, and success, error and cancel close it with their outcome
 * before passing control to the parent class. Errors with decode, security or network codes are
 * also posted as an APMSLog through PerformanceTrack, carrying the request url, request json and a
 * category code.
 */
package com.qualerel.diary.net.frame;

import android.content.Context;
import android.text.TextUtils;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.apm.entity.obj.APMSLog;
import com.qualerel.lib.serv.apm.perform.PerformanceTrack;
import com.qualerel.net.IRequest;
import com.qualerel.net.exception.HttpException;
import com.qualerel.net.impl.Type;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.exception.NetworkException;
import com.qualerel.netframe.exception.ParseException;
import com.qualerel.netframe.exception.SecureException;
import com.qualerel.netframe.impl.HttpTaskWrapper;

/**
 * http请求任务接口处理
 *
 */
public final class DiaryHttpTaskHelper extends HttpTaskWrapper {


    /**
     * Private, so instances come only from create.
     */
    private DiaryHttpTaskHelper(Context context, Type likeType) {
        super(context, likeType);
    }

    /**
     * 创建实例
     */
    public static DiaryHttpTaskHelper create(Context context, Type likeType) {
        return new DiaryHttpTaskHelper(context, likeType);
    }

    @Override
    protected String sendWithNet(Requester requester, IRequestListener listener) {
        // Timing starts before the parent sends, so the measured time covers the whole network
        // call.
        DiaryHttpTrack.start(requester);
        String taskId = super.sendWithNet(requester, listener);
        return taskId;
    }

    @Override
    protected void doSuccess(Requester req, String response, IRequestListener listener, boolean isBusinessHandle) {
        LogCat.i("TCHttpTaskHelper返回内容(" + req.serviceName() + ")", response);
        // A null response counts as size 0 rather than failing.
        int size = response != null ? response.length() : 0;
        DiaryHttpTrack.end(req, DiaryHttpTrack.END_SUCCESS, size);
        super.doSuccess(req, response, listener, isBusinessHandle);
    }

    @Override
    protected void doError(Requester req, HttpException e, IRequestListener listener) {
        LogCat.i("TCHttpTaskHelper错误信息(" + req.serviceName() + ")", e.getMessage());
        // -50: 取消的请求不计入统计
        if (e.getErrorCode() != -50) {
            // Every other error closes the timing record as END_ERROR with a response size of 0.
            DiaryHttpTrack.end(req, DiaryHttpTrack.END_ERROR, 0);
        }

        // The log starts with only the url and request json; it is posted only if a case below
        // sets errorCode, so other codes send nothing.
        APMSLog apmsLog = buildBy(req);
        switch (e.getErrorCode()) {
            /**
             * 解码错误
             */
            case -30:
                // The content is read only when the exception really is a ParseException; a
                // matching code on another type leaves errorCode empty.
                if (e instanceof ParseException) {
                    ParseException parse = (ParseException) e;
                    apmsLog.errorCode = "1";
                    apmsLog.resValue = parse.getContent();
                }
                break;
            /**
             * 安全处理错误
             */
            case -41:
            case -40:
                // Both -41 and -40 map to category "2", but only for a SecureException.
                if (e instanceof SecureException) {
                    SecureException secv = (SecureException) e;
                    apmsLog.errorCode = "2";
                    apmsLog.resValue = secv.getContent();
                }
                break;
            /**
             * 网络错误
             */
            case -51:
                if (e instanceof NetworkException) {
                    NetworkException net = (NetworkException) e;
                    apmsLog.errorCode = "4";
                    // For network errors, resValue carries the HTTP status as text rather than a
                    // response body.
                    apmsLog.resValue = String.valueOf(net.getHttpStatus());
                }
                break;
        }
        if (!TextUtils.isEmpty(apmsLog.errorCode)) {
            PerformanceTrack.post(apmsLog);
        }
        super.doError(req, e, listener);
    }

    @Override
    protected void doCancel(Requester req, IRequestListener listener) {
        // Cancellation discards the timing record without reporting a trend point.
        DiaryHttpTrack.end(req, DiaryHttpTrack.END_CANCEL, 0);
        super.doCancel(req, listener);
    }

    @Override
    protected boolean onCatchError(Requester req, HttpException e) {
        return super.onCatchError(req, e);
    }

    @Override
    public void destroyRequests() {
        super.destroyRequests();
    }


    /**
     * 构造一个APMSLog实例对象
     */
    static APMSLog buildBy(Requester req) {
        APMSLog apmsLog = new APMSLog();
        if (null != req) {
            IRequest request = req.request();
            if (null != request) {
                apmsLog.reqUrl = request.url();
            }
        }
        if (null != req) {
            apmsLog.reqParm = req.json();
        }
        return apmsLog;
    }
}
