/*
 * Lists recommendation-related web service endpoints as enum constants, each bundling a service
 * name, a handler path and a cache option. The IParameter getters return these three stored values
 * unchanged. A WebService built from a constant, as SimilarRecommendLayout does with
 * GET_SIMILAR_LIST, takes its request target from here.
 */
package com.qualerel.lib.serv.module.recommend.entity.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

/**
 * @Description Recommend模块的WebService请求接口
 */
public enum RecommendParameter implements IParameter {
    /** 猜您喜欢 */
    GET_GUESS_YOU_LIKE_INFO("getguessyoulikeinfo","yingxiao/Recommend/RecommendHandler.ashx", 16),
    /** 支付成功时获得订单推荐页面地址 */
    GET_ORDER_SUCCESS_RECURL("getordersuccessrecurl","yingxiao/Recommend/RecommendHandler.ashx", 16),
    /** 支付成功时获得推荐产品列表地址 */
    GET_ORDER_SUCCESS_REC_LIST("getordersuccessreclist","yingxiao/Recommend/RecommendHandler.ashx", 32),
    /** 获得专题相似推荐列表 */
    GET_SIMILAR_LIST("getsimilarlist","yingxiao/Recommend/RecommendHandler.ashx", 32),
    /** 检查产品是否已收藏 */
    CHECK_FAVARITE_EXIST_PRODUCT("checkfavariteexistproduct","homeholiday/FavouriteHandler.ashx", 16);

    final String mServiceName;
    final String mAction;
    /**
     * Returned as is by cacheOptions; nothing in this enum interprets the number.
     */
    final int mCache;

    /**
     * Enum constructor, run once per constant when the enum is first used.
     */
    RecommendParameter(String serviceName, String action, int cache) {
        mServiceName = serviceName;
        mAction = action;
        mCache = cache;
    }

    @Override
    public String serviceName() {
        return mServiceName;
    }

    @Override
    public String action() {
        return mAction;
    }

    @Override
    public int cacheOptions() {
        return mCache;
    }
}
