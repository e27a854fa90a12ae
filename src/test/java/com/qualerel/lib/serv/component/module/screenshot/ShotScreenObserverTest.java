package com.qualerel.lib.serv.component.module.screenshot;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.qualerel.lib.serv.module.share.shotscreen.ShotScreenDialog;
import com.qualerel.lib.serv.zxing.history.ScannerHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** A screenshot the device just saved pops up the share dialog over the open screen. */
@RunWith(RobolectricTestRunner.class)
public class ShotScreenObserverTest {

    /** The device's media store, holding one screenshot saved now. */
    public static class Media extends ContentProvider {
        static File shot;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA,
                    MediaStore.Images.ImageColumns.MIME_TYPE, MediaStore.Images.ImageColumns.SIZE,
                    MediaStore.Images.ImageColumns.DATE_ADDED});
            rows.addRow(new Object[]{shot.getPath(), "image/png", shot.length(), System.currentTimeMillis() / 1000});
            return rows;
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

    @Test
    public void aNewScreenshotShowsTheShareDialog() throws Exception {
        Media.shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Screenshot_1.png");
        try (FileOutputStream out = new FileOutputStream(Media.shot)) {
            Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(Media.class, "media");
        Robolectric.buildActivity(ScannerHistoryActivity.class).setup();

        RuntimeEnvironment.getApplication().getContentResolver()
                .notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShotScreenDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
