/*
 * Sends requests through a task helper and keeps one shared loading dialog open while any
 * dialog-backed request is pending. When a request comes with a dialog config, request records its
 * key in mDialogRequestKeys, shows the dialog, and wraps the listener. Each success, business
 * error or error then removes that key, and the dialog is dismissed once no keys remain. Keys of
 * cancelable requests collect in mCancelKeys, and a manual cancel of the dialog cancels all of
 * them together. Both collections are synchronized wrappers.
 */
package com.qualerel.diary.net.http;

import android.content.Context;

import com.qualerel.diary.R;
import com.qualerel.diary.net.frame.DiaryHttpTaskHelper;
import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.ui.dialog.LoadingDialog;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.lib.serv.component.module.http.DialogConfig;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络请求服务，负责发送请求及加载框的显示与取消
 */
public class DiaryHttpService {
    private Context mContext;
    private DiaryHttpTaskHelper mHttpTasker;

    private final String mLoadingText;


    /**
     * Maps each request key to whether its dialog config was cancelable; the dialog stays open
     * while this map is non-empty.
     */
    private Map<String, Boolean> mDialogRequestKeys;
    /**
     * Keys that a manual dialog cancel will cancel; it is emptied when a non-cancelable request
     * shows the dialog.
     */
    private List<String> mCancelKeys;

    private LoadingDialog mDialog;

    /**
     * 初始化并构造
     */
    public DiaryHttpService(Context context) {
        this.mContext = context;
        mDialog = new LoadingDialog(context) {
            @Override
            protected void onManualCancel() {
                super.onManualCancel();
                // Each key is removed from the map first, so the remove inside cancelRequest finds
                // nothing there and only the task is cancelled.
                for (String key : mCancelKeys) {

                    LogCat.e("--- request ---", String.format("key [%s] will be cancel!!!", key));
                    mDialogRequestKeys.remove(key);
                    cancelRequest(key);
                }

                // Emptied after the loop so the next dialog session starts with no cancel keys.
                mCancelKeys.clear();
            }
        };

        mDialog.setCanceledOnTouchOutside(false);
        mDialogRequestKeys = Collections.synchronizedMap(new HashMap<String, Boolean>());
        mCancelKeys = Collections.synchronizedList(new ArrayList<String>());
        mLoadingText = context.getString(R.string.loading_public_default);

        buildHttpTasker();
    }

    public void buildHttpTasker() {
        // The task type is read from the cache on each call, so calling this again replaces the
        // helper that later send and cancel calls use.
        mHttpTasker = DiaryHttpTaskHelper.create(mContext, MemoryCache.Instance.getHttpTaskType());
    }

    /**
     * 发送http请求
     *
     * @param dialogConfig 如果为Null则不显示Dialog
     * @return 请求的key，requester为null时返回null
     */
    public String request(Requester requester, DialogConfig dialogConfig, final IRequestListener listener) {
        String key = null;
        if (requester != null) {
            key = requester.key();
            // Without a config the caller's listener is passed through unwrapped and the key is
            // never tracked, so its callbacks do not touch the dialog.
            if (dialogConfig == null) {

                LogCat.e("--- request ---", String.format("send req[%s] without dialog!!!", requester.serviceName()));
                mHttpTasker.sendRequest(requester, listener);
            } else {

                LogCat.e("--- request ---", String.format("send req[%s] = [%s] with dialog[%s]!!!", requester.serviceName(), key, dialogConfig.cancelable()));

                // The key is stored before the request is sent, so the wrapped callback can always
                // find and remove it.
                mDialogRequestKeys.put(key, dialogConfig.cancelable());

                LogCat.e("--- request ---", String.format("put [%s,%s] into dialog keys!!!", key, dialogConfig));
                showDialog(dialogConfig, key);
                mHttpTasker.sendRequest(requester, new DefaultLoadingListener(listener));
            }
        }

        return key;
    }

    public void showDialog(DialogConfig dialogConfig, String key) {
        int msg = dialogConfig.loadingMessage();
        // loadingMessage is a string resource id; a value of 0 or less falls back to the default
        // loading text.
        mDialog.setLoadingText(msg > 0 ? mContext.getResources().getString(msg) : mLoadingText);

        if (dialogConfig.cancelable()) {
            mCancelKeys.add(key);

            LogCat.e("--- request ---", String.format("add key [%s] into cancelKeys", key));
        } else {
            // A non-cancelable request drops earlier cancelable keys, so a manual cancel no longer
            // reaches them; they remain in mDialogRequestKeys until their own callbacks arrive.
            mCancelKeys.clear();
            LogCat.e("--- request ---", String.format("clear the cancel keys", key));
        }

        // While the dialog is showing, a cancelable request leaves its state unchanged, and a
        // non-cancelable one locks it. Once locked, a later cancelable request does not unlock it.
        if (mDialog.isShowing()) {
            if (!dialogConfig.cancelable()) {
                mDialog.setCancelable(false);
                mDialog.showFlag();
            }
        } else {
            mDialog.setCancelable(dialogConfig.cancelable());
            mDialog.show();
        }
    }

    public void cancelRequest(String requestKey) {
        // The dialog closes only if this key was tracked and was the last one. An untracked key
        // still cancels its task but leaves the dialog alone.
        if (mDialogRequestKeys.remove(requestKey) != null && mDialogRequestKeys.isEmpty()) {
            mDialog.dismiss();
        }
        this.mHttpTasker.cancelRequest(requestKey);
    }

    /**
     * 适用于完成或失败回调时需要统一处理 转圈圈
     *
     * @param requestKey 为null时直接关闭加载框
     */
    public void dismissLoadingDialog(String requestKey) {

        // A null key closes the dialog even if other keys are pending, and the map is left
        // unchanged.
        if (requestKey == null) {
            mDialog.dismiss();
        } else {
            mDialogRequestKeys.remove(requestKey);

            if (mDialog != null && mDialogRequestKeys.isEmpty()) {
                mDialog.dismiss();
            }
        }
    }

    public void cancelAllRequest() {
        mDialogRequestKeys.clear();
        mCancelKeys.clear();
        mDialog.dismiss();
        this.mHttpTasker.destroyRequests();
    }


    /**
     * Wraps the caller's listener so that every completion path first releases the dialog key,
     * then forwards the callback if a listener was given.
     */
    private class DefaultLoadingListener implements IRequestListener {
        private final IRequestListener mListener;

        public DefaultLoadingListener(IRequestListener listener) {
            mListener = listener;
        }

        @Override
        public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {

            LogCat.e("--- request ---", String.format("onSuccess [%s] !!!", requestInfo.getServiceName()));

            dismissLoadingDialog(requestInfo.getRequestKey());

            if (mListener != null) {
                mListener.onSuccess(jsonResponse, requestInfo);
            }
        }

        @Override
        public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
            LogCat.e("--- request ---", String.format("onBizError [%s] !!!", requestInfo.getServiceName()));
            dismissLoadingDialog(requestInfo.getRequestKey());

            if (mListener != null) {
                mListener.onBizError(jsonResponse, requestInfo);
            }
        }

        @Override
        public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
            LogCat.e("--- request ---", String.format("onError [%s] !!!", requestInfo.getServiceName()));
            dismissLoadingDialog(requestInfo.getRequestKey());

            if (mListener != null) {
                mListener.onError(errorInfo, requestInfo);
            }
        }

        @Override
        public void onCanceled(CancelInfo cancelInfo) {
            // No dismissal happens here, since the cancel paths in this class already remove the
            // key and close the dialog.
            if (mListener != null) {
                mListener.onCanceled(cancelInfo);
            }
        }
    }

}
