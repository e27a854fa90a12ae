package com.qualerel.net;

import com.qualerel.net.impl.Type;
import com.qualerel.net.impl.urlhttp.UrlHttpTask;

/**
 * Makes the HTTP engine for a Type. OK_HTTP is served by the HttpURLConnection engine too
 * (UrlHttpTask): it buffers every body, which the secure strategies need.
 */
public class HttpTaskFactory {

    public static IHttpTask createHttpTask(Type type) {
        return new UrlHttpTask();
    }
}
