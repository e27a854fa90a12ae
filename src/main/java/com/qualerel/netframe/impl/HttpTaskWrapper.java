/*
 * Wraps an IHttpTask with a cache read, a connectivity check, response-header parsing, a cache
 * write and listener dispatch on the main thread. sendRequest tries the cache first and otherwise
 * calls sendWithNet. The network path ends in ResponseCallback, which parses the header, checks
 * special codes, caches successful bodies and calls doSuccess or doError. Every listener callback
 * goes through runOnMainThread, so a wrapper built with a null Context never calls its listener
 * back. Subclasses customise the flow through buildSpecialCodes, onHandleSpecialCode and
 * onCatchError.
 */
package com.qualerel.netframe.impl;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;
import com.qualerel.cache.op.async.AsyncReader;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.core.encode.json.entity.JSONException;
import com.qualerel.lib.core.encode.json.entity.JSONObject;
import com.qualerel.net.HttpTaskFactory;
import com.qualerel.net.IHttpTask;
import com.qualerel.net.IHttpTaskCallback;
import com.qualerel.net.IRequest;
import com.qualerel.net.IResponse;
import com.qualerel.net.exception.HttpException;
import com.qualerel.net.impl.Type;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.ITCHttpTask;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.entity.ResponseContent;
import com.qualerel.netframe.exception.NetworkException;
import com.qualerel.netframe.exception.ParseException;
import com.qualerel.netframe.strategy.ISecureStrategy;

import java.util.Arrays;

/**
 * 基于通用网络类库的Http任务包装实现
 */
public class HttpTaskWrapper implements ITCHttpTask {

    protected Context mContext;
    private Handler mHandler;
    private IHttpTask mHttpTask;
    private CacheHandler mCacheHandler;/* 网络缓存管理器 */

    public HttpTaskWrapper(Context ctx, Type httpType) {
        this(ctx, HttpTaskFactory.createHttpTask(httpType));
    }

    public HttpTaskWrapper(Context ctx, IHttpTask httpTask) {
        mContext = ctx;
        // With a null Context there is no Handler, and runOnMainThread then drops every callback.
        mHandler = ctx != null ? new Handler(ctx.getMainLooper()) : null;
        mHttpTask = httpTask;
        // Cache entries go in the "json" directory. A null Context disables both cache reads and
        // cache writes.
        mCacheHandler = ctx != null ? Cache.with(ctx).load().dir("json") : null;
    }

    // ********************************** Impl Http Task ***********************************

    @Override
    public String sendRequest(final Requester request,
                              final IRequestListener listener) {
        // An invalid request returns null and no listener callback is made.
        if (request == null || !request.isValid()) {
            return null;
        }

        String key = null;

        final CacheOptions options = request.cacheOptions();
        if (options.isUseCache() && mCacheHandler != null) {
            // The read is asynchronous: its result is looked up by bodyKey with the option's
            // validTime as the limit, and the callback decides between the cache and the network.
            mCacheHandler.limit(options.validTime()).name(request.bodyKey()).asyncReader().readString(new AsyncReader.Callback() {
                @Override
                public void onReadFinish(Object ob) {
                    String content = (String) ob;
                    if (content != null) {
                        // A cached body counts as a business success, because onResponse writes
                        // only successful bodies to the cache.
                        doSuccess(request, content, listener, true, true);
                    } else {
                        // On a cache miss, the network tag returned here is discarded; the caller
                        // already holds request.key().
                        sendWithNet(request, listener);
                    }
                }
            });
            // This key is returned before the cache read finishes, so the caller cannot yet know
            // which path will answer.
            key = request.key();
        } else {
            key = sendWithNet(request, listener);
        }

        return key;
    }

    protected String sendWithNet(final Requester request, final IRequestListener listener) {
        String tag = null;
        if (mHttpTask != null) {
            // When offline, the listener gets code -50 and the tag stays null. When mHttpTask is
            // null, nothing is sent and nothing is reported.
            if (!NetworkUtils.isConnected(mContext)) {
                doError(request, new NetworkException(NetworkException.ERROR_CODE_NO_NETWORK, "Check your network !"), listener);
            } else {
                ResponseCallback callback = new ResponseCallback(request, listener);
                tag = mHttpTask.sendRequest(request.request(), callback);
            }
        }
        return tag;
    }

    @Override
    public void cancelRequest(String key) {
        if (mHttpTask != null) {
            mHttpTask.cancelRequest(key);
        }
    }

    @Override
    public void destroyRequests() {
        if (mHttpTask != null) {
            mHttpTask.destroyRequests();
        }
    }

    // ********************************** */Impl Http Task ***********************************

    // ********************************** Custom Http Task

    /**
     * 处理特殊的响应<br/>
     * <p/>
     * return null表示不处理<br/>
     * 符合的响应码将不回调onSuccess或onError
     */
    protected String[] buildSpecialCodes() {
        // Returning an array makes onResponse pass matching rspCodes to onHandleSpecialCode before
        // the normal handling.
        return null;
    }

    protected boolean onHandleSpecialCode(String code, ResponseContent.Header header) {
        // Returning true stops all further handling of that response, so no listener callback and
        // no cache write happen. Returning false lets normal handling continue.
        return false;
    }

    /**
     * 是否自处理自定的异常
     */
    protected boolean onCatchError(Requester req, HttpException e) {
        // Returning true suppresses the listener's onError for that exception.
        return false;
    }

    // ********************************** /*Custom Http Task

    // ********************************** Tools

    /**
     * 解析响应的基本数据
     *
     * @throws HttpException
     */
    public static ResponseContent.Header parse(String res) throws HttpException {
        try {
            JSONObject json = new JSONObject(res);
            JSONObject rsp = json.optJSONObject("response");
            if (rsp == null) {
                throw new ParseException(-30, res, "The response json don't contain the node 'response' !");
            }

            String header = rsp.optString("header");
            // TextUtils.isEmpty rejects both a missing header and an empty one.
            if (TextUtils.isEmpty(header)) {
                throw new ParseException(-30, res, "The response json don't contain the node 'header' !");
            }
            return JsonHelper.getInstance().fromJson(header, ResponseContent.Header.class);
        } catch (JSONException e) {
            // Every parse failure uses code -30, which ErrorInfo maps to its page-load-failure
            // text.
            throw new ParseException(-30, res, "The response string can't be format by json !");
        }
    }

    /**
     * 成功返回调用
     */
    protected void doSuccess(final Requester req, String content, final IRequestListener listener,
                             final boolean isBizSuccess, final boolean isFromCache) {
        ISecureStrategy strategy = req.strategy();
        try {
            // The strategy may transform the raw text, for example by decoding it. If it throws an
            // HttpException, the flow switches to doError instead of a success callback.
            final String decContent = strategy.responseJsonStrategy(req, content);
            if (listener != null) {
                runOnMainThread(new Runnable() {

                    @Override
                    public void run() {
                        // The response and the request info are built on the main thread, just
                        // before the listener is called.
                        JsonResponse response = new JsonResponse(decContent, isFromCache);
                        RequestInfo info = new RequestInfo(req);
                        if (isBizSuccess) {
                            listener.onSuccess(response, info);
                        } else {
                            // The HTTP exchange worked but the header did not signal business
                            // success, so the listener gets onBizError.
                            listener.onBizError(response, info);
                        }
                    }
                });
            }
        } catch (HttpException e) {
            doError(req, e, listener);
        }
    }

    protected void doSuccess(Requester req, String content, final IRequestListener listener, boolean isBizSuccess) {
        doSuccess(req, content, listener, isBizSuccess, false);
    }

    /**
     * 错误返回调用，可以用该方法模拟错误回调
     */
    protected void doError(final Requester req, final HttpException e, final IRequestListener listener) {
        // Only the error code reaches the listener. ErrorInfo then fills in its default message
        // and the description for that code.
        if (listener != null && !onCatchError(req, e)) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new ErrorInfo(e.getErrorCode()), new RequestInfo(req));
                }
            });
        }

    }

    /**
     * 取消返回调用
     */
    protected void doCancel(Requester req, final IRequestListener listener) {
        if (listener != null) {
            runOnMainThread(new Runnable() {

                @Override
                public void run() {
                    listener.onCanceled(new CancelInfo());
                }
            });
        }
    }

    private void runOnMainThread(Runnable run) {
        if (mHandler != null) {
            // post always queues the Runnable, even when called from the main thread, so callbacks
            // never run inline.
            mHandler.post(run);
        }
    }

    // ********************************** /*Tools

    /**
     * 网络请求结果回调实现
     */
    private class ResponseCallback implements IHttpTaskCallback {

        private final Requester requester;
        private final IRequestListener requestListener;

        private ResponseCallback(Requester req, IRequestListener l) {
            requester = req;
            requestListener = l;
        }

        @Override
        public void onResponse(IRequest request, IResponse response) {
            try {
                int CODE = response.code();
                if (CODE != 200) {
                    // Any status other than 200, such as 404, becomes code -51 and keeps the real
                    // status as the exception's HTTP status.
                    throw new NetworkException(CODE, NetworkException.ERROR_CODE_SERVER_ERROR, "Http response code is :" + CODE);
                }

                ISecureStrategy strategy = requester.strategy();
                // The header strategy runs before the body is read.
                strategy.responseHeaderStrategy(requester, response);

                String responseContent = response.body().string();

                // 解析基础data
                ResponseContent.Header header = parse(responseContent);

                String code = header.getRspCode();
                String type = header.getRspType();

                String[] specialCodes = buildSpecialCodes();
                // Example: if buildSpecialCodes returns {"9999"} and the header code is "9999",
                // onHandleSpecialCode decides whether processing stops here.
                if (specialCodes != null && Arrays.asList(specialCodes).contains(code)) {
                    if (onHandleSpecialCode(code, header)) {
                        return;
                    }
                }

                // Business success needs both type "0" and code "0000". Type "0" with code "1001"
                // goes to onBizError.
                boolean isBizSuccess = "0".equals(type) && "0000".equals(code);//业务是否成功

                // 将业务数据写入缓存
                CacheOptions options = requester.cacheOptions();
                if (isBizSuccess && options.isUseCache() && mCacheHandler != null) {
                    // The raw, untransformed body is stored under bodyKey, and the next cached
                    // read passes it through the response strategy again.
                    mCacheHandler.name(requester.bodyKey()).limit(options.validTime()).writeString(responseContent);
                }

                // 处理响应数据
                doSuccess(requester, responseContent, requestListener, isBizSuccess);

            } catch (HttpException e) {
                // NetworkException and ParseException both land here and keep their own codes.
                onError(request, e);
            } catch (Exception e) {
                // Any other failure, such as reading the body, is reported as code -100.
                onError(request, new HttpException(-100));
            }
        }

        @Override
        public void onError(IRequest request, HttpException e) {
            doError(requester, e, requestListener);
        }

        @Override
        public void onCancel(IRequest request) {
            doCancel(requester, requestListener);
        }
    }
}
