/*
 * Turns a movie-detail jump into a URL for the movie H5 page and passes it to
 * URLPaserUtils.parseURL. The caller gives the path segments through setData and the query map
 * through setParameterMap, then calls parse, then action. parse fills movieId, name and from, and
 * returns false on a null or empty array. action reads cityName and backType from the map, builds
 * the page URL, and percent-encodes every inserted value with the private encode helper.
 */
package com.qualerel.lib.serv.module.jump.parser.movie.parser;

import android.app.Activity;
import android.text.TextUtils;

import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.module.jump.core.base.IKeyValueParser;
import com.qualerel.lib.serv.module.jump.core.base.IParser;
import com.qualerel.lib.serv.module.jump.core.reflect.Node;
import com.qualerel.lib.serv.module.jump.parser.movie.MovieDispatcher;
import com.qualerel.lib.serv.utils.HttpRequestParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 电影通电影详 跳转 如：movie.details/1598/变形金刚
 */
@Node(name = "movie.details")
public class MovieDetailsParser implements IParser, IKeyValueParser {

    private String[]
            patterns;    //Schema如果按照tcr://movie/patterns[0]/patterns[1]的规则传值，则每个项目自行定义含义。

    private String name = "电影详情";

    /**
     * 电影ID
     */
    private String movieId;

    private String from = "index";

    private HashMap<String, String[]> parameterMap;

    @Override
    public void setData(String[] patterns) {//设置Schema中的信息。
        this.patterns = patterns;
    }

    @Override
    public boolean parse() {

        if (patterns == null || patterns.length < 1) {
            return false;
        }

        // Segment 0 is required and segments 1 and 2 are optional, so {"1598"} keeps the default
        // name and from.
        this.movieId = patterns[0];

        if (patterns.length > 2) {
            this.from = patterns[2];
        }

        if (patterns.length > 1) {
            // The name segment arrives percent-encoded and is decoded here; action encodes it
            // again when it builds the query.
            this.name = URLDecoder.decode(patterns[1]);
        }

        return true;
    }

    @Override
    public void action(Activity activity, Object message) {

        String param = "";
        String cityName = HttpRequestParser.getParameter(parameterMap, "cityName");

        String backType = HttpRequestParser.getParameter(parameterMap, "backType");

        String isclose = "0";
        // Only the exact value "close" gives isclose=1; a missing or different backType gives 0.
        if("close".equals(backType)){
            isclose = "1";
        }
        if(TextUtils.isEmpty(cityName)){
            param = "";
        }else{
            param = "&cityname="+encode(cityName);
        }
        // The route is a fragment, so the query follows '#': with id 1598, name "x" and no city
        // the tail is "#/filmdetail?movieid=1598&moviename=x&isclose=0".
        String url = MovieDispatcher.movieUrl + MovieDispatcher.detailRoute +"?movieid="+encode(movieId)+"&moviename="+encode(name)+"&isclose="+isclose+param;
        URLPaserUtils.parseURL(activity, url);
    }

    private static String encode(String value) {
        if (value == null) {
            return null;
        }
        try {
            // URLEncoder uses form encoding, which writes a space as '+'. A literal '+' is already
            // "%2B" at this point, so the replace changes only spaces: "a b" becomes "a%20b".
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    @Override
    public void setParameterMap(HashMap<String, String[]> pm) {
        this.parameterMap = pm;
    }
}
