/*
 * Wraps VideoView so that looping and volume, which can be set at any time, are applied to the
 * MediaPlayer right away if one is live, or else when it is prepared. The constructor hooks the
 * superclass prepared listener to capture the player, and the caller's own prepared listener is
 * chained after it. release drops the player and stops playback, and reOpen plays the last set
 * path again. start and pause report to an OnPlayStateListener.
 */
package com.qualerel.diary.photo.video.views;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.VideoView;

/**
 * A VideoView that also sets the player's volume and looping, can be released and opened again,
 * and tells a listener when it starts or pauses.
 */
public class SurfaceVideoView extends VideoView {

    public interface OnPlayStateListener {
        void onStateChanged(boolean isPlaying);
    }

    private MediaPlayer mMediaPlayer;
    private Uri mUri;
    private boolean mRelease;
    private boolean mLooping;
    /**
     * A negative value means no volume was set, so the player's volume is left as it is.
     */
    private float mVolume = -1f;
    private OnPlayStateListener mOnPlayStateListener;
    private MediaPlayer.OnPreparedListener mOnPreparedListener;

    public SurfaceVideoView(Context context) {
        this(context, null);
    }

    public SurfaceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This listener is registered through super, so the override below only stores the
        // caller's listener instead of replacing this one.
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mMediaPlayer = mp;
                mp.setLooping(mLooping);
                if (mVolume >= 0) {
                    mp.setVolume(mVolume, mVolume);
                }
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mp);
                }
            }
        });
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnPlayStateListener(OnPlayStateListener l) {
        mOnPlayStateListener = l;
    }

    @Override
    public void setVideoPath(String path) {
        mUri = Uri.parse(path);
        mRelease = false;
        super.setVideoPath(path);
    }

    @Override
    public void start() {
        super.start();
        if (mOnPlayStateListener != null) {
            mOnPlayStateListener.onStateChanged(true);
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (mOnPlayStateListener != null) {
            mOnPlayStateListener.onStateChanged(false);
        }
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        // Before prepare or after release, the value is only kept for the next onPrepared.
        if (mMediaPlayer != null && !mRelease) {
            mMediaPlayer.setLooping(looping);
        }
    }

    public void setVolume(float volume) {
        mVolume = volume;
        if (mMediaPlayer != null && !mRelease) {
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    /** The music stream volume as a 0-1 value. */
    public static float getSystemVolumn(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Returns the music stream volume over its maximum, e.g. 9 of 15 gives 0.6. A maximum of
        // zero gives 0 instead of dividing by zero.
        return max <= 0 ? 0f : am.getStreamVolume(AudioManager.STREAM_MUSIC) * 1f / max;
    }

    /** Applies a hardware volume key: the system volume moves and the player follows it. */
    public void dispatchKeyEvent(Context context, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Any key other than volume up lowers the volume. Flags of 0 show no system volume panel.
        am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
        setVolume(getSystemVolumn(context));
    }

    public boolean isRelease() {
        return mRelease;
    }

    public void reOpen() {
        if (mUri != null) {
            mRelease = false;
            // Reuses the Uri saved by setVideoPath and clears the released flag, so setLooping and
            // setVolume reach the new player.
            setVideoURI(mUri);
        }
    }

    public void release() {
        mRelease = true;
        mMediaPlayer = null;
        stopPlayback();
    }
}
