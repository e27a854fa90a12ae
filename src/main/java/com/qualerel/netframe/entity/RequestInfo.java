/*
 * Captures a Requester's key and request JSON at construction, and can map the request body back
 * to a typed object. Listeners receive one of these with each callback, so they can see which
 * request produced a result.
 */
package com.qualerel.netframe.entity;

import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.core.encode.json.entity.JSONObject;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.exception.ExceptionLogger;

/**
 * 请求信息
 */
public class RequestInfo {

    private Requester mRequest;

    private String mKey;
    private String mRequestJson;

    public RequestInfo(Requester request) {
        this.mRequest = request;
        // The key and JSON are read once here, so later changes to the Requester do not affect
        // them; getServiceName, by contrast, reads the requester each time.
        this.mKey = request.key();
        this.mRequestJson = request.json();
    }

    public String getRequestJson() {
        return mRequestJson;
    }

    public <T> T getRequestContent(Class<T> reqBodyClass) {
        T content = null;
        try {
            JSONObject json = new JSONObject(mRequestJson);
            // Only the request.body node is mapped. A missing node throws, which is logged, and
            // the method returns null.
            JSONObject body = json.getJSONObject("request").getJSONObject("body");
            // clientInfo is dropped before mapping, so it never reaches reqBodyClass.
            body.remove("clientInfo");
            content = JsonHelper.getInstance().fromJson(body.toString(), reqBodyClass);
        } catch (Exception e) {
            ExceptionLogger.errLogger(e);
        }
        return content;
    }

    public Requester getRequester() {
        return mRequest;
    }

    public String getServiceName() {
        return mRequest.serviceName();
    }

    public String getRequestKey() {
        return mKey;
    }
}
