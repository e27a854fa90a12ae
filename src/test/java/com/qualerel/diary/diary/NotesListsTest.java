package com.qualerel.diary.diary;

import static com.qualerel.diary.diary.NotesTestSupport.rows;
import static com.qualerel.diary.diary.NotesTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.qualerel.diary.R;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Store;
import stubs.server.StubServer;

/** Issue 7, job 1: the latest notes list pages through what the stand-in stores; an empty store shows the error view. */
@RunWith(RobolectricTestRunner.class)
public class NotesListsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = NotesTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void latestListLoadsMoreAndRefreshes() throws Exception {
        JsonObject seed = server.store.table("youji").get(0);
        for (int i = 0; i < 9; i++) { // 12 notes: a page of 10 and one of 2
            JsonObject copy = seed.deepCopy();
            String id = server.store.newId();
            copy.addProperty("id", id);
            copy.addProperty("yid", id);
            copy.addProperty("title", "游记 " + i);
            server.store.add("youji", copy);
        }
        DiaryListActivity activity = Robolectric.buildActivity(DiaryListActivity.class).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.lv_notes_list);
        ListView list = pull.getRefreshableView();
        waitFor(() -> rows(list) == 10);
        assertEquals(10, rows(list));

        NotesTestSupport.pull(pull, 4);
        waitFor(() -> rows(list) == 12);
        assertEquals(12, rows(list));

        server.store.remove("youji", "title", "游记 0");
        NotesTestSupport.pull(pull, 1);
        waitFor(() -> rows(list) == 10);
        assertEquals(10, rows(list));
    }

    @Test
    public void noNotesShowsTheErrorView() throws Exception {
        server.store.table("youji").clear();
        DiaryListActivity activity = Robolectric.buildActivity(DiaryListActivity.class).setup().get();
        View listView = activity.findViewById(R.id.lv_notes_list);
        waitFor(() -> listView.getVisibility() == View.GONE);
        assertEquals(View.GONE, listView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_progress_bar).getVisibility());
    }
}
