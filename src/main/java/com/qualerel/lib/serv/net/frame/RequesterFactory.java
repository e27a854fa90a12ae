/*
 * Builds Requester objects for a service. Each create method checks the context and service, then
 * serialises a request JSON made of a RequestHeader carrying the service name, the body and a
 * ClientInfoObject. It hands that text to build, which logs it and constructs the Requester. One
 * shared Gson from JsonHelper does all serialisation. A failed check or an HttpException yields
 * null rather than an exception, so callers must test the result.
 */
package com.qualerel.lib.serv.net.frame;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.net.frame.req.ClientInfoObject;
import com.qualerel.lib.serv.net.frame.req.RequestHeader;
import com.qualerel.lib.serv.net.frame.req.RequestJson;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.IService;
import com.qualerel.netframe.Requester;

import java.util.HashMap;

public class RequesterFactory {

    private static Gson mGsonInstance = JsonHelper.getInstance().getGson();

    /**
     * Returns null when context or service is null or service.isValid() is false; otherwise the
     * body object is serialised by Gson as it is.
     */
    public static Requester create(Context context, IService service, Object body) {
        return context == null || service == null || !service.isValid() ? null : build(context, service,
                buildRequestJson(context, service.serviceName(), body));
    }

    /**
     * The body comes either as pre-serialised JSON text or as a map, and the map wins when both
     * are given.
     */
    public static Requester create(Context context, IService service, String bodyStr,
            HashMap reqBodyObj) {
        return context == null || service == null || !service.isValid() ? null : build(context, service,
                buildRequestJson(context, service.serviceName(), bodyStr, reqBodyObj));
    }

    private static String buildRequestJson(Context context, String serviceName, Object obj) {
        RequestHeader header = new RequestHeader(serviceName);
        ClientInfoObject clientInfo = new ClientInfoObject(context);
        return mGsonInstance.toJson(new RequestJson(header, obj, clientInfo));
    }

    /**
     * 构造请求Json，body可以直接传入已序列化的String，或传入HashMap（优先使用HashMap）
     *
     * @param context
     * @param serviceName
     * @param reqBodyStr
     * @param reqBodyObj
     * @return
     */
    private static String buildRequestJson(Context context, String serviceName, String reqBodyStr,
            HashMap reqBodyObj) {
        RequestHeader header = new RequestHeader(serviceName);
        ClientInfoObject clientInfo = new ClientInfoObject(context);
        //请求Json中的body，优先使用hashMap。
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (reqBodyObj != null) {

            // The caller's own map is used and handed to Gson, not a copy.
            map = reqBodyObj;
            //使用Map时忽略String形式的body
            reqBodyStr = null;
        }
        //String形式的body先以占位符写入
        if (!TextUtils.isEmpty(reqBodyStr)) {
            // The placeholder makes the map serialise to the text "needtoreplace":"needtoreplace"
            // inside its braces, and the replace below swaps that text for reqBodyStr verbatim.
            // For example, reqBodyStr "id":"7" leaves "id":"7" between the braces, so the string
            // must hold object members rather than a whole object.
            map.put("needtoreplace", "needtoreplace");
        }
        //Map转Json
        String reqJson = mGsonInstance.toJson(new RequestJson(header, map, clientInfo));
        //占位符转实际String
        if (!TextUtils.isEmpty(reqBodyStr)) {
            // String.replace swaps every occurrence of the pair, not only the first.
            reqJson = reqJson.replace("\"needtoreplace\":\"needtoreplace\"", reqBodyStr);
        }
        return reqJson;
    }

    private static Requester build(Context context, IService service, String json) {
        Requester requester;
        try {
            // service.url() can throw a RuntimeException for a malformed WebService action; only
            // HttpException is caught below and turned into null.
            LogCat.i(RequesterFactory.class.getSimpleName()
                    + "请求路径(" + service.serviceName() + ")", service.url());
            LogCat.i(RequesterFactory.class.getSimpleName()
                    + "请求参数(" + service.serviceName() + ")", json);
            requester = new Requester(context, service, json);
        } catch (HttpException e) {
            e.printStackTrace();
            requester = null;
        }
        return requester;
    }
}
