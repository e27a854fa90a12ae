/*
 * Lets web pages pick a file through a system chooser. Both the openFileChooser hook and
 * onShowFileChooser store the page's callback and pass an ACTION_GET_CONTENT chooser intent to the
 * Callback with request code 550. The host must hand the activity result to receiveResult. It
 * answers each waiting callback with the picked Uri, or null on cancel, then clears it.
 */
package com.qualerel.lib.serv.component.activity.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * 支持网页选择文件上传的WebChromeClient：由 Callback.startNative 打开系统选择器（请求码 550），
 * 结果经 receiveResult 交回网页
 */
public class FileChooserWebChromeClient extends VideoEnabledWebChromeClient {

    public static final int REQUEST_FILE_CHOOSER = 550;

    public interface Callback {
        void startNative(Intent intent, int requestCode);
    }

    private final Callback mCallback;
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mFilePathCallback;

    public FileChooserWebChromeClient(Callback callback) {
        mCallback = callback;
    }

    /**
     * Android 4.1 - 4.4 的隐藏回调
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        mUploadMessage = uploadMsg;
        startChooser(acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A callback still waiting from an earlier call is answered with null first, so it is not
        // left unanswered when replaced.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
        }
        mFilePathCallback = filePathCallback;
        String[] types = fileChooserParams == null ? null : fileChooserParams.getAcceptTypes();
        startChooser(types == null || types.length == 0 ? null : types[0]);
        // Returning true tells WebView the app shows the chooser and will answer the callback
        // itself.
        return true;
    }

    private void startChooser(String acceptType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(acceptType == null || acceptType.length() == 0 ? "*/*" : acceptType);
        mCallback.startNative(Intent.createChooser(intent, "选择文件"), REQUEST_FILE_CHOOSER);
    }

    public void receiveResult(Context context, int resultCode, Intent data) {
        // A cancelled pick or missing data gives null. Both callback styles are answered, then set
        // to null so a later result cannot reach them again.
        Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(result == null ? null : new Uri[]{result});
            mFilePathCallback = null;
        }
    }
}
