/*
 * Plays one recorded video in a loop in a view that spans the screen width at a 4:3 height, and
 * lets the user toggle sound by tapping the video. The video path, cover image path and optional
 * subjectTitle and source come in as intent extras. "Use" packs them with the computed width and
 * height into a PhotoUpLoadObject and bridges to the photo-create page, while back and "reshoot"
 * open PhotoChoiceActivity with item 2. Playback starts in onPrepared, which also sizes the
 * progress bar and starts a handler loop that copies the playback position into it. onPause and
 * onResume share a flag so that only a video that was playing gets resumed.
 */
package com.qualerel.diary.photo;

import android.annotation.TargetApi;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.qualerel.diary.R;
import com.qualerel.diary.base.DiaryBaseActionBarActivity;
import com.qualerel.diary.photo.entity.entity.PhotoUpLoadObject;
import com.qualerel.diary.photo.video.views.SurfaceVideoView;
import com.qualerel.diary.utils.DiaryUtils;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.bridge.config.PhotoBridge;
import com.qualerel.lib.serv.track.Track;

/**
 * Acts as its own listener for the SurfaceVideoView's taps, preparation, buffering info and
 * play-state changes.
 */
public class PhotoVideoPlayerActivity extends DiaryBaseActionBarActivity implements SurfaceVideoView.OnPlayStateListener,
        View.OnClickListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener {
    private SurfaceVideoView mVideoView;

    private ImageView actionbar_back;

    /**
     * 视频播放路径
     */
    private String mvideoPath;
    private String mImagePath;

    /**
     * 在onpause中使用到，记录是否需要继续播放
     */
    private boolean mNeedResume;

    private DisplayMetrics dm;
    private RelativeLayout root;
    private String subjectTitle;
    private String source;
    private LinearLayout ll_recoding;
    private LinearLayout ll_next;

    private ImageView iv_volume;

    /**
     * Starts false, so the first onPrepared plays muted; each tap on the video flips it.
     */
    private boolean isVolumeOn;
    private View mLoading;
    private Animation blinkAnimation;
    private static final int HANDLE_INVALIDATE_PROGRESS = 0x11;
    private ProgressBar preview_progress;
    /**
     * Each HANDLE_INVALIDATE_PROGRESS message sets the bar to the current position and posts the
     * next one, so updates repeat for as long as mVideoView is non-null; onDestroy nulls it, which
     * ends the loop at the next message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_INVALIDATE_PROGRESS:
                    if (mVideoView != null) {
                        preview_progress.setProgress(mVideoView.getCurrentPosition());
                        sendEmptyMessage(HANDLE_INVALIDATE_PROGRESS);
                    }
                    break;
            }
        }
    };
    private float speed;
    private int videoLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while the preview is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.diary_weiyouji_video_player);

        subjectTitle = getIntent().getStringExtra("subjectTitle");
        source = getIntent().getStringExtra("source");

        mvideoPath = getIntent().getStringExtra("video_path");
        mImagePath = getIntent().getStringExtra("image_path");
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        root = (RelativeLayout) PhotoVideoPlayerActivity.this.findViewById(R.id.root);
        root.setBackgroundColor(getResources().getColor(R.color.main_black));

        actionbar_back = (ImageView) findViewById(R.id.actionbar_back);

        actionbar_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        // Full display width in pixels, divided by the duration below to get speed.
        widthPixels = dm.widthPixels;

        ll_recoding = (LinearLayout) findViewById(R.id.ll_recoding);

        ll_recoding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Track.getInstance(mActivity).sendCommonEvent(mActivity, "w_1615", "reshoot");
                onBackPressed();
            }
        });

        mVideoView = (SurfaceVideoView) findViewById(R.id.video_view);
        mVideoView.setOnClickListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnPlayStateListener(this);
        mVideoView.setOnClickListener(this);
        mVideoView.setOnInfoListener(this);
        screenWidth = DiaryUtils.getWidth(this);
        // Height is four thirds of the width, so a 1080 px wide screen gives 1440 px; the same
        // pair is later sent as the cover size.
        videoHeight = screenWidth * 4 / 3;
        mVideoView.getLayoutParams().height = videoHeight;
        mVideoView.requestLayout();

        ll_next = (LinearLayout) findViewById(R.id.ll_next);
        ll_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Track.getInstance(mActivity).sendCommonEvent(mActivity, "w_1615", "use");
                // Hands the recorded video and cover paths on as an upload object; the cover size
                // is sent as strings.
                PhotoUpLoadObject photoUpLoadObject = new PhotoUpLoadObject();
                photoUpLoadObject.videoURL = mvideoPath;
                photoUpLoadObject.coverVideoImgUrl = mImagePath;
                photoUpLoadObject.coverImgWidth = "" + screenWidth;
                photoUpLoadObject.coverImgHeight = "" + videoHeight;

                Bundle bundle = new Bundle();
                bundle.putSerializable("clip", photoUpLoadObject);
                // Optional extras are forwarded only when non-empty, so the create page sees them
                // missing rather than blank.
                if (!TextUtils.isEmpty(subjectTitle)) bundle.putString("subjectTitle", subjectTitle);
                if (!TextUtils.isEmpty(source)) bundle.putString("source", source);
                URLBridge.get().bridge(mActivity, PhotoBridge.PhotoCreate, bundle);
                finish();
            }
        });

        mLoading = findViewById(R.id.loading);
        blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_blink);
        iv_volume = (ImageView) findViewById(R.id.iv_volume);
        // Loading starts here, and playback begins only once onPrepared is called.
        mVideoView.setVideoPath(mvideoPath);

        //设置进度条的 初始进度和时常
        int time = mVideoView.getDuration();
        speed = widthPixels / (time * 1000f);
        preview_progress = (ProgressBar) findViewById(R.id.preview_progress);
        preview_progress.setProgress(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when onPause paused a playing video; the flag is cleared first so a later
        // onResume does not restart it.
        if (mVideoView != null && mNeedResume) {
            mNeedResume = false;
            // If the view reports its player as released, it is reopened instead of started.
            if (mVideoView.isRelease()){
                mVideoView.reOpen();
            } else {
                mVideoView.start();
            }
        }
    }

    private int screenWidth;
    private int videoHeight;

    /**
     * Flips the sound flag and applies it at once.
     */
    private void changeVolumeStatus() {
        if (isVolumeOn) {
            isVolumeOn = false;
        } else {
            isVolumeOn = true;
        }

        setVolume();
    }

    /**
     * Sound on takes SurfaceVideoView.getSystemVolumn, sound off sets 0; either way the matching
     * icon is shown and blinks.
     */
    private void setVolume() {
        if (mVideoView != null) {
            if (isVolumeOn) {
                mVideoView.setVolume(SurfaceVideoView.getSystemVolumn(this));
                iv_volume.setImageResource(R.drawable.icon_detail_volume_on);
                iv_volume.setVisibility(View.VISIBLE);
                iv_volume.startAnimation(blinkAnimation);
            } else {
                mVideoView.setVolume(0f);
                iv_volume.setImageResource(R.drawable.icon_detail_volume_off);
                iv_volume.setVisibility(View.VISIBLE);
                iv_volume.startAnimation(blinkAnimation);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A video that was already paused is left alone, so onResume will not start it.
        if (mVideoView != null && mVideoView.isPlaying()) {
            // 记录下需要继续播放
            mNeedResume = true;
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Releasing and nulling the view also ends the progress loop in mHandler, which checks for
        // null.
        if (mVideoView != null) {
            mVideoView.release();
            mVideoView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        setVolume();
        // Looping keeps the preview repeating until the user leaves.
        mVideoView.setLooping(true);
        mVideoView.start();
        // With max set to the duration, the positions posted by mHandler fill the bar once per
        // loop.
        preview_progress.setMax(mVideoView.getDuration());
        // Any pending update is removed first, so only one chain of progress messages runs.
        mHandler.removeMessages(HANDLE_INVALIDATE_PROGRESS);
        mHandler.sendEmptyMessage(HANDLE_INVALIDATE_PROGRESS);
        mLoading.setVisibility(View.GONE);
        iv_volume.startAnimation(blinkAnimation);
    }

    // 当用户使用外机的音量键时
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                // 从当前系统音量转换为SurfaceVideoView插件需要的0-1的音量格式
                mVideoView.dispatchKeyEvent(this, event);
                break;
        }
        // The key still goes to super, so the normal volume handling also happens.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onStateChanged(boolean state) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the video toggles sound.
            case R.id.video_view:
                changeVolumeStatus();
            default:
                break;
        }
    }

    private int widthPixels;

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            // 开始缓存，暂停播放
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // The player is not touched while the activity is finishing.
                if (!isFinishing()) {
                    mVideoView.pause();
                }
                break;
            // 缓存完成，继续播放
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (!isFinishing()) {
                    mVideoView.start();
                }
                break;
        }
        // Returns false to report the info as not handled.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back, and the reshoot button that calls it, always opens PhotoChoiceActivity with item 2
        // and closes this screen.
        Intent intent = new Intent(this, PhotoChoiceActivity.class);
        intent.putExtra("item", 2);
        startActivity(intent);
        finish();
    }

}
