/*
 * Base strategy that applies no security: request and response JSON pass through unchanged and
 * both header hooks return null, so subclasses override only the steps they protect.
 */
package com.qualerel.netframe.strategy;

import android.content.Context;

import com.qualerel.net.IHeaders;
import com.qualerel.net.IResponse;
import com.qualerel.net.exception.HttpException;
import com.qualerel.netframe.Requester;

public class NoneSecureStrategy implements ISecureStrategy{

    private Context mContext;

    @Override
    public void attachBaseContext(Context context) {
        mContext = context.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public IHeaders requestHeaderStrategy(Requester requester) {
        return null;
    }

    @Override
    public String requestJsonStrategy(String json) {
        return json;
    }

    @Override
    public IHeaders responseHeaderStrategy(Requester requester, IResponse response) throws HttpException {
        return null;
    }

    @Override
    public String responseJsonStrategy(Requester requester, String json) throws HttpException {
        return json;
    }
}
