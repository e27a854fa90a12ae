/*
 * Level 4 adds a session value to signing and verification of both directions. After a response
 * passes verification, any non-empty sxx header is written to the inner cache at config/session.
 * Each later request reads that value back and sends it in its own sxx header, or sends an empty
 * string when nothing is stored.
 */
package com.qualerel.netframe.strategy;

import android.content.Context;
import android.text.TextUtils;

import com.qualerel.cache.Cache;
import com.qualerel.net.IHeaders;
import com.qualerel.net.IResponse;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.Requester;

public class SecureStrategyV4 extends ResponseSecureStrategy {
    /**
     * Session控制头部
     */
    private static final String HTTP_HEAD_SESSION_ID = "sxx";

    private static final String SERVER_CONFIG = "config";
    private static final String SERVER_SESSION = "session";

    @Override
    protected int secureVersion() {
        return 4;
    }

    @Override
    protected String requestKey() {
        return "REQUEST_KEY_V4_PLACEHOLDER";
    }

    @Override
    protected String responseKey() {
        return "RESPONSE_KEY_V4_PLACEHOLDER";
    }
    
    @Override
    public IHeaders requestHeaderStrategy(Requester requester) {
        IHeaders headers = super.requestHeaderStrategy(requester);
        String sessionXX = restore(requester.getContext());
        headers.addHeader(HTTP_HEAD_SESSION_ID, sessionXX);
        return headers;
    }

    @Override
    public IHeaders responseHeaderStrategy(Requester requester, IResponse response) throws HttpException {
        // Parent verification runs first, so a session from a response that fails its checks
        // throws before it can be saved.
        IHeaders headers = super.responseHeaderStrategy(requester, response);
        // 如果响应头中有sxx字段，保存下来
        String sessionXX = response.header(HTTP_HEAD_SESSION_ID);
        if (!TextUtils.isEmpty(sessionXX)) {
            save(getContext(), sessionXX);
        }
        return headers;
    }

    public void save(Context context, String sessionXX){
        // save and restore share the config/session path in the inner cache, so changing one
        // without the other loses the session.
        Cache.with(context).load().useInner().path(SERVER_CONFIG, SERVER_SESSION).forever().writeString(sessionXX);
    }

    public String restore(Context context){
        String sessionVal = Cache.with(context).load().useInner().path(SERVER_CONFIG, SERVER_SESSION).forever().readString();
        if (sessionVal == null){
            sessionVal = "";
        }
        return sessionVal;
    }

}
