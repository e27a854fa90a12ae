/*
 * Posts a photo note and a video note through PhotoCreateActivity against a stub server, then
 * checks where they show up. They must appear in the home waterfall after a refresh, in the city
 * list and in the user's own list, and each must open a detail screen. post() fills in the place
 * by answering the place-search request with a made-up result, publishes, and waits for the
 * server's notes table to grow before returning the new row. setUp starts the server and logs in
 * the seed user, and tearDown stops the server. The member id is cleared before the main activity
 * is built and restored before the my-notes screen.
 */
package com.qualerel.diary.photo;

import static com.qualerel.diary.AppTestSupport.inner;
import static com.qualerel.diary.diary.NotesTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.qualerel.diary.DiaryMainActivity;
import com.qualerel.diary.R;
import com.qualerel.diary.diary.NotesTestSupport;
import com.qualerel.diary.home.HomeDivisionActivity;
import com.qualerel.diary.home.HomeFragment;
import com.qualerel.diary.home.HomeMineWeiyoujiActivity;
import com.qualerel.diary.home.HomeWeiyoujiDetailActivity;
import com.qualerel.diary.home.entity.object.WeiyoujiListItemObject;
import com.qualerel.diary.photo.entity.entity.PhotoUpLoadObject;
import com.qualerel.diary.photo.video.views.TextureVideoView;
import com.qualerel.diary.view.refresh.XMultiColumnListView;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubs.server.Store;
import stubs.server.StubServer;

/**
 * A photo note and a video note posted at places of 杭州 show in the home waterfall after a pull-down,
 * in 杭州's list with the notes there before and in my notes; each opens its detail, and the video plays.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishedNotesTest {
    /**
     * A fresh server per test, started in setUp and stopped in tearDown.
     */
    private StubServer server;
    /**
     * The seed user's id as loginSeedUser returns it. It filters notes by authorID and is put back
     * into MemoryCache for the my-notes screen.
     */
    private String me;

    @Before
    public void setUp() {
        server = NotesTestSupport.startServer();
        me = NotesTestSupport.loginSeedUser(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Posts the note at the place, as PhotoPoiSearchActivity answers it (type_name_poiId_cityId_cityName). */
    private JsonObject post(Intent intent, String place) throws Exception {
        // Example of the address built below: for "西湖" it reads "1_西湖_" + poiId + "_" + cityId +
        // "_" + cityName, with all values taken from the seeded poi row.
        PhotoCreateActivity create = Robolectric.buildActivity(PhotoCreateActivity.class, intent).setup().get();
        JsonObject poi = server.store.find("pois", "poiName", place);
        create.findViewById(R.id.poi_re).performClick();
        // The captured request is handed back to receiveResult, so the result matches the request
        // the activity made.
        Intent search = shadowOf(create).getNextStartedActivityForResult().intent;
        shadowOf(create).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("address", "1_" + place + "_"
                + Store.str(poi, "poiId") + "_" + Store.str(poi, "cityId") + "_" + Store.str(poi, "cityName")));
        // Taken just before publishing, so get(before) below is the row this post appended, as
        // long as the table appends at its end.
        int before = server.store.table("notes").size();
        create.findViewById(R.id.tv_publish).performClick();
        // Upload and post run asynchronously, so the size is polled.
        waitFor(() -> server.store.table("notes").size() > before);
        return server.store.table("notes").get(before);
    }

    @Test
    public void postedNotesShowInTheListsAndOpen() throws Exception {
        ArrayList<String> photos = new ArrayList<>();
        photos.add(WriteNoteTest.photo("lake.jpg", Color.BLUE, 120, 80));
        JsonObject photoNote = post(new Intent(RuntimeEnvironment.getApplication(), PhotoCreateActivity.class)
                .putStringArrayListExtra("imageList", photos), "西湖");
        // 2048 zero bytes give a non-empty file for the video upload.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "temple.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        // Carries the video path, a real cover JPEG and the cover's width and height as strings,
        // in the form PhotoCreateActivity takes from its "clip" extra.
        PhotoUpLoadObject clip = new PhotoUpLoadObject();
        clip.videoURL = video.getPath();
        clip.coverVideoImgUrl = WriteNoteTest.photo("temple.jpg", Color.RED, 90, 160);
        clip.coverImgWidth = "90";
        clip.coverImgHeight = "160";
        JsonObject videoNote = post(new Intent(RuntimeEnvironment.getApplication(), PhotoCreateActivity.class)
                .putExtra("clip", clip), "灵隐寺");

        // the home waterfall, pulled down: the video note first, then the photo note
        MemoryCache.Instance.setMemberId(null); // the drawer wants a whole login; the waterfall none
        DiaryMainActivity main = Robolectric.buildActivity(DiaryMainActivity.class).setup().get();
        HomeFragment home = null;
        // HomeFragment is a child of the fragment at id_content. The loop keeps the last match,
        // and if none is found home stays null and the next line throws.
        Fragment pages = main.getSupportFragmentManager().findFragmentById(R.id.id_content);
        for (Fragment f : pages.getChildFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
        XMultiColumnListView waterfall = (XMultiColumnListView) home.getView().findViewById(R.id.mclv_diary_list);
        // The test waits for the first load before it triggers the pull-down refresh.
        waitFor(() -> inner(waterfall.getAdapter()).getCount() > 0);
        waterfall.autoRefresh();
        // The expected count is the whole notes table, so every stored note must come back in this
        // refresh.
        int notes = server.store.table("notes").size();
        waitFor(() -> inner(waterfall.getAdapter()).getCount() == notes);
        Adapter cells = inner(waterfall.getAdapter());
        assertEquals(notes, cells.getCount());
        // The newest note comes first: the video note was posted after the photo note, so it sits
        // at 0 and the photo note at 1.
        assertEquals(Store.str(videoNote, "lightTravelId"), ((WeiyoujiListItemObject) cells.getItem(0)).lightTravelId);
        assertEquals(Store.str(photoNote, "lightTravelId"), ((WeiyoujiListItemObject) cells.getItem(1)).lightTravelId);

        // 杭州's list holds both with the notes of 杭州 before them; my notes hold both
        HomeDivisionActivity city = Robolectric.buildActivity(HomeDivisionActivity.class, new Intent()
                .putExtra("divisionId", ((WeiyoujiListItemObject) cells.getItem(1)).cityId).putExtra("divisionName", "杭州"))
                .setup().get();
        ListView cityList = (ListView) city.findViewById(R.id.mclv_division_diary_list);
        // Four rows: the two new notes plus the two notes of that city already in the store.
        waitFor(() -> inner(cityList.getAdapter()).getCount() == 4);
        assertEquals(4, inner(cityList.getAdapter()).getCount());
        // Restored here because this screen lists notes for the logged-in member.
        MemoryCache.Instance.setMemberId(me);
        HomeMineWeiyoujiActivity mine = Robolectric.buildActivity(HomeMineWeiyoujiActivity.class).setup().get();
        ListView mineList = ((PullToRefreshListView) mine.findViewById(R.id.lv_diary_list)).getRefreshableView();
        // Counted from the store with the same authorID filter, so the expected number follows the
        // seeded data.
        int mineCount = server.store.where("notes", "authorID", me).size();
        waitFor(() -> inner(mineList.getAdapter()).getCount() == mineCount);
        for (int i = 0; i < 2; i++) { // the two new rows bind their photo or video
            // The result is not checked. Binding the two new rows must simply not throw for the
            // photo row or the video row.
            inner(mineList.getAdapter()).getView(i, null, mineList);
        }

        // each opens its detail from the waterfall; the video plays the uploaded file
        String videoUrl = Store.str(videoNote.getAsJsonArray("videosList").get(0).getAsJsonObject(), "videoUrl");
        // Without this media info, ShadowMediaPlayer cannot prepare the uploaded file's URL. The
        // info gives an 8000 ms duration and a zero preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(videoUrl), new ShadowMediaPlayer.MediaInfo(8000, 0));
        HomeWeiyoujiDetailActivity[] details = new HomeWeiyoujiDetailActivity[2];
        for (int i = 0; i < 2; i++) {
            // Each click should start the detail activity, which is then built from that intent.
            // Index 0 is the video note and index 1 the photo note.
            cells.getView(i, null, waterfall).performClick();
            details[i] = Robolectric.buildActivity(HomeWeiyoujiDetailActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
        }
        // The photo note's detail shows its image area.
        assertEquals(View.VISIBLE, details[1].findViewById(R.id.fl_images).getVisibility());
        TextureVideoView player = (TextureVideoView) details[0].findViewById(R.id.tvv_player);
        waitFor(() -> details[0].findViewById(R.id.iv_video_bg).getVisibility() == View.GONE); // prepared
        player.performClick();
        // The tap starts playback once the player is prepared.
        assertTrue(player.getMediaPlayer().isPlaying());
    }
}
