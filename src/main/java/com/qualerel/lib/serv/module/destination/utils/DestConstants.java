/*
 * Holds string keys shared by the destination screens for passing values, a separator string, and
 * a request code. All are compile-time constants, so Java copies their values into each class that
 * uses them. After changing a value, every using class must be recompiled or it keeps the old key.
 */
package com.qualerel.lib.serv.module.destination.utils;

public class DestConstants {
    /**
     * Kept as a three-character separator; splitting on it with String.split needs quoting, since
     * both | and * are regex metacharacters.
     */
    public static final String SEARCH_SEPARATOR = "|*|";

    /**
     * Readers and writers must agree on the value, not the constant name: this key is destName,
     * which is distinct from the destCityName used by BUNDLE_DEST_CITY_NAME.
     */
    public static final String BUNDLE_DESTINATION = "destName"; //目的地
    public static final String BUNDLE_GROUP_TYPE = "groupType"; // Group type 国内和国外
    public static final String BUNDLE_PROJECT_TAG = "projectTag"; // Project 标签
    public static final String BUNDLE_TYPE = "type"; //二级主题类型
    public static final String BUNDLE_SEARCH_KEY = "searchKey";// 搜索关键字
    public static final String BUNDLE_SUB_CATEGORY = "subCategory";

    /**
     * Every key value in this class is distinct, so no two constants overwrite each other when
     * stored in the same container.
     */
    public static final String BUNDLE_PROVINCE_ID = "destProvinceId";
    public static final String BUNDLE_CITY_ID = "destCityId";
    public static final String BUNDLE_IS_OVERSEA = "isOverSea";
    public static final String BUNDLE_COUNTRY_ID = "destCountryId";

    public static final String BUNDLE_CATEGORY_ID = "categoryId";
    public static final String BUNDLE_PROJECT_ID = "projectId";
    public static final String BUNDLE_CATEGORY_POSITION = "categoryPosition";
    public static final String BUNDLE_EXTEND_INFO = "extendInfo";

    /**
     * The filter keys carry a filter prefix in their values, which keeps them apart from
     * destCityId and destCountryId above.
     */
    public static final String BUNDLE_FILTER_DEST_ID = "filterDestId";
    public static final String BUNDLE_FILTER_DEST_COUNTRY_ID = "filterDestCountryId";
    public static final String BUNDLE_FILTER_DEST_NAME = "filterDestName";

    public static final String BUNDLE_ORIGIN_SEARCH_KEY = "originSearchKey";
    public static final String BUNDLE_SOURCE_TYPE = "sourceType";
    public static final String BUNDLE_UNIQUE_FLAG = "uniqueFlag";

    public static final String BUNDLE_GROUP_NAME = "groupName";
    public static final String BUNDLE_CATEGORY_NAME = "categoryName";
    public static final String BUNDLE_PROJECT_NAME = "projectName";

    public static final String BUNDLE_START_CITY_ID = "startCityId"; //出发城市id
    public static final String BUNDLE_START_CITY_PROVINCE_ID = "startCityProvinceId"; //出发城市所在省份ID
    /**
     * The value startCountryId does not follow the constant's name, so any code matching on the
     * raw string must use startCountryId.
     */
    public static final String BUNDLE_START_CITY_COUNTRY_ID = "startCountryId";   //出发城市所在国id
    public static final String BUNDLE_START_CITY_NAME = "startCityName"; //出发城市名
    public static final String BUNDLE_START_CITY_OBJECT = "startCityObject";
    public static final String BUNDLE_START_CITY_IS_OVERSEA = "startCityIsOverSea";//出发城市所在国是海外
    public static final String BUNDLE_DEST_CITY_NAME = "destCityName";//目的地城市名或者国名
    public static final String BUNDLE_DEST_HOME_CITY_NAME = "destHomeCityName";//目的国的大本营名
    public static final String BUNDLE_DEST_HOT_SCENERY = "hotScenery";// 热门景点


    //wifi跳转参数
    public static final String BUNDLE_WIFI_EXTEND_INFO = "wifi_extend_info";

    //签证跳转extendInfo
    public static final String BUNDLE_QIANZHENG_EXTEND_INFO = "visa_extend_info";

    //海外游跳转extendInfo
    public static final String BUNDLE_OVERSEAS_EXTEND_INFO = "overseas_extend_info";
    //玩乐extendInfo
    public static final String BUNDLE_DISPORT_EXTEND_INFO = "disport_extend_info";
    //项目跳转url
    public static final String BUNDLE_PROJECT_URL = "projectUrl";
    //订阅请求码
    public static final int REQUEST_CODE_SUBSCRIBE = 1;
    public static final String BUNDLE_DEFAULT_TITLE = "defaultTitle";
}
