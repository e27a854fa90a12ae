package com.qualerel.lib.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Receives a loaded bitmap instead of an ImageView. Picasso keeps the target until its load ends.
 */
public interface Target {
    void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from);

    void onBitmapFailed(Drawable errorDrawable);

    void onPrepareLoad(Drawable placeHolderDrawable);
}
