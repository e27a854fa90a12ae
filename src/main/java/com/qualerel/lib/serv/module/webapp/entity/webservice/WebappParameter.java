/*
 * Lists fixed web service endpoints as enum constants, each carrying a service name, a handler
 * path relative to a host, and an int cache option handed back unchanged through IParameter. Every
 * constant shown uses 16, the same value WebappH5Parameter returns when its flag is not "1".
 * WEIXIN_PAYMENT and UPDATE_APPOINTMENTSSTATE share one handler path and differ only in service
 * name.
 */
package com.qualerel.lib.serv.module.webapp.entity.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

public enum WebappParameter implements IParameter {

    // 用车
    /*开通用户查询 */
    YONGCHE_GETBANKLIST("GetBankList", "yongche/bps/queryhandler.ashx", 16),

    /*银联预授权支付*/
    YONGCHE_CY_PREAUTHORIZE("CYPreAuthorize", "yongche/car/payhandler.ashx", 16),

    /*公共预授权支付*/
    YONGCHE_PREAUTHORIZE("PreAuthorize", "yongche/car/payhandler.ashx", 16),

    /*获取H5增量包版本号*/
    WEBAPP_VERSIONCHECK_V750("getwebappversionincrementpackagev750", "common/general/H5PackageHandler.ashx", 16),

    /*获取项目升级概述*/
    WEBAPP_GET_PROJECT_UPGRADE_SUMMARY("GetProjectUpgradeSummary", "pub/home/IndexHandler.ashx", 16),

    // 上传base64图片文件
    IMAGE_UPLOAD("ImageUpload", "common/General/ImageUploadHandler.ashx", 16),

    //上报客户端崩溃信息
    SAVE_CLIENT_CRASH("saveclientcrash", "clienttracelog/General/NoticeHandler.ashx", 16),
    //获取微信卡券
    GET_WEIXIN_CARDCOUPON("Getweixincardcoupon", "common/general/WeiXinCardCouponHandler.ashx", 16),

    //获取微信支付签名
    WEIXIN_PAYMENT("weixinpayment", "common/pay/WeixinPaymentHandler.ashx", 16),

    //更新预约状态
    UPDATE_APPOINTMENTSSTATE("updateAppointmentsState", "common/pay/WeixinPaymentHandler.ashx", 16);

    private final String mServiceName;
    private final String mServiceAction;
    private final int mCache;

    /**
     * The fields are final, so each constant's values are fixed once the enum is loaded and cannot
     * be changed per request.
     */
    WebappParameter(String serviceName, String action, int cacheOption) {
        mServiceName = serviceName;
        mServiceAction = action;
        mCache = cacheOption;
    }

    @Override
    public String serviceName() {
        return mServiceName;
    }

    @Override
    public String action() {
        return mServiceAction;
    }

    @Override
    public int cacheOptions() {
        return mCache;
    }
}
