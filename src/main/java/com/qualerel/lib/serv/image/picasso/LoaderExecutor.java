/*
 * Collects image-loading options through chained setters and turns them into one Picasso request
 * when into() is called. The constructor is package-private, and each setter only records a field;
 * nothing is loaded until into(). into() shows the placeholder directly when the URL is empty.
 * Otherwise it applies only the options that were actually set, and it can switch to a low-detail
 * passive load in traffic-saving mode.
 */
package com.qualerel.lib.serv.image.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.qualerel.diary.utils.ImageLoader;
import com.qualerel.lib.core.net.Network;
import com.qualerel.lib.picasso.Callback;
import com.qualerel.lib.picasso.Picasso;
import com.qualerel.lib.picasso.RequestCreator;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;

public class LoaderExecutor {

    private static final int DEF_RES_ID = R.drawable.bg_home_ad_small;
    private static final int DEF_DEGRADABLE_RES_ID = ImageLoader.RES_LOAD_SMALL;
    private static final Bitmap.Config DEF_BITMAP_CONFIG = Bitmap.Config.RGB_565;

    private Context mContext;
    private String mImageUrl;

    /**
     * -1 marks "not set"; into() only uses resource IDs that are greater than 0, so any
     * non-positive ID means no image.
     */
    private int mDefResId = -1;
    private int mErrorResId = -1;
    /**
     * The degraded loading image starts at DEF_DEGRADABLE_RES_ID even before degradable() is
     * called.
     */
    private int mDegradableLoadResId = DEF_DEGRADABLE_RES_ID;

    private View.OnClickListener mOnClickListener;
    private Bitmap.Config mBitmapConfig = DEF_BITMAP_CONFIG;

    private boolean mNoFade;
    private boolean mDegradable;

    /**
     * The resize is applied only when both sizes are greater than 0.
     */
    private int mTargetWidth = -1;
    private int mTargetHeight = -1;

    private View mProgressView;

    LoaderExecutor(final Context context, final String imageUrl) {
        // Only the application context is kept, so the executor never holds the passed context
        // itself; that context must not be null.
        this.mContext = context.getApplicationContext();
        this.mImageUrl = imageUrl;
    }

    /**
     * 设置默认图片
     */
    public LoaderExecutor placeHolder() {
        mDefResId = DEF_RES_ID;
        return this;
    }

    /**
     * 设置默认图片
     *
     * @param defResId 指定的默认资源ID
     */
    public LoaderExecutor placeHolderResId(final int defResId) {
        mDefResId = defResId;
        return this;
    }

    /**
     * 设置加载失败时显示的图片
     *
     * @param errorResId 指定的加载失败图片
     */
    public LoaderExecutor errorResId(final int errorResId) {
        mErrorResId = errorResId;
        return this;
    }

    /**
     * 设置解码图片的配置。默认为RGB_565
     */
    public LoaderExecutor bitmapConfig(final Bitmap.Config config) {
        // A null config is ignored, and the earlier value (RGB_565 by default) stays.
        if (config != null) {
            this.mBitmapConfig = config;
        }
        return this;
    }

    /**
     * 不显示渐变动画
     */
    public LoaderExecutor noFade() {
        mNoFade = true;
        return this;
    }

    /**
     * 可降级加载，加载指定低清图片，点击loading
     */
    public LoaderExecutor degradable() {
        mDegradable = true;
        mDegradableLoadResId = DEF_DEGRADABLE_RES_ID;
        return this;
    }

    /**
     * 可降级加载，加载指定低清图片，点击loading
     *
     * @param degradeLoadResId 指定的降级loading图片
     */
    public LoaderExecutor degradable(final int degradeLoadResId) {
        this.mDegradable = true;
        // An ID of 0 or less keeps the current image, which is DEF_DEGRADABLE_RES_ID unless it was
        // changed earlier.
        if (degradeLoadResId > 0) {
            this.mDegradableLoadResId = degradeLoadResId;
        }
        return this;
    }

    /**
     * 小图点击监听
     */
    public LoaderExecutor targetOnClick(final View.OnClickListener onClickListener) {
        // A null listener is ignored, so this method cannot clear a listener that was set earlier.
        if (onClickListener != null) {
            this.mOnClickListener = onClickListener;
        }
        return this;
    }

    /**
     * 用于指定图片尺寸,单位为px
     */
    public LoaderExecutor resize(final int targetWidth, final int targetHeight) {
        // The values are not checked here; into() skips the resize unless both are positive.
        this.mTargetWidth = targetWidth;
        this.mTargetHeight = targetHeight;
        return this;
    }

    public LoaderExecutor progressView(final View progressView) {
        this.mProgressView = progressView;
        return this;
    }

    public void into(final ImageView target) {
        into(target, null);
    }

    public void into(final ImageView target, final ImageCallback imageCallback) {
        if (target == null) {
            return;
        }

        // With an empty URL no request is made and the callback is never called; the target
        // changes only if a placeholder was set, and it is then shown with FIT_XY.
        if (TextUtils.isEmpty(mImageUrl)) {
            if (mDefResId > 0 && target instanceof ImageView) {
                target.setScaleType(ImageView.ScaleType.FIT_XY);
                target.setImageResource(mDefResId);
            }
            return;
        }

        RequestCreator requestCreator = Picasso.with(mContext).load(mImageUrl);
        requestCreator.config(mBitmapConfig);

        if (mDefResId > 0) {
            requestCreator.placeholder(mDefResId);
        }

        // The error image falls back to the placeholder: after placeHolder() with no errorResId, a
        // failed load shows DEF_RES_ID.
        if (mErrorResId > 0) {
            requestCreator.error(mErrorResId);
        } else if (mDefResId > 0) {
            requestCreator.error(mDefResId);
        }

        if (mNoFade) {
            requestCreator.noFade();
        }

        if (mTargetWidth > 0 && mTargetHeight > 0) {
            requestCreator.resize(mTargetWidth, mTargetHeight);
        }

        // Passive loading needs both degradable() and a true result from needPassiveLoad(); the
        // listener may still be null, and any progress view is hidden.
        if (mDegradable && needPassiveLoad()) {
            requestCreator.passiveLoad(mDegradableLoadResId);
            requestCreator.targetOnClickListener(mOnClickListener);
            if (mProgressView != null) {
                mProgressView.setVisibility(View.GONE);
            }
        }

        // The ImageCallback is wrapped in the library's Callback, so callers never depend on the
        // Picasso types.
        if (imageCallback == null) {
            requestCreator.into(target);
        } else {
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

    //是否省流量模式
    private boolean needPassiveLoad() {
        // The result is true only when traffic saving is on and either the 2G limit is off or
        // Network.getNetworkType returns less than 2.
        boolean disablePassive = false;
        if (MemoryCache.Instance.isSaveNetTrafficEnabled) {
            //2G模式是否限制图片加载
            boolean is2GImgLoadLimit = true;
            // Outside debug builds the limit is always on; debug builds read it from preferences,
            // with true as the default.
            if (Config.IS_OPEN_DEBUG) {
                is2GImgLoadLimit = SharedPreferencesUtils.getInstance().getBoolean("save_traffic_2G_limit", true);
            }
            disablePassive = !is2GImgLoadLimit || Network.getNetworkType(mContext) < 2;
        }
        return disablePassive;
    }
}
