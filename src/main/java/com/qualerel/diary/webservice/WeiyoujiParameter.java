/*
 * Maps each light-travel-note server call to a service name, a handler page path and a cache
 * option value, which the IParameter methods expose so the network layer can build a request from
 * one constant. Most entries share the youji/lightTravelResource.ashx handler. The three video
 * upload token calls use the videotoken handler, and deletion uses youji/youjiresource.ashx. Every
 * entry passes the same cache value, 16.
 */
package com.qualerel.diary.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

/**
 * 轻游记相关网络接口
 */
public enum WeiyoujiParameter implements IParameter {

    /**
     * 获取轻游记列表
     */
    GET_CHECKED_TRAVEL_LIST("getcheckedtravellist", "youji/lightTravelResource.ashx", 16),
    
    /**
     * 获取轻游记列表
     */
    GET_TRAVEL_LIST("getlighttravellist", "youji/lightTravelResource.ashx", 16),
    
    /**
     * 获取轻游记明细
     */
    GET_TRAVEL_DETAIL("gettraveldetail", "youji/lightTravelResource.ashx", 16),

    /**
     * 根据会员Id获取轻游记列表
     */
    GET_TRAVEL_BY_UID("getlighttravellistbyuid", "youji/lightTravelResource.ashx", 16),

    /**
     * 根据区域获取轻游记列表
     */
    GET_DIVISION_LIST("gettravellistbydivision", "youji/lightTravelResource.ashx", 16),

    /**
     * 创建轻游记
     */
    CREATE_WEIYOUJI("addlighttravelinfo", "youji/lightTravelResource.ashx", 16),

    /**
     * 获取轻游记主题列表
     */
    GET_WEIYOUJI_SUBJECT_LIST("getyoujisubjectlist", "youji/lightTravelResource.ashx", 16),

    /**
     * 获取轻游记主题详情
     */
    GET_WEIYOUJI_TOPIC_DETAIL("getyoujisubjectinfo", "youji/lightTravelResource.ashx", 16),

    /**
     * 根据主题获取轻游记列表
     */
    GET_WEIYOUJI_WEIYOUJI_LIST_BY_TOPIC("getlighttravellistbysubject", "youji/lightTravelResource.ashx", 16),

    /**
     * 上传视頻
     */
    VIDEO_UPLOAD("uploadvideofile", "youji/lightTravelResource.ashx", 16),

    /**
     * 获取视頻上传信息
     */
    VIDEO_UPLOAD_POLICY("upyuntokenbypolicy", "videotoken/GongLueTokenServiceHandler.ashx", 16),

    /**
     * 获取视頻上传信息
     */
    VIDEO_UPLOAD_BUCKET("upyunbucket", "videotoken/GongLueTokenServiceHandler.ashx", 16),

    /**
     * token认证
     */
    VIDEO_UPLOAD_TOKEN("upyunuploadtoken", "videotoken/GongLueTokenServiceHandler.ashx", 16),

    /**
     * 检查更新
     */
    CHECK_VERSION("getappnewversion", "youji/lightTravelResource.ashx", 16),

    /**
     * 删除游记
     */
    DELETE_YOUJI("delyoujiinfo", "youji/youjiresource.ashx", 16);

    /**
     * Service name sent to the handler, such as getlighttravellist; it picks the operation within
     * a shared handler page.
     */
    final String mServiceName;
    final String mAction;
    final int mCache;

    /**
     * The pageName argument is stored as the action, so action() returns the handler path, not the
     * service name.
     */
    WeiyoujiParameter(String serviceName, String pageName, int cache) {
        mServiceName = serviceName;
        mAction = pageName;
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
        // Returned unchanged; every constant here supplies 16.
        return mCache;
    }

}
