/*
 * Error record for APMS reporting: string type codes for errorCode, plus remark, request and value
 * fields that callers set directly. Equality looks only at errorCode, which ApmsTrack uses to keep
 * one entry per code in its buffer.
 */
package com.qualerel.lib.serv.apm.entity.obj;

import android.text.TextUtils;

public class APMSLog {

    /**
     * JSON数据格式错误
     */
    public static final String TYPE_ERR_JSON = "1";


    /**
     * 安全验证错误
     */
    public static final String TYPE_ERR_SECV = "2";

    /**
     * 管道链接出错
     */
    public static final String TYPE_ERR_URL_BRIDGE = "3";

    /**
     * 服务错误码
     */
    public static final String TYPE_ERR_RSP_CODE = "4";


    /**
     * WEBVIEW
     */
    public static final String TYPE_ERR_WEBVIEW = "5";

    /**
     * HY初始化加载
     */
    public static final String TYPE_ERR_HY_LOAD = "6";

    /**
     * 图片加载出错
     */
    public static final String TYPE_ERR_IMAGE_LOAD = "7";


    /**
     * 补丁错误
     */
    public static final String TYPE_ERR_HOTFIX = "8";

    /**
     * 图片过大
     */
    public static final String TYPE_ERR_IMAGE_SIZE = "9";

    /**
     * 业务异常自动统计
     */
    public static final String TYPE_ERR_BIZ_AUTO = "99";


    /**
     * 默认异常错误
     */
    public String errorCode;

    /**
     * 错误描述如:HTTP异常报错
     */
    public String remark;
    /**
     * 服务名称*
     */
    public String reqParm;
    /**
     * 图片url/服务名称？/链接
     */
    public String reqUrl;
    /**
     * http错误流量（保留3位小数，单位K）/错误次数
     */
   public String resValue;

    @Override
    public boolean equals(Object o) {
        // Two records with the same errorCode are equal even when the other fields differ, e.g.
        // two TYPE_ERR_URL_BRIDGE logs with different reqUrl values; TextUtils.equals also treats
        // two null codes as equal.
        return super.equals(o) || o instanceof APMSLog && TextUtils.equals(((APMSLog) o).errorCode, errorCode);
    }

    @Override
    public String toString() {
        // Null fields print as "null", so an unset remark or reqParm still appears in the log
        // line.
        return String.format("errorCode = %s , remark = %s , reqParm = %s , reqUrl = %s , resValue = %s ",
                errorCode, remark, reqParm, reqUrl, resValue);
    }
}
