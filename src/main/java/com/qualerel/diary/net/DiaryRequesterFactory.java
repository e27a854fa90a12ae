/*
 * Builds Requester objects for diary services. Each create checks its inputs, serializes a
 * RequestJson of header, body and DiaryClientInfoObject with one shared Gson, logs the url and
 * body, then constructs the Requester. The map-or-string create can splice a raw JSON fragment
 * into the body by replacing a placeholder entry after serialization.
 */
package com.qualerel.diary.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.qualerel.diary.net.frame.DiaryClientInfoObject;
import com.qualerel.lib.serv.net.frame.req.RequestJson;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.net.frame.req.RequestHeader;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.IService;
import com.qualerel.netframe.Requester;

import java.util.HashMap;
import java.util.Map;

public class DiaryRequesterFactory {
    private static Gson mGsonInstance = JsonHelper.getInstance().getGson();

    public static Requester create(Context context, IService service, Object reqJsonObj) {
        // Returns null for a null context, a null service or a service reporting itself invalid,
        // so callers must check the result.
        if (context == null || service == null || !service.isValid()) return null;
        return build(context, service, buildRequestJson(context, service.serviceName(),
                reqJsonObj));
    }

    /**
     * 增加补充json定向的构建
     */
    public static Requester create(Context context, IService service, String reqJsonStr,
                                   HashMap mapClass) {
        if (context == null || service == null || !service.isValid()) return null;
        return build(context, service, buildRequestJson(context, service.serviceName(),
                reqJsonStr, mapClass));
    }


    private static String buildRequestJson(Context context, String serviceName, Object reqJsonObj) {
        RequestHeader reqHeader = new RequestHeader(serviceName);
        DiaryClientInfoObject clientInfo = new DiaryClientInfoObject(context);
        RequestJson reqBody = new RequestJson(reqHeader, reqJsonObj, clientInfo);
        return mGsonInstance.toJson(reqBody);
    }

    private static String buildRequestJson(Context context, String serviceName,
                                           String reqJsonStr,
                                           HashMap mapClass) {
        RequestHeader reqHeader = new RequestHeader(serviceName);
        DiaryClientInfoObject clientInfo = new DiaryClientInfoObject(context);
        Map reqJsonObj = new HashMap();
        // A non-null map wins: the raw string is dropped and the map becomes the body as passed.
        if (mapClass != null) {
            reqJsonObj = mapClass;
            reqJsonStr = null;
        }
        // The placeholder pair makes Gson write a known key-value text inside the body.
        if (!TextUtils.isEmpty(reqJsonStr)) {
            reqJsonObj.put("needtoreplace", "needtoreplace");
        }
        RequestJson reqBody = new RequestJson(reqHeader, reqJsonObj, clientInfo);
        String targetStr = mGsonInstance.toJson(reqBody);
        // Example: with no map, the body is only the placeholder and serializes as
        // {"needtoreplace":"needtoreplace"}; reqJsonStr "x":2 turns it into {"x":2}, so the string
        // must hold members without outer braces.
        if (!TextUtils.isEmpty(reqJsonStr)) {
            targetStr = targetStr.replace("\"needtoreplace\":\"needtoreplace\"", reqJsonStr);
        }
        return targetStr;
    }


    private static Requester build(Context context, IService service, String reqJsonStr) {
        Requester mRequester = null;
        try {
            LogCat.i(DiaryRequesterFactory.class.getSimpleName() + "请求路径(" + service.serviceName() + ")", service.url());
            LogCat.i(DiaryRequesterFactory.class.getSimpleName() + "请求参数(" + service.serviceName() + ")", reqJsonStr);
            // An HttpException from the Requester constructor is printed and swallowed, so null
            // comes back in that case too.
            mRequester = new Requester(context, service, reqJsonStr);
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return mRequester;
    }
}
