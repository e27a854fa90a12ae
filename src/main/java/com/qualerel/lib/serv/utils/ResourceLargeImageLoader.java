/*
 * Loads drawable resources into an ImageView, a View background or a Window background, all
 * through decodeLargeImageDrawable. On Lollipop and later it loads the drawable from resources and
 * gives null if memory runs out. Older versions wrap a bitmap from
 * BitmapUtils.decodeBitmapFromStream in a BitmapDrawable. decodeLargeImageBitmap unwraps that
 * result when it holds a bitmap.
 */
package com.qualerel.lib.serv.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

/**
 * 安全加载大图片的方案.<br/>
 * 即使内存不足，也能尽量保证图片能够被正常加载显示.<p/>
 */

public final class ResourceLargeImageLoader {

    public static void loadImageViewSrc(ImageView imageView, @DrawableRes int resId) {
        Context context = imageView.getContext();
        imageView.setImageDrawable(decodeLargeImageDrawable(context, resId));
    }

    public static void loadViewBackground(View view, @DrawableRes int resId) {
        Context context = view.getContext();
        Drawable drawable = decodeLargeImageDrawable(context, resId);
        // setBackground exists only from API 16; older versions use the deprecated setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            //noinspection deprecation
            view.setBackgroundDrawable(drawable);
        }
    }

    public static void loadWindowBackground(Window window, @DrawableRes int resId) {
        Context context = window.getContext();
        window.setBackgroundDrawable(decodeLargeImageDrawable(context, resId));
    }

    public static Drawable decodeLargeImageDrawable(Context context, @DrawableRes int resId) {
        Drawable drawable = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An OutOfMemoryError is swallowed and the method returns null, so callers then set a
            // null image or background.
            try {
                drawable = context.getResources().getDrawable(resId, null);
            } catch (OutOfMemoryError e) {
            }
        } else {
            drawable = new BitmapDrawable(
                    context.getResources(),
                    BitmapUtils.decodeBitmapFromStream(context, resId));
        }
        return drawable;
    }

    public static Bitmap decodeLargeImageBitmap(Context context, @DrawableRes int resId) {
        Drawable drawable = decodeLargeImageDrawable(context, resId);
        // Only BitmapDrawable results give a bitmap; vector, shape or other drawables, and a null
        // drawable, return null.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)drawable).getBitmap();
        }
        return null;
    }
}
