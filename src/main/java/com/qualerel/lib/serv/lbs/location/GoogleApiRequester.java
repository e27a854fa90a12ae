/*
 * Reverse-geocodes a coordinate by trying a list of three endpoints in turn, starting with the one
 * remembered in shared preferences. Each attempt builds the query string that suits its endpoint,
 * makes a blocking GET and parses the JSON into GooglePlaceInfo. The first endpoint that answers
 * with status OK or ZERO_RESULTS ends the loop, and it is saved as the new default if it was not
 * the default already. The static list is shared by every call and is reordered on each one.
 */
package com.qualerel.lib.serv.lbs.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.serv.lbs.entity.obj.GooglePlaceInfo;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

class GoogleApiRequester {

    static final String GOOGLE_API = "https://maps.googleapis.com/maps/api/geocode/json?";
    static final String GOOGLE_DITU_API = "https://ditu.google.cn/maps/api/geocode/json?";
    static final String TC_PROXY_API = "http://203.0.113.10/g.php?";

    private static final String SP_KEY_GOOGLE_API = "google_api";
    private static final String SP_NAME = "sp_location";

    /**
     * The list order is the order in which endpoints are tried; getPlaceInfoFromGoogle moves the
     * saved default to the front.
     */
    private static LinkedList<String> sGoogleApis = new LinkedList<String>();

    static {
        sGoogleApis.add(GOOGLE_API);
        sGoogleApis.add(GOOGLE_DITU_API);
        sGoogleApis.add(TC_PROXY_API);
    }

    static GooglePlaceInfo getPlaceInfoFromGoogle(final Context context, final double latitude, final double longitude, String language) {
        String defGoogleApi = getDefaultGoogleApi(context);
        // For example, if the saved default is GOOGLE_DITU_API, the list becomes ditu, Google,
        // proxy; it still holds three entries.
        if (!defGoogleApi.equals(sGoogleApis.getFirst())) {
            sGoogleApis.remove(defGoogleApi);
            sGoogleApis.addFirst(defGoogleApi);
        }
        GooglePlaceInfo googlePlaceInfo = null;
        for (String googleApi : sGoogleApis) {
            String url = createGoogleUrl(googleApi, latitude, longitude, language);
            googlePlaceInfo = requestGoogleApi(url);
            // Any other status, or a null result, moves on to the next endpoint; if all of them
            // fail, the last attempt's result is returned, which may be null.
            if (googlePlaceInfo != null && ("OK".equals(googlePlaceInfo.status) || "ZERO_RESULTS".equals(googlePlaceInfo.status))) {
                if (!defGoogleApi.equals(googleApi)) {
                    saveDefaultGoogleApi(context, googleApi);
                }
                break;
            }
        }
        return googlePlaceInfo;
    }

    private static GooglePlaceInfo requestGoogleApi(final String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // A new client is made for each call, with a 5 s connect and 10 s read timeout; execute()
        // blocks the calling thread until it finishes.
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(5, TimeUnit.SECONDS);
        client.setReadTimeout(10, TimeUnit.SECONDS);

        //创建一个Request
        final Request request = new Request.Builder().url(url).get().build();
        //new call
        Call call = client.newCall(request);
        //同步执行请求
        try {
            Response response = call.execute();
            // A non-200 code, an empty body or any exception all lead to a null return.
            if (response.code() == 200) {
                String resBody = response.body().string();
                return TextUtils.isEmpty(resBody) ? null : JsonHelper.getInstance().fromJson(resBody, GooglePlaceInfo.class);
            }
        } catch (Exception e) {
        }
        return null;
    }

    private static String createGoogleUrl(String googleApi, double latitude, double longitude, String lan) {
        if (TextUtils.isEmpty(googleApi)) {
            return null;
        }
        String params = "";
        // Example for a Google endpoint: 31.2, 121.5 and "zh-CN" give
        // "...json?sensor=true&latlng=31.2,121.5&language=zh-CN"; the proxy uses z and l instead,
        // and an unknown base gets no parameters.
        if (TC_PROXY_API.equals(googleApi)) {
            params = "z=" + latitude + "," + longitude + "&l=" + lan;
        }
        if (GOOGLE_API.equals(googleApi) || GOOGLE_DITU_API.equals(googleApi)) {
            params = "sensor=true&latlng=" + latitude + "," + longitude + "&language=" + lan;
        }
        return googleApi + params;
    }

    private static void saveDefaultGoogleApi(final Context context, String url) {
        SharedPreferences preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // apply() writes in the background, so the new default may not be on disk right away.
        preferences.edit().putString(SP_KEY_GOOGLE_API, url).apply();
    }

    static String getDefaultGoogleApi(final Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String defUrl = preferences.getString(SP_KEY_GOOGLE_API, GOOGLE_API);
        // A stored value that is not in the list falls back to GOOGLE_API, so the reorder in
        // getPlaceInfoFromGoogle only ever moves a known endpoint.
        if (!sGoogleApis.contains(defUrl)) {
            return GOOGLE_API;
        }
        return defUrl;
    }
}
