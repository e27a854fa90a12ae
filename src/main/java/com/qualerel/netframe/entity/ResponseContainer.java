/*
 * Deserializes the standard answer envelope, typing its body as the given class.
 */
package com.qualerel.netframe.entity;

import com.google.gson.reflect.TypeToken;
import com.qualerel.lib.core.encode.json.JsonHelper;

/**
 * The whole answer {"response":{"header":{...},"body":{...}}}, the body mapped to T.
 */
public class ResponseContainer<T> {

    private ResponseContent<T> response;

    public ResponseContent<T> getResponse() {
        return response;
    }

    /**
     * Returns a new container and leaves this one untouched; getParameterized builds
     * ResponseContainer<bodyClass>, so the body maps to that class and not to a generic map.
     */
    public ResponseContainer<T> fromJson(String json, Class<T> bodyClass) {
        return JsonHelper.getInstance().fromJson(json,
                TypeToken.getParameterized(ResponseContainer.class, bodyClass).getType());
    }
}
