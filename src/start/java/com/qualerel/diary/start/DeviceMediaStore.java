package com.qualerel.diary.start;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's media store for the start command (Robolectric has none): the photos and the video that the start
 * command puts in the device's storage, answered as MediaStore's image table (with their folders, types and sizes,
 * an SQLite table as on the device) and video table. A screenshot added later joins the image table, and the store
 * tells its watchers; a photo an app saves (its row inserted, its bytes written through openFile) joins it too. What the device's decoder would read from the video (its length, size and frames) is told to
 * Robolectric's retriever, which knows nothing else. The device's player plays a video that it can read (a file, or
 * a URL that answers) for 8 s, as Robolectric's player plays only what it is told of.
 */
public class DeviceMediaStore extends ContentProvider {

    private static SQLiteDatabase images;
    private static final List<String> VIDEOS = new ArrayList<>();

    /** Three photos in DCIM/Camera, one in Pictures/Travel and an 8 s video in DCIM/Camera; the store answers them.
     *  The app may read them: it asks for storage in its manifest and targets API 22, so the device granted it. The
     *  storage holds 4 GB, 2 GB of them free. */
    static void install() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File root = Environment.getExternalStorageDirectory();
        ShadowStatFs.registerStats(root, 1 << 20, 1 << 19, 1 << 19);
        images = SQLiteDatabase.create(null);
        images.execSQL("create table images (_id integer primary key, _data text, bucket_id text,"
                + " bucket_display_name text, date_added integer, mime_type text, _size integer, title text, _display_name text,"
                + " datetaken integer, date_modified integer)");
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < colours.length; i++) {
            addImage(solid(colours[i]), i < 3 ? "DCIM/Camera" : "Pictures/Travel", "IMG_" + (i + 1) + ".jpg", 1000 - i);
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

    /** What the screen shows, saved as the system saves a screenshot, into the image table now; returns its path. */
    static String addScreenshot(View screen) throws IOException {
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        long now = System.currentTimeMillis();
        String path = addImage(shot, "Pictures/Screenshots", "Screenshot_" + now + ".png", now / 1000);
        screen.getContext().getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        return path;
    }

    private static String addImage(Bitmap bitmap, String folder, String name, long dateAdded) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        file.getParentFile().mkdirs();
        boolean png = name.endsWith(".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getPath());
        row.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(folder.hashCode()));
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder.substring(folder.indexOf('/') + 1));
        row.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        row.put(MediaStore.Images.Media.MIME_TYPE, png ? "image/png" : "image/jpeg");
        row.put(MediaStore.Images.Media.SIZE, file.length());
        images.insert("images", null, row);
        return file.getPath();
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

    /** The video table (by its path), or the rows of the image table that the query selects. */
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
        return images.query("images", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** A photo an app saves: its row joins the image table, its bytes go to its _data path through openFile. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = images.insert("images", null, values);
        return id < 0 ? null : ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor row = images.query("images", new String[] {"_data"}, "_id=?",
                new String[] {uri.getLastPathSegment()}, null, null, null)) {
            if (!row.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            File file = new File(row.getString(0));
            file.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return images.update("images", values, "_id=?", new String[] {uri.getLastPathSegment()});
    }
}
