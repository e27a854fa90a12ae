package com.qualerel.lib.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Image loader: fetches images from http(s) URLs, files and content URIs on a small thread pool,
 * keeps decoded bitmaps in a memory cache and hands them to ImageViews or Targets on the main
 * thread. Only the newest request for a view is delivered.
 */
public class Picasso {

    public enum LoadedFrom {MEMORY, DISK, NETWORK}

    private static Picasso singleton;
    static PicNetworkListener sNetworkListener;
    static PicSizeListener sSizeListener;

    final Context context;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final ExecutorService executor = Executors.newFixedThreadPool(3);
    final LruCache<String, Bitmap> cache;
    /** The request each view or target waits for; a newer request replaces an older one. */
    final Map<Object, RequestCreator> pending = new WeakHashMap<Object, RequestCreator>();

    private Picasso(Context context) {
        this.context = context;
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 7);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
    }

    public static Picasso with(Context context) {
        synchronized (Picasso.class) {
            if (singleton == null) {
                singleton = new Picasso(context.getApplicationContext());
            }
        }
        return singleton;
    }

    public static void setPicNetworkListener(PicNetworkListener listener) {
        sNetworkListener = listener;
    }

    public static void setPicSizeListener(PicSizeListener listener) {
        sSizeListener = listener;
    }

    public RequestCreator load(String path) {
        return new RequestCreator(this, path == null || path.trim().length() == 0 ? null : Uri.parse(path));
    }

    public RequestCreator load(File file) {
        return new RequestCreator(this, file == null ? null : Uri.fromFile(file));
    }

    public RequestCreator load(Uri uri) {
        return new RequestCreator(this, uri);
    }

    public void cancelRequest(ImageView view) {
        synchronized (pending) {
            pending.remove(view);
        }
    }
}
