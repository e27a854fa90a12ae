package com.qualerel.lib.serv.component.activity.web;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * 支持网页视频全屏的WebChromeClient：进入与退出全屏时回调 ToggledFullscreenCallback
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private ToggledFullscreenCallback mToggledFullscreenCallback;
    private CustomViewCallback mCustomViewCallback;
    private boolean mIsVideoFullscreen;

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        mToggledFullscreenCallback = callback;
    }

    public boolean isVideoFullscreen() {
        return mIsVideoFullscreen;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        mIsVideoFullscreen = true;
        mCustomViewCallback = callback;
        if (mToggledFullscreenCallback != null) {
            mToggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        if (mIsVideoFullscreen) {
            mIsVideoFullscreen = false;
            if (mCustomViewCallback != null) {
                mCustomViewCallback.onCustomViewHidden();
                mCustomViewCallback = null;
            }
            if (mToggledFullscreenCallback != null) {
                mToggledFullscreenCallback.toggledFullscreen(false);
            }
        }
    }
}
