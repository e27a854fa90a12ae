// Stand-in for UniversalVideoView's controller (com.universalvideoview, not served): a title line, a play/pause
// button, a fullscreen button and an error view over the video.
package com.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UniversalMediaController extends FrameLayout {

    private final TextView title;
    private final Button playButton;
    private final Button scaleButton;
    private View errorView;
    private UniversalVideoView videoView;

    public UniversalMediaController(Context context) {
        this(context, null);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout bar = new LinearLayout(context);
        title = new TextView(context);
        playButton = new Button(context);
        playButton.setText("播放/暂停");
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView != null) {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    } else {
                        videoView.start();
                    }
                }
            }
        });
        scaleButton = new Button(context);
        scaleButton.setText("全屏");
        scaleButton.setVisibility(GONE);
        scaleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView != null) {
                    videoView.setFullscreen(!"退出全屏".contentEquals(scaleButton.getText()));
                }
            }
        });
        bar.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(playButton);
        bar.addView(scaleButton);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        TextView defaultError = new TextView(context);
        defaultError.setText("视频无法播放");
        defaultError.setGravity(Gravity.CENTER);
        setOnErrorView(defaultError);
    }

    void setVideoView(UniversalVideoView videoView) {
        this.videoView = videoView;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setScalable(boolean scalable) {
        scaleButton.setVisibility(scalable ? VISIBLE : GONE);
    }

    public void updateScaleButton(boolean isFullscreen) {
        scaleButton.setText(isFullscreen ? "退出全屏" : "全屏");
    }

    public void setOnErrorView(int layoutResId) {
        setOnErrorView(LayoutInflater.from(getContext()).inflate(layoutResId, this, false));
    }

    public void setOnErrorView(View view) {
        if (errorView != null) {
            removeView(errorView);
        }
        errorView = view;
        errorView.setVisibility(GONE);
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showError() {
        errorView.setVisibility(VISIBLE);
    }

    public void hideError() {
        errorView.setVisibility(GONE);
    }
}
