/*
 * Tracks asynchronous requests by key, keeping each caller's callback and request in two
 * synchronized maps until a response, failure or cancel removes them. sendRequest registers both
 * entries and then hands the request to the shared engine. Later a pool thread calls
 * ResponseCallback, which looks up the key and notifies the caller at most once. Once
 * destroyRequests has run, no callback of this task is notified again.
 */
package com.qualerel.net.impl.urlhttp;

import com.qualerel.net.IHttpTask;
import com.qualerel.net.IHttpTaskCallback;
import com.qualerel.net.IRequest;
import com.qualerel.net.IResponse;
import com.qualerel.net.exception.HttpException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UrlHttpTask implements IHttpTask {
    private UrlHttpEngine mHttpEngine = UrlHttpEngine.getInstance();
    private Map<String, IHttpTaskCallback> mCallbackMap = Collections.synchronizedMap(new HashMap<String, IHttpTaskCallback>());
    private Map<String, IRequest> mRequesterMap = Collections.synchronizedMap(new HashMap<String, IRequest>());
    /**
     * Set by destroyRequests and never cleared, so it silences this task for the rest of its life.
     */
    private boolean isCancelAllRequest;

    @Override
    public String sendRequest(IRequest requester, IHttpTaskCallback callback) {
        // Stays null when the requester is null or invalid, and then nothing is sent.
        String requestKey = null;
        if (requester != null && requester.isValid()) {
            requestKey = requester.key();
            // Entries go in before the request is queued, so a fast response can find its
            // callback. A second send with the same key overwrites the first caller's entries.
            mCallbackMap.put(requestKey, callback);
            mRequesterMap.put(requestKey, requester);
            UrlRequest request = UrlHttpEngine.getInstance().create(requester);
            mHttpEngine.request(request, new ResponseCallback());
        }
        return requestKey;
    }

    @Override
    public IResponse sendRequest(IRequest requester) throws HttpException {
        UrlRequest request = UrlHttpEngine.getInstance().create(requester);
        return mHttpEngine.request(request);
    }

    @Override
    public void cancelRequest(String requestKey) {
        IHttpTaskCallback cb = mCallbackMap.remove(requestKey);
        if (cb != null && !isCancelAllRequest) {
            cb.onCancel(mRequesterMap.remove(requestKey));
        }
    }

    @Override
    public void destroyRequests() {
        isCancelAllRequest = true;
        mCallbackMap.clear();
        mRequesterMap.clear();
    }

    private class ResponseCallback implements Callback {
        @Override
        public void onFailure(IRequest request, Exception e) {
            if (!isCancelAllRequest) {
                String mRequestKey = request.key();
                IHttpTaskCallback callback = mCallbackMap.remove(mRequestKey);
                if (callback != null) {
                    // The original exception is dropped, so callers always see code -2.
                    callback.onError(mRequesterMap.remove(mRequestKey), new HttpException(-2));
                }
            }
        }

        @Override
        public void onResponse(IRequest request, IResponse response) {
            if (!isCancelAllRequest) {
                String mRequestKey = request.key();
                IHttpTaskCallback callback = mCallbackMap.remove(mRequestKey);
                mRequesterMap.remove(mRequestKey);
                if (callback != null) {
                    callback.onResponse(request, response);
                }
            }
        }
    }
}
