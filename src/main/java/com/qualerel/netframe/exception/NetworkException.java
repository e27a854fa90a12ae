/*
 * HTTP exception that adds the HTTP status code to the framework's error code. HttpTaskWrapper
 * uses it for the no-network and non-200 cases.
 */
package com.qualerel.netframe.exception;

import com.qualerel.net.exception.HttpException;

/**
 * 网络异常
 */
public class NetworkException extends HttpException {

    /**
     * 无网络可用
     */
    public final static int ERROR_CODE_NO_NETWORK = -50;

    /**
     * 服务端异常（不能正常返回合法的响应码）
     */
    public final static int ERROR_CODE_SERVER_ERROR = -51;

    /**
     * HTTP的状态码
     * <p/>
     * 默认值为0
     */
    private int httpStataus = 0;

    /**
     * Used for non-200 replies, for example status 500 with ERROR_CODE_SERVER_ERROR.
     */
    public NetworkException(int httpStatus, int errCode, String detailMessage) {
        super(errCode, detailMessage);
        this.httpStataus = httpStatus;
    }

    public NetworkException(int errorCode, String detailMessage) {
        super(errorCode, detailMessage);
        // Status 0 means there was no HTTP reply, such as when the no-network check fails before
        // sending.
        this.httpStataus = 0;
    }

    /**
     * 取得HTTP的状态码
     *
     * @return 状态码
     */
    public int getHttpStatus() {
        return httpStataus;
    }
}
