/*
 * Builds the envelope that Gson serialises. The caller's body object becomes a JSON tree,
 * clientInfo is added into that tree, and the result is wrapped together with the header.
 */
package com.qualerel.lib.serv.net.frame.req;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qualerel.lib.core.encode.json.JsonHelper;

/**
 * The request envelope {"request":{"header":{...},"body":{...fields..., "clientInfo":{...}}}}.
 * The body is built as a JSON tree, so numbers keep their form.
 */
public class RequestJson {

    private final Request request;

    public RequestJson(RequestHeader header, Object body, Object clientInfo) {
        Gson gson = JsonHelper.getInstance().getGson();
        JsonElement tree = body == null ? null : gson.toJsonTree(body);
        // A null body, or one that serialises to a non-object such as a list, string or number, is
        // replaced by an empty object. In that case only clientInfo is sent.
        JsonObject bodyJson = tree != null && tree.isJsonObject() ? tree.getAsJsonObject() : new JsonObject();
        // JsonObject.add replaces any body field already named clientInfo.
        bodyJson.add("clientInfo", gson.toJsonTree(clientInfo));
        request = new Request(header, bodyJson);
    }

    private static class Request {
        private final RequestHeader header;
        private final JsonObject body;

        Request(RequestHeader header, JsonObject body) {
            this.header = header;
            this.body = body;
        }
    }
}
