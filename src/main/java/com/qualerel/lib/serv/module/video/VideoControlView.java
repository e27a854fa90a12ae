/*
 * Puts a UniversalVideoView and its UniversalMediaController, inflated from one layout, behind a
 * small set of methods. init connects the controller to the video view and installs a view
 * callback. That callback keeps the controller's scale button in step with full-screen changes and
 * forwards scale, pause and start events to an optional VideoCallback. The other methods pass
 * straight through to the video view or the controller. The path given to setVideoPath is
 * remembered so that start can skip an empty path and replay can load it again.
 */
package com.qualerel.lib.serv.module.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.utils.ui.ViewHolder;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

/**
 * 视频播放控件
 */
public class VideoControlView extends FrameLayout {
    private static final String TAG = VideoControlView.class.getSimpleName();
    private UniversalVideoView mVideoView;
    private UniversalMediaController mMediaController;
    /**
     * Last path given to setVideoPath; until then it is null, so start only logs.
     */
    private String mVideoPath;
    /**
     * Optional listener set through setCallback; every forwarding call checks it for null, so
     * events that arrive before it is set are dropped.
     */
    private VideoCallback videoCallback;

    public VideoControlView(Context context) {
        super(context);
        init(context);
    }

    public VideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Called from all three constructors: it inflates video_control into this frame, looks up the
     * two children and links them before any other method uses them.
     */
    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.video_control, this);
        mVideoView = ViewHolder.get(this, R.id.videoView);
        mMediaController = ViewHolder.get(this, R.id.media_controller);
        mVideoView.setMediaController(mMediaController);
        mVideoView.setVideoViewCallback(new UniversalVideoView.VideoViewCallback() {
            @Override
            public void onScaleChange(boolean isFullscreen) {
                // The button is updated before the listener check, so it follows the new mode
                // whether or not a VideoCallback is set.
                mMediaController.updateScaleButton(isFullscreen);
                if (videoCallback != null) {
                    videoCallback.onScaleChange(isFullscreen);
                }
            }

            @Override
            public void onPause(MediaPlayer mediaPlayer) {
                if (videoCallback != null) {
                    videoCallback.onPause(mediaPlayer);
                }
            }

            @Override
            public void onStart(MediaPlayer mediaPlayer) {
                if (videoCallback != null) {
                    videoCallback.onStart(mediaPlayer);
                }
            }

            // Buffering start and end are received but neither shown nor forwarded.
            @Override
            public void onBufferingStart(MediaPlayer mediaPlayer) {
            }

            @Override
            public void onBufferingEnd(MediaPlayer mediaPlayer) {

            }
        });
    }

    public void setTitle(String videoTitle) {
        mMediaController.setTitle(videoTitle);
    }

    /**
     * The video view gets the path first; the copy kept here is what start checks and replay loads
     * again.
     */
    public void setVideoPath(String videoPath) {
        mVideoView.setVideoPath(videoPath);
        this.mVideoPath = videoPath;
    }

    /**
     * A null or empty remembered path only logs, so nothing plays until setVideoPath has been
     * given a non-empty value.
     */
    public void start() {
        if (TextUtils.isEmpty(mVideoPath)) {
            Log.d(TAG, "empty video url");
        } else {
            mVideoView.start();
        }
    }

    public void setScaleable(boolean isScaleable) {
        mMediaController.setScalable(isScaleable);
    }

    public void setFullscreen(boolean isFullscreen) {
        mVideoView.setFullscreen(isFullscreen);
    }


    public void seekTo(int mSeekPosition) {
        mVideoView.seekTo(mSeekPosition);
    }

    /**
     * Returns false when mVideoView is null instead of failing; getCurrentPosition returns 0 in
     * the same case.
     */
    public boolean isPlaying() {
        return mVideoView != null && mVideoView.isPlaying();
    }

    public int getCurrentPosition() {
        return mVideoView != null ? mVideoView.getCurrentPosition() : 0;
    }

    public void pause() {
        mVideoView.pause();
    }

    public void hideError() {
        mMediaController.hideError();
    }

    public void showError() {
        mMediaController.showError();
    }

    /**
     * Stops current playback, sets the remembered path again and starts it, rather than seeking
     * within the current session.
     */
    public void replay() {
        mVideoView.stopPlayback();
        mVideoView.setVideoPath(mVideoPath);
        mVideoView.start();
    }

    public void setOnErrorView(int resId) {
        mMediaController.setOnErrorView(resId);
    }

    public void setOnErrorView(View onErrorView) {
        mMediaController.setOnErrorView(onErrorView);
    }

    /**
     * Receives the three events forwarded by the internal view callback; buffering events are not
     * part of it.
     */
    public interface VideoCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);
    }

    /**
     * Replaces any earlier callback; passing null turns forwarding off.
     */
    public void setCallback(VideoCallback videoCallback) {
        this.videoCallback = videoCallback;
    }


    /**
     * Completion and error listeners go straight to the video view and do not pass through
     * VideoCallback.
     */
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        mVideoView.setOnCompletionListener(onCompletionListener);
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener onErrorListener) {
        mVideoView.setOnErrorListener(onErrorListener);
    }
}
