/*
 * Plays one video path into a TextureView surface with its own MediaPlayer, which open creates
 * afresh and prepares asynchronously. The path may be set before or after the surface exists:
 * setVideoPath opens at once, and onSurfaceTextureAvailable either attaches the new surface or
 * opens then. A start call made before preparation is remembered and run in onPrepared. Each
 * player event is forwarded to the one MediaPlayerCallback. Destroying the surface releases the
 * player, so the next available surface opens the path again from the start.
 */
package com.qualerel.diary.photo.video.views;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * A video in a TextureView (it scrolls with list rows): plays the set path once the surface is
 * there, reports the player's events to one callback and can be muted.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    public interface MediaPlayerCallback {
        void onPrepared(MediaPlayer mp);

        void onCompletion(MediaPlayer mp);

        void onBufferingUpdate(MediaPlayer mp, int percent);

        void onVideoSizeChanged(MediaPlayer mp, int width, int height);

        boolean onInfo(MediaPlayer mp, int what, int extra);

        boolean onError(MediaPlayer mp, int what, int extra);
    }

    private MediaPlayer mMediaPlayer;
    private MediaPlayerCallback mCallback;
    private Surface mSurface;
    private String mPath;
    /**
     * True only between onPrepared and the next release; it keeps start from calling a player that
     * is still preparing.
     */
    private boolean mPrepared;
    /**
     * Set by start when the player is not ready, and consumed once by onPrepared.
     */
    private boolean mStartWhenPrepared;
    private boolean mMute;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setMediaPlayerCallback(MediaPlayerCallback callback) {
        mCallback = callback;
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public void setVideoPath(String path) {
        mPath = path;
        mPrepared = false;
        open();
    }

    public void start() {
        if (mPrepared && mMediaPlayer != null) {
            mMediaPlayer.start();
        } else {
            mStartWhenPrepared = true;
        }
    }

    public boolean isMute() {
        return mMute;
    }

    public void mute() {
        mMute = true;
        applyVolume();
    }

    public void unMute() {
        mMute = false;
        applyVolume();
    }

    private void applyVolume() {
        if (mMediaPlayer != null) {
            // Mute sets the player volume to 0 and unmute sets it to full 1, on both channels.
            // With no player, the flag waits for onPrepared.
            float v = mMute ? 0f : 1f;
            mMediaPlayer.setVolume(v, v);
        }
    }

    private void open() {
        if (mPath == null) {
            return;
        }
        // Any earlier player is released first, so a new path never plays alongside the old one.
        releasePlayer();
        try {
            mMediaPlayer = new MediaPlayer();
            // With no surface yet, the player prepares without output, and
            // onSurfaceTextureAvailable adds the surface later.
            if (mSurface != null) {
                mMediaPlayer.setSurface(mSurface);
            }
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mPrepared = true;
                    // Volume is applied at prepare time so that a mute set before the player
                    // existed takes effect.
                    applyVolume();
                    if (mCallback != null) {
                        mCallback.onPrepared(mp);
                    }
                    if (mStartWhenPrepared) {
                        mStartWhenPrepared = false;
                        mp.start();
                    }
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mCallback != null) {
                        mCallback.onCompletion(mp);
                    }
                }
            });
            mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    if (mCallback != null) {
                        mCallback.onBufferingUpdate(mp, percent);
                    }
                }
            });
            mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    if (mCallback != null) {
                        mCallback.onVideoSizeChanged(mp, width, height);
                    }
                }
            });
            mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // Without a callback, both listeners return false, which MediaPlayer takes as
                    // not handled; for errors, that means the completion listener runs next.
                    return mCallback != null && mCallback.onInfo(mp, what, extra);
                }
            });
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    return mCallback != null && mCallback.onError(mp, what, extra);
                }
            });
            mMediaPlayer.setDataSource(mPath);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Failures from setDataSource or the listener setup are reported as
            // MEDIA_ERROR_UNKNOWN. A failure in the MediaPlayer constructor leaves no player and
            // reports nothing.
            if (mCallback != null && mMediaPlayer != null) {
                mCallback.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mSurface = new Surface(surface);
        // A player already opened without a surface gets the surface now; otherwise the path is
        // opened fresh.
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        } else {
            open();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        releasePlayer();
        mSurface = null;
        // Returning true lets the TextureView release the SurfaceTexture itself, since the player
        // using it is already gone.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
