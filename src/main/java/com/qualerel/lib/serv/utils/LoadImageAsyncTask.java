/*
 * Decodes an image file in the background and puts it into an ImageView, with a shared static
 * memory cache of thumbnails keyed by path. onPreExecute shows a cached or freshly decoded
 * thumbnail of uri, or clears the view. doInBackground decodes params[0] and passes params[1]
 * along as the second decode argument. onPostExecute shows the result only if the view's tag still
 * equals that path.
 */
package com.qualerel.lib.serv.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

/**
 * 耗时操作异步完成
 *
 */
public class LoadImageAsyncTask extends AsyncTask<String, Integer, Bitmap>{
	private ImageView view;
	private String uri;
	private String url;
	private String degree;
	private boolean originalImageDisplay = false;
	public LoadImageAsyncTask(ImageView view,boolean original){
		this.view = view;
		originalImageDisplay = original;
	}
	
	public LoadImageAsyncTask(ImageView view,String uri,String degree,boolean original){
		this.view = view;
		this.uri = uri;
		this.degree = degree;
		originalImageDisplay = original;
	}
    /**
     * Capacity is an eighth of the max heap, in bytes; a 100x100 ARGB_8888 bitmap counts 400 * 100
     * = 40000.
     */
    public static LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>((int) Runtime
            .getRuntime().maxMemory() / 8) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value == null ? 0 : value.getRowBytes() * value.getHeight();
        }
    };

    private void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            lruCache.put(key, bitmap);
        }
    }

    public static Bitmap getBitmapFromMemCache(String key) {
        return lruCache.get(key);
    }
	@Override
	protected Bitmap doInBackground(String... params) {
		Bitmap bm = null;
		// Original mode decodes near 1000x1000 and is not cached; thumbnails decode near 100x100
		// and are cached.
		if(originalImageDisplay){
			bm = ImageUtils.decodeSampledBitmapFromResource(params[0], params[1], 1000, 1000);
		}else{
			bm = ImageUtils.decodeSampledBitmapFromResource(params[0], params[1], 100, 100);
			addBitmapToMemoryCache(params[0], bm);
		}
		url = params[0];
		return bm;
	}
	@Override
	protected void onPreExecute() {
		if(uri != null){
			Bitmap bm = getBitmapFromMemCache(uri);
			if(bm == null){
				// onPreExecute runs on the main thread, so a cache miss decodes there.
				bm = ImageUtils.decodeSampledBitmapFromResource(uri, degree, 100, 100);
			}
			view.setImageBitmap(bm);
		}else{
			view.setImageBitmap(null);
		}
	}
	@Override
	protected void onPostExecute(Bitmap result) {
		// A view reused for another path carries a different tag, so the stale result is dropped.
		if(result != null && view != null && url.equals(view.getTag())){
			view.setImageBitmap(result);
		}
	}
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}
	
}
