/*
 * Extends HttpTaskWrapper so that each request is timed and failures are reported. sendWithNet
 * opens an HttpTrack entry keyed by the Requester. doSuccess, doError and doCancel then close that
 * entry with result 1, 0 or 2 before delegating to the parent. doError also builds an APMSLog from
 * the request URL and JSON, and posts it to PerformanceTrack when the error code and exception
 * type match one of its cases.
 */
package com.qualerel.lib.serv.net.frame;

import android.content.Context;
import android.text.TextUtils;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.apm.entity.obj.APMSLog;
import com.qualerel.lib.serv.apm.perform.PerformanceTrack;
import com.qualerel.lib.serv.net.frame.track.HttpTrack;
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
 * 统一管理 Http Request，并记录请求耗时与协议错误。
 */
public final class TCHttpTaskHelper extends HttpTaskWrapper {

    /**
     * Private, so instances come only from create.
     */
    private TCHttpTaskHelper(Context context, Type httpType) {
        super(context, httpType);
    }

    public static TCHttpTaskHelper create(Context context, Type httpType) {
        return new TCHttpTaskHelper(context, httpType);
    }

    @Override
    protected String sendWithNet(Requester request, IRequestListener listener) {
        // Runs before the send so that the recorded start time precedes the network call; the
        // entry also stores the request body size.
        HttpTrack.start(request);
        return super.sendWithNet(request, listener);
    }

    @Override
    protected boolean onCatchError(Requester req, HttpException e) {
        return super.onCatchError(req, e);
    }

    @Override
    protected void doError(Requester req, HttpException e, IRequestListener listener) {
        LogCat.i("TCHttpTaskHelper错误信息(" + req.serviceName() + ")", e.getMessage());
        // For code -50, end is not called, so the entry opened in sendWithNet stays in HttpTrack's
        // map and no RTT point is posted for it.
        if (e.getErrorCode() != -50) {
            HttpTrack.end(req, 0, 0);
        }
        // 此处应该只记录协议 问题
        APMSLog log = buildBy(req);
        // Each case sets errorCode only if the exception's runtime type matches as well. For
        // example, code -30 with a ParseException gives errorCode "1" and the exception content as
        // resValue, while -30 with another type leaves both fields untouched.
        switch (e.getErrorCode()) {
            case -51:
                if (e instanceof NetworkException) {// 网络错误
                    NetworkException networkException = (NetworkException) e;
                    log.errorCode = "4";
                    log.resValue = String.valueOf(networkException.getHttpStatus());
                }
                break;

            case -41:
            case -40:
                if (e instanceof SecureException) {// 安全异常
                    SecureException errorException = (SecureException) e;
                    log.errorCode = "2";
                    log.resValue = errorException.getContent();
                }
                break;

            case -30:
                if (e instanceof ParseException) {// 解析异常
                    ParseException errorException = (ParseException) e;
                    log.errorCode = "1";
                    log.resValue = errorException.getContent();
                }
                break;

            default:
                break;
        }
        // Codes outside the switch, or mismatched types, leave errorCode as the new APMSLog had
        // it, so posting depends on that being empty.
        if (!TextUtils.isEmpty(log.errorCode)) {
            PerformanceTrack.post(log);
        }
        super.doError(req, e, listener);

    }

    @Override
    protected void doCancel(Requester req, IRequestListener listener) {
        HttpTrack.end(req, 2, 0);
        super.doCancel(req, listener);
    }

    @Override
    protected void doSuccess(Requester req, String content,
            IRequestListener listener, boolean isBiz) {
        LogCat.i("TCHttpTaskHelper返回内容(" + req.serviceName() + ")", content);
        // The success size is the content length in chars, and 0 for null content.
        HttpTrack.end(req, 1, content == null ? 0 : content.length());
        super.doSuccess(req, content, listener, isBiz);
    }

    @Override
    public void destroyRequests() {
        super.destroyRequests();
    }

    /**
     * Tolerates null: a null Requester gives a log with no fields set, and reqUrl is filled only
     * when the inner request exists.
     */
    static APMSLog buildBy(Requester req) {
        APMSLog log = new APMSLog();
        IRequest request = null;
        if (req != null) {
            request = req.request();
            if (request != null) {
                log.reqUrl = request.url();
            }
        }
        if (req != null) {
            log.reqParm = req.json();
        }
        return log;
    }

}
