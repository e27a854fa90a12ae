/*
 * Forwards map and city-selection calls from a page to the IWebapp's activity callback, each as an
 * H5CallContent holding a fixed action name and the raw JSON. select_city and select_train_city
 * also mark the content cacheable and swallow any exception. The other forwarding methods let
 * exceptions propagate to the bridge. None of the methods returns anything to the page.
 */
package com.qualerel.lib.serv.module.webapp.jsinterface;

import android.webkit.JavascriptInterface;

import com.qualerel.lib.serv.module.webapp.entity.base.H5CallContent;
import com.qualerel.lib.serv.module.webapp.utils.handler.IWebapp;

/**
 * 地图类js接口类
 */
public class WebappMap {
    /**
     * Supplies the activity callback and is also passed to it with each call.
     */
    private IWebapp iWebapp;
    /**
     * Interface tag given to every H5CallContent this object creates.
     */
    private WebappCallHandler.EJsInterfaceApi jsInterfaceApi;

    /**
     * Both arguments are kept as given; later calls dereference iWebapp, so it must not be null.
     */
    public WebappMap(IWebapp iWebapp, WebappCallHandler.EJsInterfaceApi jsInterfaceApi) {
        this.iWebapp = iWebapp;
        this.jsInterfaceApi = jsInterfaceApi;
    }

    /**
     * 启动定位
     *
     * @param _json
     */
    @JavascriptInterface
    public void app_locate(String _json) {
        // Forwarded under "app_locate"; nothing is checked or returned here.
        iWebapp.getIActivityCallBack().sendH5CallToHandler(
                iWebapp,
                H5CallContent.createH5CallContent(jsInterfaceApi,
                        "app_locate", _json));
    }

    @JavascriptInterface
    public void show_location(String _json) {

    }



    /**
     * 打开手机地图导航
     * 请求数据，导航经纬度和路线GPS经纬度集合
     * 坐标格式：经度lon,纬度lat，如：39.915264,116.463671；若已知经纬度，请按照上面格式提供，坐标系为GPS标准坐标系
     *
     * @param _json {"action":"open_navigation_map", // 功能标记
     *              "data": { "target_lonlat":"经度1,纬度1",  // 目的地经纬度 "start_lonlat":"经度1,纬度1",
     *              // 出发地经纬度，可以传空字符串 "lonlat":"", // 请求数据：经纬度集合，能够是多个经纬度"|"分割 }
     *              }
     */
    @JavascriptInterface
    public void open_navigation_map(String _json) {
        // Coordinates in the documented lon,lat text form are not validated here; they reach the
        // handler as part of _json.
        iWebapp.getIActivityCallBack()
                .sendH5CallToHandler(
                        iWebapp,
                        H5CallContent.createH5CallContent(jsInterfaceApi,
                                "open_navigation_map",
                                _json));
    }

    /**
     * 酒店城市选择
     *
     * @param _json {
     *              "action":"select_city", // 功能标记
     *              "data": {
     *              "curlonlat":"经度,纬度", // 当前经纬度（当前城市信息）
     *              "curnearlonlat":"经度,纬度", // 最近一次定位
     *              "defaultthemecity":"北京,10153025,116.45083,39.957091;
     *              天津,10108437,117.331448,39.379438;
     *              武汉,10079651,114.358426,30.60132;
     *              ...." // 主题城市列表
     *              }
     *              }
     */
    @JavascriptInterface
    public void select_city(String _json) {
        try {
            // The content is marked cacheable before dispatch. The try block drops any exception,
            // including one thrown by the handler, so on failure the page sees no error and no
            // selection happens.
            iWebapp.getIActivityCallBack()
                    .sendH5CallToHandler(
                            iWebapp,
                            H5CallContent.createH5CallContent(jsInterfaceApi,
                                    "select_city",
                                    _json).setCacheAble(true));

        } catch (Exception e) {
        }

    }

    /**
     * 展示多个经纬度坐标
     *
     * @param _json { "action":"show_multi_lonlats", // 功能标记 "data": { "show_list": [ {
     *              "lon":"116.463671", // 经度 "lat":"39.915264", // 纬度
     *              "name":"北京市" // 地址名称，将会展示在地图上面 }, { "lon":"121.463671", // 经度
     *              "lat":"30.915264", // 纬度 "name":"上海市" // 地址名称，将会展示在地图上面
     *              }, ... ] } }
     */
    @JavascriptInterface
    public void show_multi_lonlats(String _json) {

        // The documented show_list entries of lon, lat and name are passed unparsed under
        // "show_multi_lonlats".
        iWebapp.getIActivityCallBack()
                .sendH5CallToHandler(
                        iWebapp,
                        H5CallContent.createH5CallContent(jsInterfaceApi,
                                "show_multi_lonlats",
                                _json));
    }

    /**
     * 启动酒店地图页面
     *
     * @param _json { "action":"open_hotel_map", // 功能标记 "data": { "curlonlat":"116.404,39.901",
     *              // 当前经纬度 "recommendHotelIds":"[45,46,47...]", // 推荐酒店ID
     *              "commonlyHotelIds":"[45,46,47...]", // 最常使用酒店ID
     *              "filterlist":"经济,中低,高档,豪华,五星", // 过滤列表
     *              "curnearlonlat":"116.404,39.901" // 定位一次经纬度 } }
     */
    @JavascriptInterface
    public void open_hotel_map(String _json) {
        // Hotel ids and the filter list stay inside _json; this method only tags the call
        // "open_hotel_map".
        iWebapp.getIActivityCallBack()
                .sendH5CallToHandler(
                        iWebapp,
                        H5CallContent.createH5CallContent(jsInterfaceApi,
                                "open_hotel_map",
                                _json));
    }

    /**
     * 跳转到机票城市
     *
     * @param json
     */
    @JavascriptInterface
    public void select_flight_city(String json) {
        // Forwarded under "select_flight_city" without the cacheable flag, unlike select_city.
        iWebapp.getIActivityCallBack()
                .sendH5CallToHandler(
                        iWebapp,
                        H5CallContent.createH5CallContent(jsInterfaceApi,
                                "select_flight_city",
                                json));
    }

    /**
     * 跳转选择头景城市H5 city_urllib
     *
     * @param json curiostyId:
     *             action:
     */
    @JavascriptInterface
    public void select_discovery_city(String json) {
        // Forwarded under "select_discovery_city"; the payload is not read here.
        iWebapp.getIActivityCallBack()
                .sendH5CallToHandler(
                        iWebapp,
                        H5CallContent.createH5CallContent(jsInterfaceApi,
                                "select_discovery_city",
                                json));
    }

    /**
     * 跳转至本地玩乐的城市选择界面
     *
     * @param json {"action":"int”, "data": { "city":"北京",//当前展示的城市名称 "cityid":"6”,
     *             "lat":"39.254”, "lon":"118.169”,
     *             "lastlocateplace":"北京“//上次定位的城市，用于切换当前城市时更新定位城市
     *             },"refe":"appHome” }
     */
    @JavascriptInterface
    public void select_disport_city(String json) {
        // Forwarded under "select_disport_city"; the city, cityid and coordinates stay in json.
        iWebapp.getIActivityCallBack()
                .sendH5CallToHandler(
                        iWebapp,
                        H5CallContent.createH5CallContent(jsInterfaceApi,
                                "select_disport_city",
                                json));
    }

    /**
     * 跳转至车次的城市选择
     *
     * @param json
     */
    @JavascriptInterface
    public void select_train_city(String json) {
        try {
            // Same as select_city: marked cacheable, and any exception is swallowed so the page
            // gets no error.
            iWebapp.getIActivityCallBack()
                    .sendH5CallToHandler(
                            iWebapp,
                            H5CallContent.createH5CallContent(jsInterfaceApi,
                                    "select_train_city",
                                    json).setCacheAble(true));
        } catch (Exception e) {
        }

    }
}
