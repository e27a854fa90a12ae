/*
 * Covers the video side of note writing under Robolectric with a stub server started and logged in
 * per test. It checks place search by keyword, and it checks that posting a clip stores a note
 * whose video URL serves back the exact uploaded bytes. It also checks that device videos from a
 * fake provider are listed with durations from ShadowMediaMetadataRetriever, with a short one
 * refused. The clip screen must turn a device video into a clip and cover under the app's folder,
 * and the player screen must toggle sound and pass its paths on. Each screen's hand-off is read
 * from the next started intent rather than by running the following activity.
 */
package com.qualerel.diary.photo;

import static com.qualerel.diary.diary.NotesTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qualerel.diary.R;
import com.qualerel.diary.diary.NotesTestSupport;
import com.qualerel.diary.photo.entity.entity.PhotoUpLoadObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Arrays;

import stubs.server.Store;
import stubs.server.StubServer;

/**
 * Device videos are listed (a too short one refused) and one goes on to the clip screen; a clip plays
 * (sound toggled by a tap) and is used for a note; a clipped video is posted: its cover goes up as a photo, the file through the UPYUN stand-in with
 * the bucket and policy-token services, and the stored note plays the uploaded file. A device video plays in
 * the clip screen and its clip (through the Yixia stand-in) goes on to a note.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoNoteTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = NotesTestSupport.startServer();
        NotesTestSupport.loginSeedUser(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void thePlaceSearchListsTheStoresPlaceAndTheTappedOneGoesBack() throws Exception {
        PhotoPoiSearchActivity search = Robolectric.buildActivity(PhotoPoiSearchActivity.class).setup().get();
        ((EditText) search.getActionBar().getCustomView().findViewById(R.id.keyword)).setText("钟楼");
        ListView list = ((com.qualerel.lib.serv.ui.view.pull.PullToRefreshListView) search.findViewById(R.id.list_search))
                .getRefreshableView();
        // The test waits for more than one child row to be laid out before it clicks the first
        // child at position 0.
        waitFor(() -> list.getChildCount() > 1);
        assertEquals(View.VISIBLE, list.getVisibility());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(search.isFinishing());
        // The answer starts with type 1 and the place name, and poiId and city follow.
        assertTrue(shadowOf(search).getResultIntent().getStringExtra("address").startsWith("1_钟楼_"));
    }

    @Test
    public void clipIsUploadedThroughUpyunAndPosted() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // Filled with 7 rather than zeros, so the byte comparison below shows the served file is
        // this upload.
        byte[] data = new byte[4096];
        Arrays.fill(data, (byte) 7);
        FileOutputStream out = new FileOutputStream(video);
        out.write(data);
        out.close();
        PhotoUpLoadObject clip = new PhotoUpLoadObject();
        clip.videoURL = video.getPath();
        clip.coverVideoImgUrl = WriteNoteTest.photo("cover.jpg", Color.RED, 90, 160);
        clip.coverImgWidth = "90";
        clip.coverImgHeight = "160";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoCreateActivity.class).putExtra("clip", clip);
        PhotoCreateActivity create = Robolectric.buildActivity(PhotoCreateActivity.class, intent).setup().get();

        JsonObject poi = server.store.find("pois", "poiName", "钟楼");
        create.findViewById(R.id.poi_re).performClick();
        Intent started = shadowOf(create).getNextStartedActivityForResult().intent;
        shadowOf(create).receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra("address", "1_钟楼_" + Store.str(poi, "poiId") + "_2_西安"));
        int before = server.store.table("notes").size();
        create.findViewById(R.id.tv_publish).performClick();
        waitFor(() -> server.store.table("notes").size() > before);
        assertEquals(before + 1, server.store.table("notes").size());
        JsonObject note = server.store.table("notes").get(before);
        assertEquals("3", Store.str(note, "imgOrVideoInfo"));
        JsonArray videos = note.getAsJsonArray("videosList");
        assertEquals(1, videos.size());
        String url = Store.str(videos.get(0).getAsJsonObject(), "videoUrl");
        // The URL is also the failure message. The uploaded video must be served under the stub
        // server's files/ path.
        assertTrue(url, url.startsWith(server.baseUrl() + "files/"));
        byte[] served;
        // readAllBytes needs Java 9 or later.
        try (java.io.InputStream in = new URL(url).openStream()) {
            served = in.readAllBytes();
        }
        // Byte-for-byte equal, so the file went up unchanged.
        assertTrue(Arrays.equals(data, served));
        // Exactly one row in the upload table, so the video was sent once.
        assertEquals(1, server.store.table("upyunFiles").size());
    }

    /** The device's video table: a 3 s and an 8 s clip. */
    public static class FakeVideoStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the DATA column is provided. The query ignores the uri and its arguments, so
            // every query returns both rows.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Video.Media.DATA});
            cursor.addRow(new Object[] {"/sdcard/DCIM/short.mp4"});
            cursor.addRow(new Object[] {"/sdcard/DCIM/trip.mp4"});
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
    public void deviceVideosAreListedAndOnlyALongEnoughOneGoesToTheClipScreen() throws Exception {
        // Registered in this test only, so the other tests here query without it.
        Robolectric.setupContentProvider(FakeVideoStore.class, MediaStore.AUTHORITY);
        // Durations are given in milliseconds as strings: 3000 is the 3 s clip and 8000 the 8 s
        // one.
        ShadowMediaMetadataRetriever.addMetadata("/sdcard/DCIM/short.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata("/sdcard/DCIM/trip.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        PhotoVideoShowActivity show = Robolectric.buildActivity(PhotoVideoShowActivity.class).setup().get();
        GridView grid = (GridView) show.findViewById(R.id.gridView);
        // Two tiles, one per row, with no camera tile in this grid.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertEquals(2, grid.getAdapter().getCount());

        View first = grid.getAdapter().getView(0, null, grid);  // the list is read from the table's end: trip first
        View second = grid.getAdapter().getView(1, null, grid);
        // 8000 ms is shown as minutes and seconds, 00:08.
        assertEquals("00:08", ((TextView) first.findViewById(R.id.duration)).getText().toString());
        second.findViewById(R.id.image).performClick();
        // Tapping the 3 s clip (position 1) only shows the refusal toast.
        assertEquals("至少上传5秒以上的视频哦", ShadowToast.getTextOfLatestToast());

        first.findViewById(R.id.image).performClick();
        show.findViewById(R.id.tv_publish).performClick();
        Intent clip = shadowOf(show).getNextStartedActivity();
        assertEquals(PhotoVideoClipActivity.class.getName(), clip.getComponent().getClassName());
        // The clip screen gets the picked video's path in its "path" extra.
        assertEquals("/sdcard/DCIM/trip.mp4", clip.getStringExtra("path"));
    }

    @Test
    public void aDeviceVideoPlaysInTheClipScreenAndItsClipGoesToANote() throws Exception {
        // External storage must report itself mounted before its directory is used below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        new File(root, "weiyouji").mkdirs(); // made by the app's first start (the open-screen ad's folder)
        File video = new File(root, "DCIM/trip.mp4");
        // The DCIM folder is created first, or the FileOutputStream below could not create the
        // file.
        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        String path = video.getPath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
        // Frames at every second from 0 to 8 inclusive, nine in all. Frame times are in
        // microseconds, so second 3 is 3000000.
        for (long second = 0; second <= 8; second++) {
            ShadowMediaMetadataRetriever.addFrame(path, second * 1000000,
                    Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoVideoClipActivity.class)
                .putExtra("path", path);
        PhotoVideoClipActivity clip = Robolectric.buildActivity(PhotoVideoClipActivity.class, intent).setup().get();
        // A newly opened clip starts at 00:00.
        assertEquals("00:00", ((TextView) clip.findViewById(R.id.time_start)).getText().toString());

        // Pressing play hides the play button.
        clip.findViewById(R.id.play).performClick();
        assertEquals(View.GONE, clip.findViewById(R.id.play).getVisibility());
        clip.findViewById(R.id.tv_publish).performClick();
        Intent[] create = new Intent[1];
        // getNextStartedActivity returns null until the clip is done and removes the intent it
        // returns. The one-slot array keeps that first non-null intent, because a lambda cannot
        // assign a local variable.
        waitFor(() -> (create[0] = shadowOf(clip).getNextStartedActivity()) != null);
        assertEquals(PhotoCreateActivity.class.getName(), create[0].getComponent().getClassName());
        PhotoUpLoadObject upload = (PhotoUpLoadObject) create[0].getSerializableExtra("clip");
        // The clipped video is written into a weiyouji/video folder.
        assertTrue(new File(upload.videoURL).getParent().endsWith("weiyouji/video"));
        // The cover must be a non-empty file.
        assertTrue(new File(upload.coverVideoImgUrl).length() > 0);
        // The cover width is the 640 px video width from the metadata, passed as a string.
        assertEquals("640", upload.coverImgWidth);
    }

    @Test
    public void aClipPlaysWithItsSoundToggledAndIsUsedForANote() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoVideoPlayerActivity.class)
                .putExtra("video_path", "/sdcard/DCIM/trip.mp4").putExtra("image_path", "/sdcard/DCIM/trip.jpg");
        PhotoVideoPlayerActivity player = Robolectric.buildActivity(PhotoVideoPlayerActivity.class, intent).setup().get();
        ImageView volume = (ImageView) player.findViewById(R.id.iv_volume);
        // The first tap on the video shows the volume icon in its on state.
        player.findViewById(R.id.video_view).performClick();
        assertEquals(View.VISIBLE, volume.getVisibility());
        // getCreatedFromResId tells which resource the current drawable came from.
        assertEquals(R.drawable.icon_detail_volume_on, shadowOf(volume.getDrawable()).getCreatedFromResId());
        // The second tap switches the same icon to off.
        player.findViewById(R.id.video_view).performClick();
        assertEquals(R.drawable.icon_detail_volume_off, shadowOf(volume.getDrawable()).getCreatedFromResId());

        // The next button passes both paths on unchanged in the "clip" extra.
        player.findViewById(R.id.ll_next).performClick();
        Intent create = shadowOf(player).getNextStartedActivity();
        assertEquals(PhotoCreateActivity.class.getName(), create.getComponent().getClassName());
        PhotoUpLoadObject clip = (PhotoUpLoadObject) create.getSerializableExtra("clip");
        assertEquals("/sdcard/DCIM/trip.mp4", clip.videoURL);
        assertEquals("/sdcard/DCIM/trip.jpg", clip.coverVideoImgUrl);
    }
}
