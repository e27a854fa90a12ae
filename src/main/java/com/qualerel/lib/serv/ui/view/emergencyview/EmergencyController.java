/*
 * Shows the stored emergency notice for one project tag inside a host LinearLayout. show() fetches
 * the text from EmergencyData, replaces the layout's children with the EmergencyView and, for a
 * positive duration, schedules its removal. The close button only sets the view GONE and leaves it
 * attached. attachProject must be called before show, and after destroy drops the layout, show and
 * removal return early.
 */
package com.qualerel.lib.serv.ui.view.emergencyview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class EmergencyController {

    private EmergencyView mEmergencyView;

    private String mProjectTag;

    private int mMode;
    private long mDuration;  // 不设定，或者负值
    private LinearLayout mLayout;

    public static final int MODE_ALWAYS = 0; // 一直显示
    public static final int MODE_SINGLE_ONE = 1;//只显示一条

    private void handleMode() {
        switch (mMode) {
            case MODE_SINGLE_ONE:
                break;
        }
    }

    /**
     * Kept in a field so destroy can cancel the same pending callback.
     */
    private Runnable emergencyHideRunnable = new Runnable() {
        @Override
        public void run() {
            removeFromWindow();
        }
    };

    public EmergencyController(LinearLayout layout, Context context) {
        // Closing only hides the view; it stays a child of the layout until hide or destroy.
        mEmergencyView = new EmergencyView(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmergencyView.setVisibility(View.GONE);
            }
        });
        mLayout = layout;
    }

    public void attachProject(String projectTag) {
        mProjectTag = projectTag;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void show() {
        // With no project tag set, nothing is shown.
        if (mEmergencyView == null || mLayout == null || TextUtils.isEmpty(mProjectTag)) {
            return;
        }
        String info = EmergencyData.getEmergencyInfo(mProjectTag);
        if (TextUtils.isEmpty(info)) {
            return;
        }
        attachToWindow();
        mEmergencyView.setEmergencyText(info);
        // Zero or negative duration keeps the notice until hide or destroy; setDuration(5000)
        // removes it after five seconds.
        if (mDuration > 0) {
            mEmergencyView.postDelayed(emergencyHideRunnable, mDuration);
        }
        handleMode();
    }

    public void destroy() {
        if (mEmergencyView == null || mLayout == null) {
            return;
        }
        removeFromWindow();
        // Cancels a pending timed removal so the runnable does not run after the controller is
        // torn down.
        mEmergencyView.removeCallbacks(emergencyHideRunnable);
        mLayout = null;
    }

    public void hide() {
        removeFromWindow();
    }

    public int getVisibility() {
        // Reports the view's own flag, so after hide() detaches it this can still be VISIBLE.
        return mEmergencyView == null ? View.GONE : mEmergencyView.getVisibility();
    }

    private void removeFromWindow() {
        if (mLayout == null) {
            return;
        }
        mLayout.removeView(mEmergencyView);
    }

    private void attachToWindow() {
        // Clears every child of the host layout, not only an earlier notice, so the layout should
        // hold nothing else.
        mLayout.removeAllViews();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayout.addView(mEmergencyView, lp);
    }
}
