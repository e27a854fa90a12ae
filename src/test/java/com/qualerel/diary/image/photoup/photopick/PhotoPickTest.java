/*
 * Exercises the photo picking screens under Robolectric. FakeMediaStore is registered under
 * MediaStore.AUTHORITY, so PhotoPickerActivity's image queries read four fixed rows in two
 * buckets. Tests then click grid cells, bucket list items and menu items, and read the result code
 * and the PhotoController in the result intent. PhotoController carries the selection limit and
 * the chosen paths, and reaches the picker either as a JSON string or as a Serializable extra.
 * ImageShowActivity and PhotoViewerActivity are driven directly through intent extras, without the
 * provider.
 */
package com.qualerel.diary.image.photoup.photopick;

import static com.qualerel.diary.diary.NotesTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerel.diary.R;
import com.qualerel.diary.image.photoup.photopick.mediastorecontrol.PhotoController;
import com.qualerel.diary.image.photoup.photopick.view.PhotoItemLayout;
import com.qualerel.diary.image.show.ImageShowActivity;
import com.qualerel.lib.core.encode.json.JsonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Photos are picked from the device's media store (buckets, a limit), checked in the viewer (one must
 * stay) and swiped in the image show screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickTest {

    /** The device's image table: 4 photos in 2 folders. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Each row follows the column order built in query: id, file path, bucket id, bucket name,
         * date added. Bucket "10" (Camera) holds a, b and d, and bucket "20" (Pictures) holds c;
         * dates fall from 4 to 1 in row order.
         */
        static final Object[][] ROWS = {{1L, "/sdcard/DCIM/a.jpg", "10", "Camera", 4L}, {2L, "/sdcard/DCIM/b.jpg", "10", "Camera", 3L},
                {3L, "/sdcard/Pictures/c.jpg", "20", "Pictures", 2L}, {4L, "/sdcard/DCIM/d.jpg", "10", "Camera", 1L}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Column names come from MediaStore so the app's lookups by name find them; the
            // requested projection and sortOrder are ignored.
            String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Object[] row : ROWS) {
                // Null selection args return every row; otherwise a row is kept when any arg
                // equals its bucket id, so args {"20"} yield only c.jpg.
                if (args == null || Arrays.asList(args).contains(row[2])) cursor.addRow(row);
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
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void photosArePickedUpToTheLimitAndReturned() throws Exception {
        // Registering the provider under MediaStore's authority sends the picker's content
        // resolver queries here; each test that opens the picker does this itself.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPickerActivity.class)
                .putExtra(PhotoPickerActivity.EXTRA_PHOTO, JsonHelper.getInstance().toJson(new PhotoController(2)));
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.gv);
        ListView buckets = (ListView) picker.findViewById(R.id.lv);
        // Loading is asynchronous: the grid and bucket list fill only after the query returns.
        waitFor(() -> grid.getAdapter().getCount() == 5 && buckets.getAdapter().getCount() == 3);
        assertEquals(5, grid.getAdapter().getCount()); // the camera cell and 4 photos
        assertEquals(3, buckets.getAdapter().getCount()); // all photos, Camera, Pictures

        // Position 0 is the camera cell, so cells 1 to 3 are photos; with a limit of 2 the third
        // click is refused with a toast.
        for (int i = 1; i <= 3; i++) {
            ((PhotoItemLayout) grid.getAdapter().getView(i, null, grid)).performClick();
        }
        assertEquals("最多选择2张图片", ShadowToast.getTextOfLatestToast());

        // Position 2 in the bucket list is Pictures, after all photos and Camera; its grid shows
        // only c.jpg and no camera cell.
        buckets.performItemClick(null, 2, 0); // the Pictures folder
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals(1, grid.getAdapter().getCount());

        // onCreateOptionsMenu is called by hand on a RoboMenu, so the test can find and click the
        // finishing item.
        RoboMenu menu = new RoboMenu(picker);
        picker.onCreateOptionsMenu(menu);
        // The preview still counts 2 after switching bucket, so the selection persists across
        // buckets.
        assertEquals("预览(2)", ((TextView) picker.findViewById(R.id.tv_choose_image_review)).getText().toString());
        ((RoboMenuItem) menu.findItem(R.id.item_one)).click(); // "完成(2/2)"
        // Finishing sets IMAGE_RESULT_CODE and puts the controller under "photos", holding only
        // the two accepted paths.
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(PhotoPickerActivity.IMAGE_RESULT_CODE, shadowOf(picker).getResultCode());
        PhotoController picked = (PhotoController) result.getSerializableExtra("photos");
        assertEquals(Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"), picked.getselectedPhotoList());
    }

    @Test
    public void imageShowSwipesBetweenPhotos() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageShowActivity.class)
                .putExtra("imageUris", "[\"/sdcard/DCIM/a.jpg\",\"/sdcard/DCIM/b.jpg\",\"/sdcard/DCIM/c.jpg\"]")
                .putExtra("imageIndex", "1");
        ImageShowActivity show = Robolectric.buildActivity(ImageShowActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) show.findViewById(R.id.viewPager);
        assertNotNull(pager.getAdapter());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        // The indexer shows the 1-based position over the count: page index 2 of 3 reads "3/3".
        assertEquals("3/3", ((TextView) show.findViewById(R.id.image_indexer)).getText().toString());
    }

    @Test
    public void viewerUnchecksPhotosButKeepsAtLeastOne() throws Exception {
        // Limit 9 with two photos already chosen; EXTRA_REMOVABLE set to true lets the viewer
        // uncheck them.
        PhotoController controller = new PhotoController(9);
        controller.addImage("/sdcard/DCIM/a.jpg");
        controller.addImage("/sdcard/DCIM/b.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewerActivity.class)
                .putExtra(PhotoViewerActivity.EXTRA_PHOTO, controller).putExtra(PhotoViewerActivity.EXTRA_REMOVABLE, true);
        PhotoViewerActivity viewer = Robolectric.buildActivity(PhotoViewerActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewPager);
        // The pager's pages are attached asynchronously; once both exist, each page's civ_button
        // can be clicked.
        waitFor(() -> pager.getChildCount() == 2);
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).findViewById(R.id.civ_button).performClick(); // uncheck both pages
        }
        // The label counts checked photos over the photos passed in: 0 of 2 after both are
        // unchecked.
        assertEquals("完成(0/2)", ((TextView) viewer.findViewById(R.id.image_remove)).getText().toString());
        viewer.findViewById(R.id.image_remove).performClick();
        assertEquals("请选择至少一张", ShadowToast.getTextOfLatestToast());
        // With nothing checked, the viewer refuses to finish and stays open.
        assertFalse(viewer.isFinishing());

        // Re-checking the first page leaves one photo, so the next press finishes with result code
        // 104 and a controller holding only that photo.
        pager.getChildAt(0).findViewById(R.id.civ_button).performClick();
        viewer.findViewById(R.id.image_remove).performClick();
        assertEquals(104, shadowOf(viewer).getResultCode());
        PhotoController back = (PhotoController) shadowOf(viewer).getResultIntent().getSerializableExtra("photos");
        assertEquals(1, back.getCurrentSize());
    }

    @Test
    public void pickerOpenedWithAControllerObjectStartsWithItsSelection() throws Exception {
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        PhotoController controller = new PhotoController(3);
        controller.addImage("/sdcard/DCIM/b.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPickerActivity.class)
                .putExtra(PhotoPickerActivity.EXTRA_PHOTO, controller); // as runActivityForResult passes it
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.gv);
        waitFor(() -> grid.getAdapter().getCount() == 5);
        RoboMenu menu = new RoboMenu(picker);
        picker.onCreateOptionsMenu(menu);
        // The passed controller's limit of 3 and its one chosen path carry over, so the title
        // reads 1 of 3 before any click.
        assertEquals("完成(1/3)", menu.findItem(R.id.item_one).getTitle().toString());
    }

    @Test
    public void pickerOpenedThroughRunActivityPicksUpToTheDefaultLimit() throws Exception {
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // runActivity is given no controller; the intent it started is taken from the caller's
        // shadow and used to build the picker.
        PhotoPickerActivity.runActivity(from);
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.gv);
        waitFor(() -> grid.getAdapter().getCount() == 5);
        RoboMenu menu = new RoboMenu(picker);
        picker.onCreateOptionsMenu(menu);
        // Without a controller from the caller, the limit is 10 and nothing is chosen.
        assertEquals("完成(0/10)", menu.findItem(R.id.item_one).getTitle().toString());
    }
}
