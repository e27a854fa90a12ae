package com.qualerel.lib.serv.image.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.qualerel.lib.picasso.Picasso;
import com.qualerel.lib.picasso.Target;

/**
 * Target whose callbacks do nothing; callers override the ones they need.
 */
public abstract class ImageLoadTarget implements Target {

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
