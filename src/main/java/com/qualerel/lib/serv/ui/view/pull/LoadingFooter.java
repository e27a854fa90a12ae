/*
 * List footer that shows a loading message with a spinner, or a no-network, network-error or
 * no-result message without one. Callers switch it by state constant or by an ErrorInfo, and
 * getLoadingState returns the state recorded by the last switch.
 */
package com.qualerel.lib.serv.ui.view.pull;

import android.content.Context;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.utils.ui.ViewHolder;
import com.qualerel.netframe.entity.ErrorInfo;

public class LoadingFooter extends LinearLayout {
    /** 正在加载状态 */
    public static final int STATE_LOADING = 1;
    /**
     * Further states handled by switchState; only STATE_LOADING keeps the progress bar visible.
     */
    public static final int STATE_NO_NETWORK = 2;
    public static final int STATE_NETWORK_ERROR = 3;
    public static final int STATE_NO_RESULT = 4;

    /**
     * Starts as STATE_LOADING although no switch has run yet.
     */
    private int loadingState = STATE_LOADING;
    private TextView tvText;
    private ProgressBar pbImage;

    public LoadingFooter(Context context) {
        super(context);
        init();
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingFooter(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.loading_footer_layout, this);
        pbImage = (ProgressBar) ViewHolder.get(this, R.id.pb_loading_footer_image);
        tvText = (TextView) ViewHolder.get(this,R.id.tv_loading_footer_text);
    }


    public void switchState(int state) {
        loadingState = state;
        switch (state) {
            case STATE_LOADING:
                tvText.setText(R.string.pull_to_refresh_refreshing_label);
                pbImage.setVisibility(View.VISIBLE);
                break;
            case STATE_NO_NETWORK:
                tvText.setText(R.string.pull_to_refresh_no_network);
                pbImage.setVisibility(View.GONE);
                break;
            case STATE_NETWORK_ERROR:
                tvText.setText(R.string.pull_to_refresh_network_error);
                pbImage.setVisibility(View.GONE);
                break;
            // Any value other than the first three, STATE_NO_RESULT included, shows the no-result
            // text; loadingState still stores the raw value passed in.
            default:
                tvText.setText(R.string.pull_to_refresh_no_result);
                pbImage.setVisibility(View.GONE);
                break;
        }
    }
    public void switchState(ErrorInfo errorInfo) {
        // A null ErrorInfo changes nothing; any code other than -50 is treated as a general
        // network error.
        if (errorInfo != null) {
            // -50 表示网络不可达
            if (errorInfo.getCode() == -50) {
                loadingState = STATE_NO_NETWORK;
                tvText.setText(R.string.pull_to_refresh_no_network);
                pbImage.setVisibility(View.GONE);
            }else {
                loadingState = STATE_NETWORK_ERROR;
                tvText.setText(R.string.pull_to_refresh_network_error);
                pbImage.setVisibility(View.GONE);
            }
        }
    }
    /** 获取当前的状态 */
    public int getLoadingState() {
        return loadingState;
    }

    /**
     * Replaces the text only; loadingState and the progress bar keep their current values.
     */
    public void setStateText(CharSequence text){
        tvText.setText(text);
    }
    /**
     * Lets text set through setStateText respond to touches, for example clickable spans when
     * given a link movement method.
     */
    public void setMovementMethod(MovementMethod movement){
        tvText.setMovementMethod(movement);
    }
}
