/*
 * Runs HTTP requests either on the calling thread or on a shared pool of 64 worker threads,
 * reporting asynchronous results through a Callback. The synchronized getInstance hands out one
 * process-wide instance. That instance creates the pool, and nothing here shuts it down.
 */
package com.qualerel.net.impl.urlhttp;

import com.qualerel.net.IRequest;
import com.qualerel.net.IResponse;
import com.qualerel.net.exception.HttpException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UrlHttpEngine {
    private static UrlHttpEngine instance = null;
    private final static int THREAD_POOL_MAX_COUNT = 64;

    private UrlHttpEngine() {
    }

    public static synchronized UrlHttpEngine getInstance() {
        if (instance == null) {
            instance = new UrlHttpEngine();
        }
        return instance;
    }

    private ExecutorService executor = Executors.newFixedThreadPool(THREAD_POOL_MAX_COUNT);

    public UrlRequest create(IRequest request) {
        return new UrlRequest(request);
    }

    /**
     * Nothing is submitted when callback is null, so such a call sends no request. Otherwise the
     * blocking request runs on a pool thread, and its response or HttpException goes to the
     * callback on that same thread.
     */
    public void request(UrlRequest request, final Callback callback) {
        if (callback != null) {
            final UrlRequest finalRequest = request;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        IResponse response = request(finalRequest);
                        callback.onResponse(finalRequest.getRequest(), response);
                    } catch (HttpException e) {
                        callback.onFailure(finalRequest.getRequest(), e);
                    }
                }
            });
        }
    }

    public IResponse request(UrlRequest request) throws HttpException {
        return request.execute();
    }
}
