package com.qualerel.diary.diary;

import static com.qualerel.diary.diary.NotesTestSupport.rows;
import static com.qualerel.diary.diary.NotesTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.qualerel.diary.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Store;
import stubs.server.StubServer;

/** Issue 7, job 2: a note's detail by day; it is liked and collected on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NoteDetailTest {
    private StubServer server;
    private String me;
    private String noteId;

    @Before
    public void setUp() {
        server = NotesTestSupport.startServer();
        me = NotesTestSupport.loginSeedUser(server);
        noteId = Store.str(server.store.table("youji").get(0), "yid");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void detailShowsDaysAndIsLikedAndCollected() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaryDetailActivity.class)
                .putExtra("youJiId", noteId).putExtra("youJiCode", "Y" + noteId);
        DiaryDetailActivity activity = Robolectric.buildActivity(DiaryDetailActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_hotel_collect);
        waitFor(() -> rows(list) > 0);
        assertEquals(8, rows(list)); // 2 days, each: day row + place row + photo + text

        activity.findViewById(R.id.iv_like).performClick();
        waitFor(() -> "1".equals(((Button) activity.findViewById(R.id.like_count)).getText().toString()));
        assertEquals(1, server.store.where("likes", "lightTravelId", noteId).size());

        activity.findViewById(R.id.menu_item_left).performClick();
        waitFor(() -> !server.store.where("favourites", "memberId", me).isEmpty());
        JsonObject fav = server.store.where("favourites", "memberId", me).get(0);
        assertEquals(noteId, Store.str(fav, "resourceId"));
        assertEquals("14", Store.str(fav, "resourceType"));
    }
}
