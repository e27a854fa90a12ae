/*
 * Plays one video full screen from a URL and a title passed as intent extras, and finishes at once
 * if the URL is null or empty. onCreate reads the extras through init, then sets up and starts the
 * VideoControlView. onPause records the position of a playing video and pauses it, and onResume
 * seeks back to that position and starts again. The saved-state callbacks carry the same
 * mSeekPosition across activity recreation, and the completion listener resets it to zero.
 */
package com.qualerel.lib.serv.module.video;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.qualerel.lib.serv.R;

public class UniversalVideoActivity extends Activity {

    private static final String TAG = "UniversalVideoActivity";
    VideoControlView videoControlView;
    /**
     * Position returned by VideoControlView.getCurrentPosition and later passed back to seekTo;
     * zero stands for nothing to resume.
     */
    private int mSeekPosition;
    private String videoTitle;
    private String videoUrl;
    /**
     * The intent must carry the URL and title as string extras under these keys; init reads them
     * with getStringExtra.
     */
    private static final String KEY_VIDEO_TITLE = "key_video_title";
    private static final String KEY_VIDEO_URL = "key_video_url";
    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_universal_video);

        // init must run before the empty-URL check, because it is what fills videoUrl.
        init(getIntent());

        if (TextUtils.isEmpty(videoUrl)) {
            Log.d(TAG, "empty video url");
            // Finishing leaves videoControlView null; onPause checks for that, and onResume only
            // uses the view when mSeekPosition is positive.
            finish();
        } else {
            videoControlView = (VideoControlView) findViewById(R.id.videoViewTest);
            videoControlView.setTitle(videoTitle);
            videoControlView.setVideoPath(videoUrl);
            videoControlView.setScaleable(true);
            videoControlView.requestFocus();
            videoControlView.start();
            videoControlView.setFullscreen(true);
            videoControlView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Once the video has ended, the position is reset so that a later onResume
                    // does not seek back into the ended video.
                    mSeekPosition = 0;
                    Log.d(TAG, "onCompletion ");
                }
            });
            videoControlView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.d(TAG, "onError " + what + ", " + extra);

                    // Returning false leaves the error marked as not handled by this listener; the
                    // only action here is logging.
                    return false;
                }
            });
        }
    }

    /**
     * A null intent leaves videoUrl and videoTitle null, which onCreate treats as an empty URL and
     * finishes.
     */
    private void init(Intent intent) {
        if (intent != null) {
            videoUrl = intent.getStringExtra(KEY_VIDEO_URL);
            videoTitle = intent.getStringExtra(KEY_VIDEO_TITLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume " + mSeekPosition);
        // Only a positive position is resumed: one taken in onPause while playing, or one restored
        // from saved state. Zero means not started, finished or paused by the user.
        if (mSeekPosition > 0) {
            videoControlView.seekTo(mSeekPosition);
            videoControlView.start();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause ");
        // The position is captured only while playing; an already paused video clears it, so
        // returning does not restart playback the user paused.
        if (videoControlView != null && videoControlView.isPlaying()) {
            mSeekPosition = videoControlView.getCurrentPosition();
            Log.d(TAG, "onPause mSeekPosition=" + mSeekPosition);
            videoControlView.pause();
        } else {
            mSeekPosition = 0;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState Position=" + videoControlView.getCurrentPosition());
        // Stores mSeekPosition, not the live position logged on the line above, so a video the
        // user paused is stored as zero.
        outState.putInt(SEEK_POSITION_KEY, mSeekPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);
        // getInt returns 0 when the key is missing, and onResume treats that as nothing to resume;
        // this callback runs before onResume.
        mSeekPosition = outState.getInt(SEEK_POSITION_KEY);
        Log.d(TAG, "onRestoreInstanceState Position=" + mSeekPosition);

    }
}
