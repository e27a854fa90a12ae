/*
 * Feeds BaseImageSwitcher with advertisement pages. Each page is built from an AdvertisementObject
 * as a center-cropped image loaded through ImageLoader, with an optional white title at the
 * bottom. setAdvertisementData copies the list and calls notifyDataChanged to rebuild the pages
 * and dots. A width:height rate, once set, fixes the view's height from its width.
 */
package com.qualerel.diary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.diary.R;
import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.lib.serv.global.entity.AdvertisementObject;

import java.util.ArrayList;

/**
 * 广告轮播：按宽高比铺满宽度，每页一张广告图（可带标题）
 */
public class AdvertisementView extends BaseImageSwitcher {

    /**
     * This is the view's own copy of the data; passing a null list clears it.
     */
    private final ArrayList<AdvertisementObject> mData = new ArrayList<AdvertisementObject>();

    private ImageLoader mImageLoader;

    private int mRateWidth;

    private int mRateHeight;

    /**
     * Read when each page is built, so a change only affects pages built afterwards.
     */
    private boolean mShowTitle = true;

    public AdvertisementView(Context context) {
        super(context);
    }

    public AdvertisementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    /** 广告图宽高比，例如 375:146 */
    public void setAdvertisementRate(int width, int height) {
        mRateWidth = width;
        mRateHeight = height;
        // requestLayout makes onMeasure run again with the new rate.
        requestLayout();
    }

    public void setShowTitle(boolean showTitle) {
        mShowTitle = showTitle;
    }

    public void setAdvertisementData(ArrayList<AdvertisementObject> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    protected View getItemView(int position, ViewGroup parent) {
        // position is already the data index, mapped by BaseImageSwitcher from the pager position.
        AdvertisementObject object = mData.get(position);
        FrameLayout item = new FrameLayout(getContext());
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        item.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Without an ImageLoader, the page shows only the placeholder drawable.
        if (mImageLoader != null) {
            mImageLoader.displayImage(object.imageUrl, image, R.drawable.bg_home_ad_small);
        } else {
            image.setImageResource(R.drawable.bg_home_ad_small);
        }
        if (mShowTitle && object.title != null) {
            TextView title = new TextView(getContext());
            title.setText(object.title);
            title.setTextColor(0xffffffff);
            item.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        return item;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRateWidth > 0 && mRateHeight > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Computes the height from the width with integer math, e.g. 375:146 at 1080 px gives
            // 1080 * 146 / 375 = 420 px. If either part of the rate is 0, the parent's spec is
            // kept.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * mRateHeight / mRateWidth, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
