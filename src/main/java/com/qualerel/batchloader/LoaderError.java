/*
 * Holds the error code of a failed download, one of the negative constants below, together with
 * the exception that caused it.
 */
package com.qualerel.batchloader;

/**
 *
 * 下载异常类
 *
 */
public class LoaderError {
    private Exception cause;

    public static final int CODE_CONNECT_ERROR = -1;//连接错误
    public static final int CODE_RESPONSE_CODE_ERROR = -2;//请求code发生区间错误
    public static final int CODE_LOAD_ERROR = -3;//URLconnection和stream错误
    public static final int CODE_UNKNOWN_ERROR = -4;//未知错误

    private int code;

    public LoaderError(int code, Exception cause){
        this.code = code;
        this.cause = cause;
    }

    public Exception getCause() {
        return cause;
    }

    public int getCode() {
        return code;
    }

    /**
     * Takes the message from the wrapped exception, so this needs a non-null cause.
     */
    public String getMsg(){
        return cause.getLocalizedMessage();
    }
}
