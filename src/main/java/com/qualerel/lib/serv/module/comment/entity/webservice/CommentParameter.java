/*
 * Lists the comment submit, list, image-upload and consultant lookup calls as IParameter values.
 * Each holds a service name, a handler path and a cache option value, returned as-is by the three
 * accessors. Most entries go to dianping/DianPingHandler.ashx. GET_TRIP_ADVISER_REVIEW uses
 * TADianPingHandler with cache value 32. The two consultant lookups share the service name
 * getconsultantinfobymemberid and differ only in path. GET_COMMENT_LIST shares its service name
 * with CommentCenterParameter.PERSONAL_GET_COMMENT_LIST on another path.
 */
package com.qualerel.lib.serv.module.comment.entity.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

/**
 * 评论和分享所有接口返回参数类
 */

public enum CommentParameter implements IParameter {

    /**
     * startParameter：点评提交
     */
    SUBMIT_COMMENT("dianpingsubmit", "dianping/DianPingHandler.ashx",
            16),

    /**
     * startParameter：同步差评信息
     */
    SYNCHRONOUS_BAD_COMMENT("SyncBadInfo", "dianping/DianPingHandler.ashx",
            16),

    /**
     * startParameter：点评顶一个
     */
    PRAISE_COMMENT("dianpinggood", "dianping/DianPingHandler.ashx",
            16),

    /**
     * startParameter：点评上传图片
     */
    UPLOAD_COMMENT_IMAGE("DianPingPictureUpLoad", "dianping/DianPingHandler.ashx",
            16),

    /**
     * startParameter：点评获取列表
     */
    GET_COMMENT_LIST("getdianpinglist", "dianping/DianPingHandler.ashx",
            16),

    /**
     * startParameter：child 获取comment接口要的字段
     */
    GET_UKEY_INFO("getukeyinfo", "dianping/DianPingHandler.ashx",
            16),

    /**
     * startParameter：其他订单点评
     */
    GET_EXTERNAL_COMMENT_LIST("getexternaldianpinglist", "dianping/DianPingHandler.ashx",
            16),

    /**
     * startParameter：其他订单点评 TripAdhiser接口
     */
    GET_TRIP_ADVISER_REVIEW("getreviewsinfo", "dianping/TADianPingHandler.ashx",
            32),

    /**
     * startParameter：根据 MemberID 获取staffID
     */
    GET_CONSULTANT_INFO("getconsultantinfobymemberid", "gwpt/ConsultantDetailHandler.ashx",
            16),

    /**
     * startParameter：搜索点评界面：获取顾问点评的信息
     */
    GET_COMMENT_CONSULTANT_INFO("getconsultantinfobymemberid", "dianping/DianPingCenterHandler.ashx",
            16);

    /**
     * Final and set once per constant in the constructor, so each value is fixed once the enum
     * loads.
     */
    final String mServiceName;
    final String mAction;
    final int mCache;

    CommentParameter(String serviceName, String action, int cache) {
        this.mServiceName = serviceName;
        this.mAction = action;
        this.mCache = cache;
    }

    /**
     * The accessors return the stored fields with no fallback or transformation.
     */
    @Override
    public String serviceName() {
        return this.mServiceName;
    }

    @Override
    public String action() {
        return this.mAction;
    }

    @Override
    public int cacheOptions() {
        return this.mCache;
    }

}
