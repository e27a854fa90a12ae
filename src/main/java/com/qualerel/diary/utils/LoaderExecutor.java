/*
 * Collects per-request image options through chained setters and turns them into one library
 * request when into is called. Setters only record state in fields, where a later call overwrites
 * an earlier one. into then reads every field once. When degradable is set and needPassiveLoad
 * reports that traffic saving applies, the request is marked for passive loading with the
 * degradable image and click listener, and the progress view is hidden.
 */
package com.qualerel.diary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.qualerel.diary.R;
import com.qualerel.lib.core.net.Network;
import com.qualerel.lib.picasso.Callback;
import com.qualerel.lib.picasso.Picasso;
import com.qualerel.lib.picasso.RequestCreator;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.image.picasso.ImageCallback;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;

/**
 * 图片加载处理控制类
 */
public class LoaderExecutor {

    private static final int DEF_RES_ID = R.drawable.bg_home_ad_small;   // 默认占位图
    private static final int DEF_DEGRADABLE_RES_ID = com.qualerel.diary.utils.ImageLoader.RES_LOAD_SMALL;    // 流量占位图
    private static final Bitmap.Config DEF_BITMAP_CONFIG = Bitmap.Config.RGB_565;  // 默认颜色配置

    private Context mContext;
    private String mImageUrl;
    /**
     * -1 means unset: into applies only positive ids, so it then sets no placeholder, and with a
     * null or empty URL it leaves the view untouched.
     */
    private int mDefResId = -1;
    /**
     * Positive values are used on failure; otherwise into passes mDefResId as the error image.
     */
    private int mErrorResId = -1;
    /**
     * Only read when mDegradable is true; degradable() resets it and degradable(int) replaces it
     * only for positive ids.
     */
    private int mDegradableLoadResId = DEF_DEGRADABLE_RES_ID;
    private boolean mNoFade;
    private boolean mDegradable;
    /**
     * Both sizes must be positive for into to resize, so resize(300, 0) loads without resizing.
     */
    private int mTargetWidth = -1;
    private int mTargetHeight = -1;
    private Bitmap.Config mBitmapConfig = DEF_BITMAP_CONFIG;

    /**
     * Passed to the request on a passive load even if still null, since targetOnClick ignores null
     * arguments.
     */
    private View.OnClickListener mOnClickListener;
    /**
     * into hides it only when passive loading is chosen and otherwise leaves its visibility as it
     * is.
     */
    private View mProgressView;

    /**
     * Package-private, so only code in this package can create one, as ImageLoader does.
     */
    LoaderExecutor(Context context, String url) {
        mContext = context.getApplicationContext();
        mImageUrl = url;
    }

    /**
     * 加载时的默认图
     */
    public LoaderExecutor placeHolder() {
        mDefResId = R.drawable.bg_home_ad_small;
        return this;
    }

    /**
     * 自定义加载默认图
     */
    public LoaderExecutor placeHolderResId(int resId) {
        mDefResId = resId;
        return this;
    }

    /**
     * 出错图片（不设置默认使用加载图）
     */
    public LoaderExecutor errorResId(int resId) {
        mErrorResId = resId;
        return this;
    }

    /**
     * 设定图片的渲染方式
     */
    public LoaderExecutor bitmapConfig(Bitmap.Config config) {
        // null keeps the current value, RGB_565 unless set earlier.
        if (config != null) {
            mBitmapConfig = config;
        }
        return this;
    }

    /**
     * 不需要动画
     */
    public LoaderExecutor noFade() {
        mNoFade = true;
        return this;
    }

    /**
     * 开启分级加载
     */
    public LoaderExecutor degradable() {
        mDegradable = true;
        mDegradableLoadResId = DEF_DEGRADABLE_RES_ID;
        return this;
    }

    /**
     * 自定义分级加载占位图
     * 使用此功能，会在低流量的情况下，直接显示这个默认图，由用户手动点击后才进行加载
     */
    public LoaderExecutor degradable(int degradeLoadResId) {
        mDegradable = true;
        // Zero or negative keeps whatever id is already set, the default or one from an earlier
        // call.
        if (degradeLoadResId > 0) {
            mDegradableLoadResId = degradeLoadResId;
        }
        return this;
    }

    public LoaderExecutor targetOnClick(View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            mOnClickListener = onClickListener;
        }
        return this;
    }

    /**
     * 自定义图片显示宽高
     */
    public LoaderExecutor resize(int width, int height) {
        mTargetWidth = width;
        mTargetHeight = height;
        return this;
    }

    /**
     * 自定义进度条
     */
    public LoaderExecutor progressView(View progressView) {
        mProgressView = progressView;
        return this;
    }

    /**
     * 将图片加载到指定控件中
     */
    public void into(ImageView target) {
        into(target, null);
    }

    /**
     * 将图片加载到指定控件中
     * 如需回调，使用此方法即可
     */
    public void into(ImageView target, final ImageCallback imageCallback) {
        // A null target does nothing, and so does a null or empty URL without a positive
        // placeholder.
        if (target != null) {
            if (TextUtils.isEmpty(mImageUrl)) {
                if (mDefResId > 0) {
                    if (target instanceof ImageView) {
                        target.setScaleType(ImageView.ScaleType.FIT_XY);
                        target.setImageResource(mDefResId);
                    }
                }
            } else {
                RequestCreator requestCreator = Picasso.with(mContext).load(mImageUrl);
                requestCreator.config(mBitmapConfig);
                if (mDefResId > 0) {
                    requestCreator.placeholder(mDefResId);
                }
                if (mErrorResId > 0) {
                    requestCreator.error(mErrorResId);
                } else {
                    requestCreator.error(mDefResId);
                }
                if (mNoFade) {
                    requestCreator.noFade();
                }
                if (mTargetWidth > 0 && mTargetHeight > 0) {
                    requestCreator.resize(mTargetWidth, mTargetHeight);
                }
                // Both conditions are needed: degradable marks the request as eligible, and
                // needPassiveLoad is evaluated fresh on every into call.
                if (mDegradable && needPassiveLoad()) {
                    requestCreator.passiveLoad(mDegradableLoadResId);
                    requestCreator.targetOnClickListener(mOnClickListener);
                    if (mProgressView != null) {
                        mProgressView.setVisibility(View.GONE);
                    }
                }
                if (imageCallback == null) {
                    requestCreator.into(target);
                } else {
                    // Adapts the caller's ImageCallback to the library Callback, forwarding
                    // success and error one to one.
                    Callback callback = new Callback() {
                        @Override
                        public void onSuccess() {
                            imageCallback.onSuccess();
                        }

                        @Override
                        public void onError() {
                            imageCallback.onError();
                        }
                    };
                    requestCreator.into(target, callback);
                }
            }
        }
    }

    /**
     * 省流量模式开启时，若网络类型较低或调试开关关闭了网络限制，则需要被动加载
     */
    private boolean needPassiveLoad() {
        boolean needPassive = false;
        if (MemoryCache.Instance.isSaveNetTrafficEnabled) {
            // Starts true, so outside debug builds the preference is never read and only the
            // network type decides. In debug builds, setting "save_traffic_2G_limit" to false
            // forces passive loading on any network; otherwise loading is passive when
            // Network.getNetworkType is below 2.
            boolean is2G = true;
            if (Config.IS_OPEN_DEBUG) {
                is2G = SharedPreferencesUtils.getInstance().getBoolean("save_traffic_2G_limit", true);
            }
            if (!is2G || Network.getNetworkType(mContext) < 2) {
                needPassive = true;
            }
        }
        return needPassive;
    }

}
