/*
 * Reverse geocoding over HTTP. Each method builds a GET URL from a fixed API base plus coordinates
 * and options, sends it through an HTTP task, and returns the raw JSON body as a string. A status
 * other than 200, or an HttpException, gives an empty string, so callers cannot tell a failure
 * from an empty body.
 */
package com.qualerel.lib.serv.lbs.regeocode;

import com.qualerel.net.HttpTaskFactory;
import com.qualerel.net.IRequest;
import com.qualerel.net.IResponse;
import com.qualerel.net.exception.HttpException;
import com.qualerel.net.impl.Type;

import java.net.HttpURLConnection;

/**
 * 逆地理编码辅助工具类
 */
public class ReGeoCodeUtil {

    //baidu国内
    public static final String BAIDU_REGEOCODE_API = "http://api.map.baidu.com/geocoder?output=json";
    //google海外,language:语言
    public static final String GOOGLE_REGEOCODE_API = "http://maps.googleapis.com/maps/api/geocode/json?sensor=true";

    //逆地理编码-google海外
    public static String getPlaceInfoFromGoogle(double lat, double lng, String lang) {
        // Doubles are added with Java's default formatting and lang is added as given. For
        // example, 31.23, 121.47 and "en" append &latlng=31.23,121.47&language=en.
        String place_url = GOOGLE_REGEOCODE_API + "&latlng=" + lat + "," + lng + "&language=" + lang;
        IRequest request = new IRequest.Builder().url(place_url).get().build();
        // Stays empty unless the server answers with status 200.
        String jsonStr = "";
        try {
            IResponse response = HttpTaskFactory.createHttpTask(Type.URL_HTTP).sendRequest(request);
            if (response.code() == HttpURLConnection.HTTP_OK) {
                jsonStr = response.body().string();
            }
        } catch (HttpException e) {
            // The exception is only printed, and the method still returns the empty string.
            e.printStackTrace();
        }
        return jsonStr;
    }

    //逆地理编码-baidu国内
    public static String getPlaceInfoFromBaidu(String coordType, double lat, double lng) {
        // Unlike the other method, the coordinate type comes first. For example, coordType "wgs84"
        // with 31.23, 121.47 appends &coordtype=wgs84&location=31.23,121.47.
        String place_url = BAIDU_REGEOCODE_API + "&coordtype=" + coordType + "&location=" + lat + "," + lng;
        IRequest request = new IRequest.Builder().url(place_url).get().build();
        String jsonStr = "";
        try {
            IResponse response = HttpTaskFactory.createHttpTask(Type.URL_HTTP).sendRequest(request);
            if (response.code() == HttpURLConnection.HTTP_OK) {
                jsonStr = response.body().string();
            }
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return jsonStr;
    }
}
