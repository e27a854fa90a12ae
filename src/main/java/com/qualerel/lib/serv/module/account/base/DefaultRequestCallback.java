/*
 * Request callback for the account module that turns failures into toasts and does nothing on
 * success. Subclasses override onSuccess and either keep or replace this error handling.
 */
package com.qualerel.lib.serv.module.account.base;

import android.content.Context;

import com.qualerel.lib.serv.utils.UiKit;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

/**
 * 账户模块默认请求回调
 */
public class DefaultRequestCallback extends IRequestCallback {

    protected Context mContext;

    public DefaultRequestCallback(Context context) {
        mContext = context;
    }

    @Override
    public void onSuccess(JsonResponse response, RequestInfo info) {
    }

    @Override
    public void onError(ErrorInfo err, RequestInfo info) {
        // Transport-level errors show the description carried by ErrorInfo.
        showToast(err.getDesc());
    }

    @Override
    public void onBizError(JsonResponse response, RequestInfo info) {
        // Business errors show the description text from the response itself.
        showToast(response.getRspDesc());
    }

    /**
     * Protected so subclasses can show their own messages with the same context.
     */
    protected void showToast(String msg) {
        UiKit.showToast(msg, mContext);
    }
}
