/*
 * Small UI helpers: toasts sent through the application context, drawables with preset bounds, a
 * dim popup background faded in and out over POP_BG_DURATION ms, and the screen width of an
 * activity. Each method is static and stands alone; showPopBg makes the background VISIBLE and
 * dismissPopBg makes it GONE, so they work on the same view from opposite ends.
 */
package com.qualerel.lib.serv.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Toast;

/**
 * 界面常用工具：Toast、弹窗背景、带边界的Drawable
 */
public class UiKit {

    /**
     * Length in milliseconds of both the fade-in and the fade-out.
     */
    private static final long POP_BG_DURATION = 200;

    public static void showToast(String msg, Context context) {
        show(msg, context, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(String msg, Context context) {
        show(msg, context, Toast.LENGTH_LONG);
    }

    /**
     * A null message or context is dropped without showing anything; the application context is
     * passed so the toast is tied to the application rather than to one screen.
     */
    private static void show(String msg, Context context, int duration) {
        if (context == null || msg == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, duration).show();
    }

    /**
     * Drawable with its bounds set; a width or height of 0 takes the intrinsic size.
     */
    public static Drawable getBoundsDrawable(Context context, int resId, int width, int height) {
        Drawable drawable = context.getResources().getDrawable(resId);
        // Each side falls back on its own: width 0 and height 48 on a 24x24 icon gives bounds (0,
        // 0, 24, 48).
        drawable.setBounds(0, 0, width > 0 ? width : drawable.getIntrinsicWidth(),
                height > 0 ? height : drawable.getIntrinsicHeight());
        return drawable;
    }

    /**
     * Shows the dimmed popup background with a fade-in.
     */
    public static void showPopBg(View popBg) {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(POP_BG_DURATION);
        // Made visible before the animation starts, so the alpha change from 0 to 1 is drawn
        // rather than played on a hidden view.
        popBg.setVisibility(View.VISIBLE);
        popBg.startAnimation(animation);
    }

    /**
     * Shows the popup background and keeps the given view above it.
     */
    public static void showPopBg(View popBg, View keepOnTop) {
        showPopBg(popBg);
        if (keepOnTop != null) {
            // bringToFront moves the view to the end of its parent's child order, so it draws over
            // the background when both share a parent.
            keepOnTop.bringToFront();
        }
    }

    public static void dismissPopBg(View popBg) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(POP_BG_DURATION);
        popBg.startAnimation(animation);
        popBg.setVisibility(View.GONE);
    }

    public static void dismissPopBg(View popBg, View keptOnTop) {
        dismissPopBg(popBg);
    }

    /**
     * The screen width in pixels, used as the image size type.
     */
    public static int getDisplayMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
