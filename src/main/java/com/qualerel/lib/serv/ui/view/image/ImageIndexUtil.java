/*
 * Holds one ImageView per page; setTotal rebuilds them and setSelectIndex gives every dot its
 * image. Images from setImageBitmap take effect at the next setTotal or setSelectIndex, and
 * spacing only at setTotal.
 */
package com.qualerel.lib.serv.ui.view.image;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of page dots: one per page, the selected one drawn with its own image.
 */
public class ImageIndexUtil extends LinearLayout {

    private int mNormalRes;
    private int mSelectedRes;
    private int mSpace;
    private int mSelectIndex;

    public ImageIndexUtil(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setImageBitmap(int normalRes, int selectedRes) {
        mNormalRes = normalRes;
        mSelectedRes = selectedRes;
    }

    public void setSpace(int space) {
        mSpace = space;
    }

    public void setTotal(int total) {
        removeAllViews();
        for (int i = 0; i < total; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Space goes between dots only, with none before the first.
            lp.leftMargin = i == 0 ? 0 : mSpace;
            addView(dot, lp);
        }
        // A selection beyond the new count goes back to 0: index 4 with a total of 3 becomes 0.
        setSelectIndex(mSelectIndex < total ? mSelectIndex : 0);
    }

    /**
     * An index outside the dots leaves every dot normal.
     */
    public void setSelectIndex(int index) {
        mSelectIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == index ? mSelectedRes : mNormalRes);
        }
    }
}
