/*
 * Queries the MediaStore external images table and groups its rows into MediaStoreBucket folders.
 * getBuckets reads rows newest first. The first row seen for a bucket id creates that bucket with
 * its file path as cover, and every row adds one to its bucket's count. A LinkedHashMap keeps
 * folders in first-seen order, so the folder holding the newest image comes first.
 */
package com.qualerel.diary.image.photoup.photopick.mediastorecontrol;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** The device's image table: what the photo grids query, and its folders counted from it. */
public class MediaStoreCursorHelper {

    public static final Uri MEDIA_STORE_CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    /**
     * Column order matters only for readers that index by position. getBuckets looks each column
     * up by name.
     */
    public static final String[] PHOTOS_PROJECTION = {MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED};

    /** Folders in order of their newest image, each with that image as cover. */
    public static List<MediaStoreBucket> getBuckets(Context context) {
        LinkedHashMap<String, MediaStoreBucket> buckets = new LinkedHashMap<String, MediaStoreBucket>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MEDIA_STORE_CONTENT_URI, PHOTOS_PROJECTION,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " desc");
            // A null cursor skips the loop, and the method returns an empty list.
            while (cursor != null && cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
                MediaStoreBucket bucket = buckets.get(id);
                // Only the first, and therefore newest, row of a bucket reaches this branch, which
                // is why its DATA path becomes the cover.
                if (bucket == null) {
                    bucket = new MediaStoreBucket(id,
                            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)),
                            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
                    buckets.put(id, bucket);
                }
                // Example: rows A, A, B, A give bucket A a count of 3 and B a count of 1, with A
                // listed first.
                bucket.increase();
            }
        } catch (Exception e) {
            // Any failure is only printed. The folders gathered up to that point are still
            // returned, so the result can be partial.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Copies the map's values into a new ArrayList in insertion order.
        return new ArrayList<MediaStoreBucket>(buckets.values());
    }
}
