/*
 * Drives the photo-picking screen under Robolectric against a content provider that answers
 * media-store queries with rows built from the shared PHOTOS list. setUp writes ten JPEGs into
 * PHOTOS before it registers the provider, so the rows are there when the activity opens and
 * queries. It also points DiaryUtils.LAST_POSITION at the album tab, so every test starts on that
 * tab. Each test opens the screen through open(), waits for the grid to load, clicks tiles and the
 * next button, then reads the intent the screen sends to PhotoCreateActivity; the camera test
 * instead answers the capture request it intercepts.
 */
package com.qualerel.diary.photo;

import static com.qualerel.diary.diary.NotesTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.qualerel.diary.R;
import com.qualerel.diary.utils.DiaryUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Photos for a new note come from the album tab (at most 9) or from the device camera. */
@RunWith(RobolectricTestRunner.class)
public class PhotoChoiceTest {
    /**
     * Static so that FakeMediaStore, which Robolectric creates from its class, can read the paths
     * written by setUp; the entry at index i becomes row _ID i + 1.
     */
    static final List<String> PHOTOS = new ArrayList<>();

    /** The device's image table: the photos made by the test, in one folder. */
    public static class FakeMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Builds a fresh cursor on each call and ignores the uri, projection, selection and
            // sort order. With ten photos, indices 0 to 6 go to bucket "10" (Camera) and 7 to 9 go
            // to bucket "20" (Travel). DATE_ADDED is size - i, so photo 0 gets 10 and photo 9 gets
            // 1, and the rows already come newest first.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_ADDED});
            // the last three photos are in a second folder; a folder's query lists only its photos
            for (int i = 0; i < PHOTOS.size(); i++) {
                String bucket = i < PHOTOS.size() - 3 ? "10" : "20";
                // A null args array is the all-photos query. Otherwise only args[0] is compared
                // with the bucket id, so a folder query for "20" returns the three rows for
                // indices 7, 8 and 9.
                if (args == null || args[0].equals(bucket)) {
                    cursor.addRow(new Object[] {(long) i + 1, PHOTOS.get(i), bucket, bucket.equals("10") ? "Camera" : "Travel",
                            (long) (PHOTOS.size() - i)});
                }
            }
            return cursor;
        }

        /**
         * The write side does nothing: getType and insert return null, and delete and update
         * report zero rows.
         */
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

    @Before
    public void setUp() throws Exception {
        // The list is static and outlives each test, so without this clear every test would add
        // ten more rows and the grid counts below would grow.
        PHOTOS.clear();
        for (int i = 0; i < 10; i++) {
            // Each file gets its own name, colour and width. For example, i = 3 gives album3.jpg,
            // rgb(60, 80, 120), 43 x 30.
            PHOTOS.add(WriteNoteTest.photo("album" + i + ".jpg", Color.rgb(20 * i, 80, 120), 40 + i, 30));
        }
        // Registered under MediaStore.AUTHORITY, so the activity's resolver queries for image URIs
        // reach FakeMediaStore.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        // LAST_POSITION is static and would otherwise carry over whatever tab an earlier test
        // left.
        DiaryUtils.LAST_POSITION = PhotoChoiceActivity.ALBUM_FRAGMENT;
    }

    private PhotoChoiceActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoChoiceActivity.class).putExtra("type_from", "0");
        // setup() takes the activity through create, start, resume and visible, so its views can
        // be looked up straight away.
        return Robolectric.buildActivity(PhotoChoiceActivity.class, intent).setup().get();
    }

    @Test
    public void albumPicksUpToNinePhotosForANewNote() throws Exception {
        PhotoChoiceActivity choice = open();
        GridView grid = (GridView) choice.findViewById(R.id.gridView);
        // Loading is asynchronous, so the count is polled.
        waitFor(() -> grid.getAdapter().getCount() == 11);
        assertEquals(11, grid.getAdapter().getCount()); // the camera tile and 10 photos

        // Positions 1 to 10 are the photos, and position 0 (the camera tile) is skipped. The tenth
        // click goes past the limit.
        for (int i = 1; i <= 10; i++) {
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.image).performClick();
        }
        assertEquals("最多选9张哦", ShadowToast.getTextOfLatestToast());
        Button next = (Button) choice.findViewById(R.id.next);
        // The next button shows how many photos are picked, and it stops at nine.
        assertEquals("9", next.getText().toString());

        next.performClick();
        Intent create = shadowOf(choice).getNextStartedActivity();
        assertEquals(PhotoCreateActivity.class.getName(), create.getComponent().getClassName());
        // Grid position p shows PHOTOS[p - 1], so the nine accepted clicks on positions 1 to 9
        // give PHOTOS 0 to 8, in click order.
        assertEquals(PHOTOS.subList(0, 9), create.getStringArrayListExtra("imageList"));
    }

    @Test
    public void picksInOneAlbumAreKeptWhenAnotherAlbumIsChosen() throws Exception {
        PhotoChoiceActivity choice = open();
        GridView grid = (GridView) choice.findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter().getCount() == 11);
        // Picks PHOTOS 0 and 1 while the all-photos album is shown.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.image).performClick();
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.image).performClick();

        ListView albums = (ListView) choice.findViewById(R.id.listView);
        // One all-photos entry plus the two buckets makes three.
        waitFor(() -> albums.getAdapter().getCount() == 3);
        albums.performItemClick(null, 2, 0); // Travel, after 所有图片 and Camera
        // The Travel bucket holds indices 7 to 9, and with the camera tile that is four tiles.
        waitFor(() -> grid.getAdapter().getCount() == 4);
        // In the Travel grid, position 1 is PHOTOS 7.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.image).performClick();

        Button next = (Button) choice.findViewById(R.id.next);
        // Three picks: the two made in the first album survived the switch.
        assertEquals("3", next.getText().toString());
        next.performClick();
        Intent create = shadowOf(choice).getNextStartedActivity();
        // The list keeps pick order across albums: 0, 1 and then 7.
        assertEquals(Arrays.asList(PHOTOS.get(0), PHOTOS.get(1), PHOTOS.get(7)), create.getStringArrayListExtra("imageList"));
    }

    @Test
    public void aCameraShotGoesToANewNote() throws Exception {
        PhotoChoiceActivity choice = open();
        choice.findViewById(R.id.tv_camera).performClick();
        // Robolectric records the camera request instead of launching it, so the test plays the
        // camera's part.
        Intent camera = shadowOf(choice).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The file must end up at the path the activity put in EXTRA_OUTPUT, because the activity
        // reads the shot from there.
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // the device camera writes the picture where it was asked to
        new File(WriteNoteTest.photo("shot.jpg", Color.YELLOW, 64, 48)).renameTo(shot);
        // The result carries null data, so the activity can only use the output path it chose
        // itself.
        shadowOf(choice).receiveResult(camera, Activity.RESULT_OK, null);

        Intent create = shadowOf(choice).getNextStartedActivity();
        assertEquals(PhotoCreateActivity.class.getName(), create.getComponent().getClassName());
        assertEquals(Arrays.asList(shot.getPath()), create.getStringArrayListExtra("imageList"));
    }
}
