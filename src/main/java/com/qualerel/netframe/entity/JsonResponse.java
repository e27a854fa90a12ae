/*
 * Wraps a response JSON string, which may come from the network or the cache, and hands out its
 * parsed parts. The header is parsed once, in the constructor. The body is parsed again on every
 * call and needs the caller's body class. Any parse failure is swallowed and shows up as null,
 * unlike HttpTaskWrapper.parse, which throws.
 */
package com.qualerel.netframe.entity;

import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.core.encode.json.entity.JSONException;
import com.qualerel.lib.core.encode.json.entity.JSONObject;

/**
 * 网络请求返回的json
 */
public class JsonResponse {

    private final String response;
    private final boolean isFromCache;//是否从缓存中读取

    private final ResponseContent.Header header;//响应头


    public JsonResponse(String response) {
        this.response = response;
        isFromCache = false;
        // Parsing here means the header getters are fixed for the object's lifetime, and each of
        // them returns null if parsing failed.
        header = getResponseHeader();
    }

    public JsonResponse(String response, boolean isFromCache) {
        this.response = response;
        this.isFromCache = isFromCache;
        header = getResponseHeader();
    }

    /**
     * 返回请求的json字符串 可能是直接来自网络或来自缓存的
     */
    public String getResponseContent() {
        return response;
    }

    /**
     * 得到响应的业务数据
     */
    public <T> T getResponseBody(Class<T> resBodyClass) {
        ResponseContent<T> rsp = getResponseContent(resBodyClass);
        return rsp != null ? rsp.getBody() : null;
    }

    /**
     * 解析仅响应头
     */
    private ResponseContent.Header getResponseHeader() {
        ResponseContent.Header header = null;

        try {
            JSONObject json = new JSONObject(response);
            // The expected shape is {"response": {"header": ...}}. The header node is taken out as
            // a string and then mapped to ResponseContent.Header.
            JSONObject rsp = json.optJSONObject("response");
            if (rsp == null) {
                return null;
            }
            String head = rsp.optString("header");
            if (head == null) {
                return null;
            }
            header = JsonHelper.getInstance().fromJson(head, ResponseContent.Header.class);
        } catch (JSONException e) {
        }

        return header;
    }

    /**
     * 解析响应body
     */
    public <T> ResponseContent<T> getResponseContent(Class<T> resBodyClass) {
        ResponseContent<T> response = null;
        try {
            // A new container is made on every call, so repeated calls re-parse the whole string.
            // Any exception, including a wrong body class, gives null.
            ResponseContainer<T> container = new ResponseContainer<T>();
            response = container.fromJson(this.response, resBodyClass).getResponse();
        } catch (Exception e) {
        }
        return response;
    }

    /**
     * 获取响应code
     */
    public String getRspCode() {
        return header == null ? null : header.getRspCode();
    }

    /**
     * 获取响应type
     */
    public String getRspType() {
        return header == null ? null : header.getRspType();
    }

    /**
     * 获取响应desc
     */
    public String getRspDesc() {
        return header == null ? null : header.getRspDesc();
    }

    /**
     * 获取响应header
     */
    public ResponseContent.Header getHeader() {
        return header;
    }

    /**
     * 是否是缓存数据
     */
    public boolean isFromCache() {
        return isFromCache;
    }
}
