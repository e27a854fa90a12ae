/*
 * Builds Requester objects using ClientInfoObject as the client-info part. A create call validates
 * the context and service, wraps the body with a RequestHeader in a RequestJson, serializes it
 * with a shared Gson, logs the url and body, and constructs the Requester. The second create
 * either uses a given map as the body or injects a raw JSON string through a placeholder swap.
 */
package com.qualerel.diary.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.qualerel.diary.utils.device.ClientInfoObject;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.net.frame.req.RequestHeader;
import com.qualerel.lib.serv.net.frame.req.RequestJson;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.IService;
import com.qualerel.netframe.Requester;

import java.util.HashMap;
import java.util.Map;

public class RequesterFactory {
    private static Gson mGsonInstance = JsonHelper.getInstance().getGson();

    public static Requester create(Context context, IService service, Object reqJsonObj) {
        // A null context, a null service or an invalid service yields null instead of a Requester.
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
        ClientInfoObject clientInfo = new ClientInfoObject(context);
        RequestJson reqBody = new RequestJson(reqHeader, reqJsonObj, clientInfo);
        return mGsonInstance.toJson(reqBody);
    }

    private static String buildRequestJson(Context context, String serviceName,
                                           String reqJsonStr,
                                           HashMap mapClass) {
        RequestHeader reqHeader = new RequestHeader(serviceName);
        ClientInfoObject clientInfo = new ClientInfoObject(context);
        Map reqJsonObj = new HashMap();
        // When a map is supplied, any raw string is ignored and the map itself is serialized as
        // the body.
        if (mapClass != null) {
            reqJsonObj = mapClass;
            reqJsonStr = null;
        }
        if (!TextUtils.isEmpty(reqJsonStr)) {
            // The placeholder is only added when a non-empty string remains, so Gson emits a pair
            // that the text replace below can find.
            reqJsonObj.put("needtoreplace", "needtoreplace");
        }
        RequestJson reqBody = new RequestJson(reqHeader, reqJsonObj, clientInfo);
        String targetStr = mGsonInstance.toJson(reqBody);
        if (!TextUtils.isEmpty(reqJsonStr)) {
            // Example: body {"needtoreplace":"needtoreplace"} with reqJsonStr "id":"7" becomes
            // {"id":"7"}; an already braced string would nest braces and break the JSON.
            targetStr = targetStr.replace("\"needtoreplace\":\"needtoreplace\"", reqJsonStr);
        }
        return targetStr;
    }


    private static Requester build(Context context, IService service, String reqJsonStr) {
        Requester mRequester = null;
        try {
            LogCat.i(RequesterFactory.class.getSimpleName() + "请求路径(" + service.serviceName() + ")", service.url());
            LogCat.i(RequesterFactory.class.getSimpleName() + "请求参数(" + service.serviceName() + ")", reqJsonStr);
            // If construction throws HttpException, the trace is printed and null is returned.
            mRequester = new Requester(context, service, reqJsonStr);
        } catch (HttpException e) {
            e.printStackTrace();
        }
        return mRequester;
    }
}
