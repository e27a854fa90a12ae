/*
 * A PopupWindow whose real content is an internal FrameLayout root with a half-transparent black
 * background. setContentView places the caller's view inside that root rather than replacing it.
 * showFullScreen shows the popup over the given view, by default the activity's decor view, and
 * may start an in animation on the content. dismiss either closes at once or, when animation is on
 * and an out animation is set, plays it on the content and closes only when it ends.
 */
package com.qualerel.lib.serv.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popup covering the whole screen: a dimmed background with the content on top. A touch on the
 * background closes it (unless switched off); the content can slide in and out.
 */
public class FullScreenWindow extends PopupWindow {

    private final Context mContext;
    private final FrameLayout mRoot;
    private View mContent;
    private boolean mAnimationable;
    private int mInAnimRes;
    private int mOutAnimRes;
    private boolean mOutsideTouchDismiss = true;
    /**
     * True from the start of an out animation until the window closes. Each show resets it, so a
     * dismissed window can be shown again.
     */
    private boolean mDismissing;

    public FullScreenWindow(Context context) {
        super(context);
        mContext = context;
        mRoot = new FrameLayout(context);
        // 0x80000000 is ARGB black at about half opacity.
        mRoot.setBackgroundColor(0x80000000);
        // The content fills the root, so taps on any part of the content that does not consume
        // clicks also reach this listener and close the window.
        mRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOutsideTouchDismiss) {
                    dismiss();
                }
            }
        });
        // This goes through super because the override would place the root inside itself.
        super.setContentView(mRoot);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void setContentView(View contentView) {
        // mRoot is still null while the super constructor runs, so any call made then goes
        // straight to PopupWindow.
        if (mRoot == null) {
            super.setContentView(contentView);
            return;
        }
        mRoot.removeAllViews();
        mContent = contentView;
        // Passing null only empties the root and keeps the dimmed background.
        if (contentView != null) {
            mRoot.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setBackgroundRes(int resId) {
        mRoot.setBackgroundResource(resId);
    }

    public void setAnimationable(boolean animationable) {
        mAnimationable = animationable;
    }

    public void setContentInAnimation(int animRes) {
        mInAnimRes = animRes;
    }

    public void setContentOutAnimation(int animRes) {
        mOutAnimRes = animRes;
    }

    public void setOutsideTouchDismiss(boolean dismiss) {
        mOutsideTouchDismiss = dismiss;
    }

    public void showFullScreen() {
        // The context must be an Activity here; any other context fails the cast.
        showFullScreen(((Activity) mContext).getWindow().getDecorView());
    }

    public void showFullScreen(View parent) {
        mDismissing = false;
        // With no gravity at 0,0 and a MATCH_PARENT size, the popup covers the whole window that
        // parent belongs to.
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        if (mAnimationable && mInAnimRes != 0 && mContent != null) {
            mContent.startAnimation(AnimationUtils.loadAnimation(mContext, mInAnimRes));
        }
    }

    @Override
    public void dismiss() {
        // Without animation settings, or once the window is already hidden, it closes at once.
        if (!mAnimationable || mOutAnimRes == 0 || mContent == null || !isShowing()) {
            super.dismiss();
            return;
        }
        // Further dismiss calls during the out animation, such as a second tap on the background,
        // are ignored.
        if (mDismissing) {
            return;
        }
        mDismissing = true;
        Animation out = AnimationUtils.loadAnimation(mContext, mOutAnimRes);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting defers the real dismiss until after the animation callback, so the
                // window is not removed while the view is drawing.
                mRoot.post(new Runnable() {
                    @Override
                    public void run() {
                        // Calls PopupWindow's dismiss directly. This override would see
                        // mDismissing set and return without closing.
                        FullScreenWindow.super.dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mContent.startAnimation(out);
    }
}
