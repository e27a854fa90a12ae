/*
 * Opens the movie H5 home page through URLPaserUtils.parseURL and ignores path segments. parse
 * always succeeds, and only the cityName entry of the map given to setParameterMap changes the
 * URL. encode percent-encodes the city and writes spaces as %20.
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
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 类描述:电影通首页
 *
 */

@Node(name = "movie.home")
public class MovieHomeParser implements IParser, IKeyValueParser {

    private HashMap<String, String[]> parameterMap;


    /**
     * This node does not use path segments.
     */
    @Override
    public void setData(String[] patterns) {

    }

    @Override
    public boolean parse() {

        return true;
    }

    @Override
    public void action(Activity activity, Object message) {

        String url = null;
        String param = "";
        String cityName = HttpRequestParser.getParameter(parameterMap, "cityName");
        // With no city the URL is movieUrl alone, without the home route fragment; with city "a b"
        // it ends in "#/?cityname=a%20b".
        if(TextUtils.isEmpty(cityName)){
            param = "";
        }else{
            param = MovieDispatcher.homeRoute + "?cityname="+encode(cityName);
        }
        url = MovieDispatcher.movieUrl + param;
        URLPaserUtils.parseURL(activity, url);

    }

    private static String encode(String value) {
        if (value == null) {
            return null;
        }
        try {
            // Form encoding writes a space as '+', which is rewritten to %20; a '+' in the input
            // has already become %2B.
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
