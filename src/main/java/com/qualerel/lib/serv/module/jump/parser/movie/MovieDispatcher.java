package com.qualerel.lib.serv.module.jump.parser.movie;

import com.qualerel.lib.serv.module.jump.core.base.AutoProjectGroupDispatcher;
import com.qualerel.lib.serv.module.jump.core.reflect.Node;

/**
 * 类描述:电影通路由分发器
 *
 */

@Node(name = "internal.movie")
public class MovieDispatcher extends AutoProjectGroupDispatcher {

    /**
     * 电影通首页路由
     */
    public static String movieUrl = "http://mobile.example/internal/h5/file/17/index.html?wvc1=1&wvc2=1";

    /**
     * 电影通首页
     */
    public static String homeRoute =  "#/";

    /**
     * 电影票单独购票
     */
    public static String detailRoute = "#/filmdetail";
    /**
     * 电影票-订单详情
     */
    public static String orderDetailRoute = "#/orderdetail";
    /**
     * 单项目排期跳转到多项目排期 单项目排期
     */
    public static String singleSchedRoute = "#/schedulonemovie";
    /**
     * 多项目排期 原排期
     */
    public static String allSchedRoute = "#/schedul";

}
