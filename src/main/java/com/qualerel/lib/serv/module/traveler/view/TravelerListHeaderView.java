/*
 * Shows a vertical header with a main text line and dividers above and below it. Each divider can
 * be shown or hidden by itself. Click listeners go to the main text, not to the whole header.
 */
package com.qualerel.lib.serv.module.traveler.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.lib.serv.R;

public class TravelerListHeaderView extends LinearLayout {

    private TextView mTvMain;
    private TextView mTvTopDivider;
    private TextView mTvBottomDivider;

    public TravelerListHeaderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.traveler_list_header, this);
        mTvMain = (TextView) findViewById(R.id.tv_main);
        mTvTopDivider = (TextView) findViewById(R.id.tv_top_divider);
        mTvBottomDivider = (TextView) findViewById(R.id.tv_bottom_divider);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Only taps on the main text reach the listener; taps on the dividers do not.
        mTvMain.setOnClickListener(l);
    }

    public void setTitle(int resId) {
        mTvMain.setText(resId);
    }

    public void setTitle(String text) {
        mTvMain.setText(text);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; GONE also gives up the divider's space.
     */
    public void setTopDividerVisibility(int visibility) {
        mTvTopDivider.setVisibility(visibility);
    }

    public void setBottomDividerVisibility(int visibility) {
        mTvBottomDivider.setVisibility(visibility);
    }
}
