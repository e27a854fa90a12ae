/*
 * Shows page video full screen. onShowCustomView adds the video view over the whole decor view of
 * its activity, keeps the view and WebView's callback, and reports fullscreen to the listener;
 * onHideCustomView undoes these steps. Because of the fullscreen flag, a hide with no matching
 * show does nothing.
 */
package com.qualerel.lib.serv.component.activity.web;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * 支持网页视频全屏的WebChromeClient：全屏视频盖满页面所在窗口，进入与退出全屏时回调 ToggledFullscreenCallback
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private ToggledFullscreenCallback mToggledFullscreenCallback;
    private CustomViewCallback mCustomViewCallback;
    private View mVideoView;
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
        // The view's context is cast to Activity, so the page must be shown within an activity
        // context.
        mVideoView = view;
        ((ViewGroup) ((Activity) view.getContext()).getWindow().getDecorView()).addView(view,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mToggledFullscreenCallback != null) {
            mToggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        if (mIsVideoFullscreen) {
            mIsVideoFullscreen = false;
            ((ViewGroup) mVideoView.getParent()).removeView(mVideoView);
            mVideoView = null;
            if (mCustomViewCallback != null) {
                // WebView is told the custom view is hidden only after it has been removed from
                // the window.
                mCustomViewCallback.onCustomViewHidden();
                mCustomViewCallback = null;
            }
            if (mToggledFullscreenCallback != null) {
                mToggledFullscreenCallback.toggledFullscreen(false);
            }
        }
    }
}
