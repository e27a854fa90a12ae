/*
 * Opens the cinema schedule page of the movie H5 app and chooses between the all-movies and
 * single-movie schedule routes. parse takes the cinema id, the decoded cinema name and the close
 * flag from the path segments, and it must run before action. action reads movieId from the map
 * given through setParameterMap to pick the route. Every value is percent-encoded before it is
 * appended to movieUrl.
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
 * 多项目排期跳转 /movie.sche/cinemaid/cinemaname
 */
@Node(name = "movie.sche")
public class MovieScheParser implements IParser, IKeyValueParser {

    private String[]patterns;    //Schema如果按照tcr://movie/patterns[0]/patterns[1]的规则传值，则每个项目自行定义含义。

    public String cinemaname;

    public String cinemaid;

    /**
     * Defaults to "0" and is replaced by segment 2 exactly as given, without the "close" to "1"
     * mapping used by the detail parser.
     */
    public String backToClose = "0";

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

        // Segment 0 is required; segments 1 and 2 are optional.
        this.cinemaid = patterns[0];

        if (patterns.length > 2) {
            this.backToClose = patterns[2];
        }

        if(patterns.length > 1){

            this.cinemaname = URLDecoder.decode(patterns[1]);
        }

        return true;
    }

    @Override
    public void action(Activity activity, Object data) {
        String url;
        String movieId = HttpRequestParser.getParameter(parameterMap, "movieId");
        // A missing, empty or "0" movieId selects the all-movies route with movieid=0. Any other
        // id, such as 42, gives "#/schedulonemovie?movieid=42&cinemaid=...".
        if (TextUtils.isEmpty(movieId) || "0".equals(movieId)) {
            url = MovieDispatcher.movieUrl + MovieDispatcher.allSchedRoute +"?movieid=0"+"&cinemaid="+encode(cinemaid)+"&cinemaname="+encode(cinemaname) + "&isclose=" + encode(backToClose);
        } else {
            url = MovieDispatcher.movieUrl + MovieDispatcher.singleSchedRoute + "?movieid="+encode(movieId)+"&cinemaid="+encode(cinemaid)+"&cinemaname="+encode(cinemaname)+ "&isclose=" + encode(backToClose);
        }
        URLPaserUtils.parseURL(activity, url);
    }

    private static String encode(String value) {
        if (value == null) {
            return null;
        }
        try {
            // Form encoding turns spaces into '+', and the replace rewrites them to %20.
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
