/*
 * A PopupWindow that spans the full width, wraps its height, closes on outside touches and dims
 * its owner. Showing it at a location lowers the activity window's alpha to 0.5, and its own
 * dismiss listener restores the alpha to 1. Dimming happens only when the context is an Activity.
 */
package com.qualerel.lib.serv.ui.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Full-width popup that dims the activity behind it while it shows.
 */
public class DimPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    private static final float DIM_ALPHA = 0.5f;
    private final Context mContext;

    public DimPopupWindow(Context context) {
        super(context);
        mContext = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        // The popup listens to itself. A later setOnDismissListener call replaces this listener,
        // and then the alpha is no longer restored on dismiss.
        setOnDismissListener(this);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        setBackgroundAlpha(DIM_ALPHA);
        super.showAtLocation(parent, gravity, x, y);
    }

    public void hide() {
        dismiss();
    }

    @Override
    public void onDismiss() {
        setBackgroundAlpha(1f);
    }

    private void setBackgroundAlpha(float alpha) {
        if (mContext instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) mContext).getWindow().setAttributes(lp);
        }
    }
}
