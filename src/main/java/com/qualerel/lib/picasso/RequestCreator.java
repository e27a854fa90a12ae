/*
 * Builds one image request from chained setters and runs it on into() or fetch(). A cache key is
 * built from the URI, target size, crop mode and config, and the shared memory cache is checked
 * first. On a miss, submit() records the request in Picasso's pending map, reads and decodes the
 * bytes on the executor, then posts back to the main thread. There the result is dropped unless
 * the map still links the view or target to this same request, so only the newest request per
 * target is delivered, cached and handed to its Delivery.
 */
package com.qualerel.lib.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One image request. Setters return this; nothing happens until into() runs.
 */
public class RequestCreator {

    private final Picasso picasso;
    /**
     * Null when the loader got a null or blank path or a null file; into() then only drops the
     * pending entry and shows the placeholder.
     */
    private final Uri uri;
    /**
     * The three resource ids use 0 for unset: no placeholder, no error image, no passive load.
     */
    private int placeholderResId;
    private int errorResId;
    private int passiveResId;
    /**
     * Given back to the view after a click starts a passive load; null leaves the view with no
     * click listener.
     */
    private View.OnClickListener targetClickListener;
    /**
     * Null keeps BitmapFactory's default config; it is also part of the cache key, so one URI
     * loaded with two configs is cached twice.
     */
    private Bitmap.Config config;
    private boolean noFade;
    private boolean fit;
    private boolean centerCrop;
    private boolean centerInside;
    /**
     * In pixels; decode() subsamples and scales only when both sides are above zero, and fit()
     * overwrites both with the view's size.
     */
    private int targetWidth;
    private int targetHeight;

    RequestCreator(Picasso picasso, Uri uri) {
        this.picasso = picasso;
        this.uri = uri;
    }

    public RequestCreator placeholder(int resId) {
        placeholderResId = resId;
        return this;
    }

    public RequestCreator error(int resId) {
        errorResId = resId;
        return this;
    }

    public RequestCreator config(Bitmap.Config config) {
        this.config = config;
        return this;
    }

    public RequestCreator noFade() {
        noFade = true;
        return this;
    }

    /** Scales to the measured size of the ImageView; waits until the view has a size. */
    public RequestCreator fit() {
        fit = true;
        return this;
    }

    /**
     * One zero or negative side turns sizing off, so the image keeps its decoded size.
     */
    public RequestCreator resize(int width, int height) {
        targetWidth = width;
        targetHeight = height;
        return this;
    }

    /**
     * decode() tests centerCrop before centerInside, so setting both crops.
     */
    public RequestCreator centerCrop() {
        centerCrop = true;
        return this;
    }

    public RequestCreator centerInside() {
        centerInside = true;
        return this;
    }

    /** Shows this image instead of loading; the real load starts when the view is clicked. */
    public RequestCreator passiveLoad(int resId) {
        passiveResId = resId;
        return this;
    }

    /** Click listener the view gets back once a passive load has been started by a click. */
    public RequestCreator targetOnClickListener(View.OnClickListener listener) {
        targetClickListener = listener;
        return this;
    }

    /** Loads into the memory cache only. */
    public void fetch() {
        // The key holds size, crop and config, so a fetch warms the cache only for an into() with
        // the same settings.
        final String key = key();
        if (uri != null && picasso.cache.get(key) == null) {
            // A new Object is the pending key, so no other request can replace this entry; a
            // decoded bitmap is cached and the empty Delivery discards it.
            submit(new Object(), key, new Delivery() {
                @Override
                public void deliver(Bitmap bitmap, Picasso.LoadedFrom from) {
                }
            });
        }
    }

    public void into(ImageView target) {
        into(target, null);
    }

    public void into(final ImageView target, final Callback callback) {
        // With no URI, any pending load for the view is dropped so a late result cannot overwrite
        // what is shown here.
        if (uri == null) {
            picasso.cancelRequest(target);
            if (placeholderResId != 0) {
                showPlaceholder(target);
            }
            return;
        }
        // fit() needs the laid-out size: until both sides are non-zero, the placeholder shows and
        // a pre-draw listener waits. Once the view has a size, the listener removes itself and
        // runs into() again.
        if (fit && (target.getWidth() == 0 || target.getHeight() == 0)) {
            if (placeholderResId != 0) {
                showPlaceholder(target);
            }
            target.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (target.getWidth() > 0 && target.getHeight() > 0) {
                        target.getViewTreeObserver().removeOnPreDrawListener(this);
                        into(target, callback);
                    }
                    // Returning true lets each draw go ahead, whether or not the view is sized
                    // yet.
                    return true;
                }
            });
            return;
        }
        // Example: a 300x200 view after fit() gives a key containing |300x200 and a bitmap scaled
        // to that size.
        if (fit) {
            targetWidth = target.getWidth();
            targetHeight = target.getHeight();
        }
        final String key = key();
        Bitmap cached = picasso.cache.get(key);
        if (cached != null) {
            // A memory hit cancels any older pending load for this view so it cannot replace this
            // bitmap later, and shows without a fade.
            picasso.cancelRequest(target);
            showBitmap(target, cached, true);
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        // Passive mode is checked only after a memory miss, so a cached bitmap wins over it.
        // Clearing passiveResId inside the click handler lets the repeated into() reach the normal
        // load.
        if (passiveResId != 0) {
            picasso.cancelRequest(target);
            target.setImageResource(passiveResId);
            target.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    passiveResId = 0;
                    target.setOnClickListener(targetClickListener);
                    into(target, callback);
                }
            });
            return;
        }
        if (placeholderResId != 0) {
            showPlaceholder(target);
        }
        // Runs on the main thread only if this is still the view's newest request; a null bitmap
        // means reading or decoding failed.
        submit(target, key, new Delivery() {
            @Override
            public void deliver(Bitmap bitmap, Picasso.LoadedFrom from) {
                if (bitmap != null) {
                    showBitmap(target, bitmap, false);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (errorResId != 0) {
                        target.setImageResource(errorResId);
                    }
                    if (callback != null) {
                        callback.onError();
                    }
                }
            }
        });
    }

    /**
     * Same cache and pending logic for a Target, but without fit, passive mode or scale-type tags;
     * unset resource ids reach the target as null drawables.
     */
    public void into(final Target target) {
        if (uri == null) {
            synchronized (picasso.pending) {
                picasso.pending.remove(target);
            }
            target.onPrepareLoad(drawable(placeholderResId));
            return;
        }
        final String key = key();
        Bitmap cached = picasso.cache.get(key);
        if (cached != null) {
            synchronized (picasso.pending) {
                picasso.pending.remove(target);
            }
            // A memory hit is delivered at once on the calling thread with LoadedFrom.MEMORY and
            // no onPrepareLoad.
            target.onBitmapLoaded(cached, Picasso.LoadedFrom.MEMORY);
            return;
        }
        target.onPrepareLoad(drawable(placeholderResId));
        submit(target, key, new Delivery() {
            @Override
            public void deliver(Bitmap bitmap, Picasso.LoadedFrom from) {
                if (bitmap != null) {
                    target.onBitmapLoaded(bitmap, from);
                } else {
                    target.onBitmapFailed(drawable(errorResId));
                }
            }
        });
    }

    private interface Delivery {
        void deliver(Bitmap bitmap, Picasso.LoadedFrom from);
    }

    /**
     * Every access to the pending map is synchronized on it, because callers and the posted
     * main-thread task both read and change it.
     */
    private void submit(final Object target, final String key, final Delivery delivery) {
        synchronized (picasso.pending) {
            picasso.pending.put(target, this);
        }
        // Decided from the scheme before loading: http and https report NETWORK, every other
        // scheme DISK.
        final Picasso.LoadedFrom from = isNetwork() ? Picasso.LoadedFrom.NETWORK : Picasso.LoadedFrom.DISK;
        picasso.executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // Read and decode failures of either kind become a null bitmap, so they are
                // reported through Delivery instead of being thrown on the pool thread.
                try {
                    bitmap = decode(readSource());
                } catch (IOException e) {
                    bitmap = null;
                } catch (RuntimeException e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                picasso.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (picasso.pending) {
                            // Identity check: only the creator that wrote the entry may deliver.
                            // For example, a list row rebound to a new URL holds a newer creator,
                            // so the old image is discarded uncached.
                            if (picasso.pending.get(target) != RequestCreator.this) {
                                return;
                            }
                            picasso.pending.remove(target);
                        }
                        if (result != null) {
                            // Only successful results are cached, so a failed URI is tried again
                            // by the next request.
                            picasso.cache.put(key, result);
                        }
                        delivery.deliver(result, from);
                    }
                });
            }
        });
    }

    private boolean isNetwork() {
        return "http".equals(uri.getScheme()) || "https".equals(uri.getScheme());
    }

    /**
     * Reads the whole source into memory: http(s) through HttpURLConnection, content and
     * android.resource through the ContentResolver, anything else as a file path.
     */
    private byte[] readSource() throws IOException {
        String url = uri.toString();
        if (isNetwork()) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Milliseconds: 15 s to connect and 20 s for each read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(20000);
            try {
                int code = connection.getResponseCode();
                // The listener sees every response code, failures included, before the check
                // below.
                if (Picasso.sNetworkListener != null) {
                    Picasso.sNetworkListener.onReceivedResponseCode(url, code);
                }
                // A code of 300 or above ends the load as an IOException.
                if (code >= 300) {
                    throw new IOException(code + " " + url);
                }
                byte[] data = readAll(connection.getInputStream());
                // Reports the body length in bytes, after the full read.
                if (Picasso.sSizeListener != null) {
                    Picasso.sSizeListener.onSizeReported(url, data.length);
                }
                return data;
            } finally {
                connection.disconnect();
            }
        }
        if ("content".equals(uri.getScheme()) || "android.resource".equals(uri.getScheme())) {
            return readAll(picasso.context.getContentResolver().openInputStream(uri));
        }
        // Covers file URIs and schemeless paths alike, since only the path part is opened.
        return readAll(new FileInputStream(uri.getPath()));
    }

    /**
     * Copies in 8 KB chunks and closes the stream even on failure; a null stream, which
     * ContentResolver may return, becomes an IOException.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            throw new IOException("no stream");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * With a size set, decoding takes two passes: bounds only, then pixels at a power-of-two
     * sample. The result is then scaled to the exact target by the crop mode.
     */
    private Bitmap decode(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (config != null) {
            options.inPreferredConfig = config;
        }
        boolean sized = targetWidth > 0 && targetHeight > 0;
        if (sized) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            // Doubles the sample while one more halving still keeps both sides at or above the
            // target. Example: 4000x3000 for 500x500 stops at 4, since 3000/8 is 375, giving a
            // 1000x750 decode.
            while (options.outWidth / (sample * 2) >= targetWidth && options.outHeight / (sample * 2) >= targetHeight) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            options.inJustDecodeBounds = false;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // Unsized loads return the decode as is; null means the bytes were not a decodable image.
        if (bitmap == null || !sized) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (centerCrop) {
            // The larger ratio covers the target; the source rectangle is the centered part that
            // maps onto it. Example: 1000x750 to 500x500 gives scale 0.667 and a 750x750 crop from
            // x=125, scaled to 500x500.
            float scale = Math.max(targetWidth / (float) width, targetHeight / (float) height);
            int srcWidth = Math.min(width, Math.round(targetWidth / scale));
            int srcHeight = Math.min(height, Math.round(targetHeight / scale));
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            return Bitmap.createBitmap(bitmap, (width - srcWidth) / 2, (height - srcHeight) / 2, srcWidth, srcHeight, matrix, true);
        }
        if (centerInside) {
            // The smaller ratio fits the whole image inside the target. Example: 1000x750 into
            // 500x500 gives scale 0.5 and a 500x375 result; each side is at least 1.
            float scale = Math.min(targetWidth / (float) width, targetHeight / (float) height);
            return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        }
        // With neither mode, the image is stretched to the exact target size, so the aspect ratio
        // is not kept.
        return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
    }

    private String key() {
        // Example: URI u with resize(100, 100), centerCrop and no config gives
        // u|100x100|crop|null.
        return uri + "|" + targetWidth + "x" + targetHeight + (centerCrop ? "|crop" : "") + (centerInside ? "|inside" : "") + "|" + config;
    }

    private Drawable drawable(int resId) {
        // Id 0 maps to null, so targets get a null drawable for an unset placeholder or error
        // image.
        return resId == 0 ? null : picasso.context.getResources().getDrawable(resId);
    }

    /** Keeps the view's own scale type under a tag and shows the placeholder in its own one. */
    private void showPlaceholder(ImageView view) {
        // The view's own scale type is saved only once, so a second placeholder cannot store the
        // placeholder's scale type over it.
        if (view.getTag(R.id.picasso_imageview_scaletype) == null) {
            view.setTag(R.id.picasso_imageview_scaletype, view.getScaleType());
        }
        Object placeholderScaleType = view.getTag(R.id.picasso_placeholder_ScaleType);
        // Without a placeholder scale type tag, the view keeps its current scale type while
        // showing the placeholder.
        if (placeholderScaleType instanceof ImageView.ScaleType) {
            view.setScaleType((ImageView.ScaleType) placeholderScaleType);
        }
        view.setImageResource(placeholderResId);
    }

    private void showBitmap(ImageView view, Bitmap bitmap, boolean fromMemory) {
        Object scaleType = view.getTag(R.id.picasso_imageview_scaletype);
        // Restores the scale type saved by showPlaceholder, if one was saved.
        if (scaleType instanceof ImageView.ScaleType) {
            view.setScaleType((ImageView.ScaleType) scaleType);
        }
        view.setImageBitmap(bitmap);
        // Bitmaps from a load fade in from transparent over 200 ms unless noFade was set; memory
        // hits appear at once.
        if (!noFade && !fromMemory) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(200).start();
        }
    }
}
