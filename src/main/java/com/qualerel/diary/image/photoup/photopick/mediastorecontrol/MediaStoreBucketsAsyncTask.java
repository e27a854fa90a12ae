/*
 * Loads the device's image folders on an AsyncTask background thread through
 * MediaStoreCursorHelper.getBuckets. It then hands the resulting list to a listener in
 * onPostExecute, on the main thread. The static execute builds a task and starts it. The private
 * constructor keeps the application context, so the task does not hold on to the caller's own
 * context.
 */
package com.qualerel.diary.image.photoup.photopick.mediastorecontrol;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

/** Reads the image folders off the main thread and hands them to the listener on it. */
public class MediaStoreBucketsAsyncTask extends AsyncTask<Void, Void, List<MediaStoreBucket>> {

    public interface MediaStoreBucketsResultListener {
        void onBucketsLoaded(List<MediaStoreBucket> buckets);
    }

    private final Context mContext;
    private final MediaStoreBucketsResultListener mListener;

    public static void execute(Context context, MediaStoreBucketsResultListener listener) {
        new MediaStoreBucketsAsyncTask(context, listener).execute();
    }

    private MediaStoreBucketsAsyncTask(Context context, MediaStoreBucketsResultListener listener) {
        mContext = context.getApplicationContext();
        mListener = listener;
    }

    @Override
    protected List<MediaStoreBucket> doInBackground(Void... params) {
        // Runs off the main thread, so the content-resolver query does not block the UI.
        return MediaStoreCursorHelper.getBuckets(mContext);
    }

    @Override
    protected void onPostExecute(List<MediaStoreBucket> buckets) {
        // A null listener is allowed, and the loaded list is then discarded.
        if (mListener != null) {
            mListener.onBucketsLoaded(buckets);
        }
    }
}
