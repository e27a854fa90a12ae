/*
 * Opens the order-detail page of the movie H5 app for one order id taken from the path segments.
 * setData stores the segments, and parse picks the id and returns false when there are none.
 * directAction, overridden from BaseLoginRelatedParser, appends "#/orderdetail?orderid=..." to
 * movieUrl and passes the result to URLPaserUtils.parseURL.
 */
package com.qualerel.lib.serv.module.jump.parser.movie.parser;

import android.app.Activity;

import com.qualerel.lib.serv.module.jump.BaseLoginRelatedParser;
import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.jump.core.reflect.Node;
import com.qualerel.lib.serv.module.jump.parser.movie.MovieDispatcher;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 电影订单详情跳转  tcschema://movie.orderdetails/{orderid}
 * {orderid}是订单id
 */
@Node(name = "movie.orderdetails")
public class MovieOrderDetailsParser extends BaseLoginRelatedParser {

    private String[] patterns;    //Schema如果按照tcr://movie/patterns[0]/patterns[1]的规则传值，则每个项目自行定义含义。

    /**
     * 订单ID
     */
    private String orderId;

    @Override
    public void setData(String[] patterns) {//设置Schema中的信息。
        this.patterns = patterns;
    }

    @Override
    public boolean parse() {//完成解析工作，此时可以校验其合法性。

        // A null or empty array fails. One segment is itself the id; with two or more, index 1 is
        // used, so {"x","123"} and {"123"} both give 123.
        if (patterns == null || patterns.length < 1) {
            return false;
        }
        /*orderId默认是第二位的，只有一位时取第一位*/
        this.orderId = patterns.length < 2 ? patterns[0] : patterns[1];

        return true;
    }

    @Override
    public void directAction(Activity activity, Object data) {

        // For id 123 the URL is movieUrl followed by "#/orderdetail?orderid=123".
        String url =  MovieDispatcher.movieUrl + MovieDispatcher.orderDetailRoute +"?orderid="+ encode(orderId);

        URLPaserUtils.parseURL(activity, url);

    }

    private static String encode(String value) {
        if (value == null) {
            return null;
        }
        try {
            // Spaces come out as %20 rather than '+', and a literal '+' has already been encoded
            // as %2B.
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
