package com.qualerel.diary.start;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device's media store for the start command (Robolectric has none): the photos and the video that the start
 * command puts in the device's storage, answered as MediaStore's image table (with their folders) and video table.
 * What the device's decoder would read from the video (its length, size and frames) is told to Robolectric's
 * retriever, which knows nothing else. The device's player plays a video that it can read (a file, or a URL that
 * answers) for 8 s, as Robolectric's player plays only what it is told of.
 */
public class DeviceMediaStore extends ContentProvider {

    private static final String[] IMAGE_COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED};
    private static final List<Object[]> IMAGES = new ArrayList<>();
    private static final List<String> VIDEOS = new ArrayList<>();

    /** Three photos in DCIM/Camera, one in Pictures/Travel and an 8 s video in DCIM/Camera; the store answers them. */
    static void install() throws IOException {
        File root = Environment.getExternalStorageDirectory();
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < colours.length; i++) {
            String folder = i < 3 ? "DCIM/Camera" : "Pictures/Travel";
            File file = new File(root, folder + "/IMG_" + (i + 1) + ".jpg");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                solid(colours[i]).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            IMAGES.add(new Object[] {(long) (i + 1), file.getPath(), String.valueOf(folder.hashCode()),
                    folder.substring(folder.indexOf('/') + 1), (long) (1000 - i)});
        }
        File video = new File(root, "DCIM/Camera/VID_1.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            byte[] data = new byte[16384];
            Arrays.fill(data, (byte) 7);
            out.write(data);
        }
        VIDEOS.add(video.getPath());
        String path = video.getPath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addFrame(path, -1, solid(Color.MAGENTA));
        for (long second = 0; second <= 8; second++) {
            ShadowMediaMetadataRetriever.addFrame(path, second * 1000000, solid(Color.rgb(0, 30 * (int) second, 128)));
        }
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
        ShadowMediaPlayer.setMediaInfoProvider(source -> readable(source) ? new ShadowMediaPlayer.MediaInfo(8000, 0) : null);
    }

    /** Whether the player's source (a path or a URL; Robolectric keeps it in a private field) can be read. */
    private static boolean readable(DataSource source) {
        try {
            java.lang.reflect.Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            String path = String.valueOf(field.get(source));
            if (!path.startsWith("http")) {
                return new File(path).canRead();
            }
            java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(path).openConnection();
            return http.getResponseCode() == 200;
        } catch (Exception e) {
            return false;
        }
    }

    private static Bitmap solid(int colour) {
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The video table (by its path) or the image table, newest first, of one folder when the selection names one. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        if (uri.getPath().contains("/video/")) {
            MatrixCursor cursor = new MatrixCursor(
                    new String[] {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA});
            for (int i = 0; i < VIDEOS.size(); i++) {
                cursor.addRow(new Object[] {(long) (i + 1), VIDEOS.get(i)});
            }
            return cursor;
        }
        MatrixCursor cursor = new MatrixCursor(IMAGE_COLUMNS);
        for (Object[] row : IMAGES) {
            if (selection == null || args == null || !selection.contains(MediaStore.Images.Media.BUCKET_ID)
                    || Arrays.asList(args).contains(row[2])) {
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
