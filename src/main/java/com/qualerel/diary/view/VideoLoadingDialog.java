/*
 * Modal dialog showing a message, a progress bar and an animated image. The constructor inflates
 * the layout and keeps its views. The setters then update them, and setComplete replaces the
 * animation with a completion image.
 */
package com.qualerel.diary.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualerel.diary.R;

import pl.droidsonroids.gif.GifImageView;

/***
 * 视频加载状态
 */
public class VideoLoadingDialog extends Dialog {

    private TextView textView;
    public void setMessage(String message) {
        if (textView!=null){
            textView.setText(message);
        }
    }

    private ProgressBar progress;

    private ImageView completeImageView;
    private GifImageView imageView;
    /**
     * The value goes straight to the ProgressBar, so it is read against that bar's own maximum.
     */
    public void setProgress(int progressV) {
        progress.setProgress(progressV);
    }
    public void setComplete(){
        imageView.setVisibility(View.INVISIBLE);
        // The animated image is made invisible rather than gone, so the layout keeps its space.
        completeImageView.setVisibility(View.VISIBLE);

    }

    public VideoLoadingDialog(Context context) {
        super(context, R.style.MessageLoadingBox);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.diary_video_loading, null);
        textView = (TextView) layout.findViewById(R.id.txt);

        imageView = (GifImageView) layout.findViewById(R.id.imageView);
        completeImageView= (ImageView) layout.findViewById(R.id.completeImageView);
        progress = (ProgressBar) layout.findViewById(R.id.progress);
        setContentView(layout);

    }

    public void showDialog() {
        show();
        // Set after show so that back presses and outside touches cannot close the dialog; the
        // caller has to dismiss it.
        setCancelable(false);

    }

}
