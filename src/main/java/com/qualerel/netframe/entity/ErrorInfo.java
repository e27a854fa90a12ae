/*
 * Holds an error code with a message and a user-facing description chosen from that code.
 * HttpTaskWrapper builds one from an exception's code when it reports onError.
 */
package com.qualerel.netframe.entity;

/**
 * 错误信息
 */
public class ErrorInfo {

    private int type;//错误类型，如网络错误
    private int code;//错误码
    private String msg;//错误信息
    private String desc;//错误描述


    public ErrorInfo(int code) {
        this(code, null);
    }

    public ErrorInfo(int code, String msg) {
        this.code = code;
        // A null message becomes "Error code : " plus the code, so getMessage never returns null
        // unless setMessage(null) is called later.
        this.msg = msg == null ? ("Error code : " + code) : msg;
        desc = getErrDesc(code);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    public String getDesc() {
        return desc;
    }


    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMessage(String msg) {
        this.msg = msg;
    }

    //根据错误码返回错误描述
    private static String getErrDesc(int code) {
        // The default text covers every code not listed, such as the -100 that HttpTaskWrapper
        // uses for unexpected exceptions.
        String err = "服务器暂无响应，请稍后再试";

        // Several codes share one text: -2 and -3 give one message, and -1, -30, -40 and -41 give
        // another. -50 and -51 match the NetworkException constants.
        switch (code) {
            case -50:
                err = "网络连接失败，请检查一下网络设置";
                break;
            case -51:
                err = "服务器偷懒了，先去其他页面逛逛吧";
                break;
            case -3:
            case -2:
                err = "网络不给力，再试试";
                break;
            case -1:
            case -30:
            case -40:
            case -41:
                err = "页面加载失败";
                break;
            default:
        }

        return err;
    }
}
