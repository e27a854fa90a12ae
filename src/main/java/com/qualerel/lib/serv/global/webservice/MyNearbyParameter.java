/*
 * Collects the nearby-search calls for sights, hotels, shops, cinemas and online stores as enum
 * constants. Each constant stores an operation name, a handler path and a cache option value, and
 * the three IParameter accessors return them as given. The paths span scenery, hotel,
 * memberextend, Movie and gwpt handlers, so this one enum addresses several back-end handlers.
 */
package com.qualerel.lib.serv.global.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

public enum MyNearbyParameter implements IParameter {

    /** 获取周边景点类型列表 */
    GET_NEARY_PROJECT_TAG("getnearbyprojecttag", "scenery/QueryHandler.ashx", 32),
    /** 获取周边酒店列表 */
    GET_NEARBY_HOTEL_LIST("GetHotelListByLonlat", "hotel/queryhandler.ashx", 16),
    /** 获取周边酒店筛选条件 */
    GET_NEARBY_HOTEL_FILTER("hotelsearchfilter", "hotel/labelhandler.ashx", 32),
    /** 根据经纬度获取景点列表信息 */
    GET_SCENERY_LIST_BY_LONLAT("GetSceneryListByLonLat", "scenery/queryhandler.ashx",  32),
    /** 获取景点列表信息 */
    GET_SCENERY_SEARCH_LIST("getScenerySearchList", "scenery/QueryHandler.ashx", 16),

    /**
     * GET_TRAVEL_SHOP is the only constant here that uses a memberextend handler.
     */
    GET_TRAVEL_SHOP("gettravelshop", "memberextend/TiYanDianHandler.ashx", 16),
    //通过地理位置获取电影门店列表
    /** 周边电影 */
    GET_MY_CINEMA_NEARBY("getmycinemanearby","Movie/QueryNewHandler.ashx",16),
    /** 获取周边线上店基本信息 */
    GET_ONLINE_STORE_INFO("getnearonlinestorebasicinfobycityid","gwpt/ConsultantOnlineStoreHandler.ashx",16),

    /**
     * 关注或取消关注线上店铺
     */
    GET_ONLINE_STORE_STATUS("setonlinstorefollowstatus","gwpt/ConsultantOnlineStoreHandler.ashx",16)
    ;
    /**
     * These fields are set only in the constructor and, being final, cannot change after the
     * constant is built.
     */
    final String mServiceName;
    final String mAction;
    final int mCache;
    MyNearbyParameter(final String sname, final String action, final int cacheOption) {
        mServiceName = sname;
        mAction = action;
        mCache = cacheOption;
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
