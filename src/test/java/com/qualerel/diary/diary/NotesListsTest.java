/*
 * Exercises the notes lists (DiaryListActivity, DiaryBestActivity, the YouJiFragment hosted by the
 * nested TabHost, and the home feed of DiaryMainActivity) against a stub server started and
 * stopped around each test, with nobody signed in. The seed store holds three travel notes, and
 * every expected count derives from that. Tests that need other data change the store before
 * building the activity, because setup() already sends the first request. Paging and refresh are
 * driven through NotesTestSupport.pull, which calls the list's refresh listener directly. Layout
 * checks measure rows or read window positions.
 */
package com.qualerel.diary.diary;

import static com.qualerel.diary.diary.NotesTestSupport.rows;
import static com.qualerel.diary.diary.NotesTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.qualerel.diary.AppTestSupport;
import com.qualerel.diary.DiaryMainActivity;
import com.qualerel.diary.R;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

import stubs.server.Store;
import stubs.server.StubServer;

/**
 * The notes tab, the latest list (pages, load more, refresh) and the best list show what the stand-in
 * stores; an empty store shows the no-result state.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesListsTest {
    /**
     * Replaced for every test by setUp and stopped by tearDown, so each test starts from the seed
     * data.
     */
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
            // deepCopy keeps the seed row unchanged; id and yid both take the same new id, so each
            // copy is a distinct note.
            JsonObject copy = seed.deepCopy();
            String id = server.store.newId();
            copy.addProperty("id", id);
            copy.addProperty("yid", id);
            copy.addProperty("title", "游记 " + i);
            server.store.add("youji", copy);
        }
        // The note table must already hold all 12 notes here, because building the activity sends
        // the first page request.
        DiaryListActivity activity = Robolectric.buildActivity(DiaryListActivity.class).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.lv_notes_list);
        ListView list = pull.getRefreshableView();
        // The first page holds 10 of the 12 notes.
        waitFor(() -> rows(list) == 10);
        assertEquals(10, rows(list));

        // Mode 4 is the reach of the bottom, which asks for the next page: 10 + 2 = 12 rows.
        NotesTestSupport.pull(pull, 4);
        waitFor(() -> rows(list) == 12);
        assertEquals(12, rows(list));

        // With one note removed, 11 remain; a pull (mode 1) reloads from the first page, so the
        // list drops back to 10, not 11.
        server.store.remove("youji", "title", "游记 0");
        NotesTestSupport.pull(pull, 1);
        waitFor(() -> rows(list) == 10);
        assertEquals(10, rows(list));
    }

    /** The banner's note list shows each note's cover across its row, its text apart over it. */
    @Test
    public void latestListRowsShowTheCoverAcrossTheRow() throws Exception {
        DiaryListActivity activity = Robolectric.buildActivity(DiaryListActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_notes_list)).getRefreshableView();
        waitFor(() -> rows(list) == 3);
        assertEquals(3, rows(list));
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The first data row sits after any header rows, so it is fetched at index
        // getHeaderViewsCount().
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The row is measured at the exact screen width with unbounded height, as a full-width
        // list row would be.
        row.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        View cover = row.findViewById(R.id.note_image), title = row.findViewById(R.id.note_title);
        View author = row.findViewById(R.id.note_time), shade = row.findViewById(R.id.note_bg);
        // The cover spans the width less 24dp; for example, at 480px and a density of 1 it is
        // 456px wide and 456 * 9 / 16 = 256px high, after integer division.
        int coverWidth = width - com.qualerel.lib.serv.utils.DimenUtils.dip2px(activity, 24);
        assertEquals(coverWidth, cover.getWidth());
        assertEquals(coverWidth * 9 / 16, cover.getHeight());
        assertEquals(cover.getWidth(), shade.getWidth());
        // The title sits above the author line, and both end within the cover, which is what lays
        // the text over the image.
        assertTrue(title.getBottom() <= author.getTop() && author.getBottom() <= cover.getBottom());
        assertTrue(row.findViewById(R.id.main_dest).getBottom() <= title.getTop());
        assertFalse(activity.findViewById(R.id.tab).isShown()); // no tabs that do nothing over the list
    }

    @Test
    public void noNotesShowsTheNoResultState() throws Exception {
        // The table is emptied before any screen is built, so the first load already returns
        // nothing.
        server.store.table("youji").clear();
        DiaryListActivity activity = Robolectric.buildActivity(DiaryListActivity.class).setup().get();
        View listView = activity.findViewById(R.id.lv_notes_list);
        View progress = activity.findViewById(R.id.ll_progress_bar);
        waitFor(() -> progress.getVisibility() == View.GONE); // the list hides while it loads too
        assertEquals(View.GONE, listView.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());
        // the no-result state shows, in words, there and on the best list and the notes tab
        assertNoResult(activity);
        // The best list and the notes tab read the same emptied table and must show the same
        // no-result text.
        DiaryBestActivity best = Robolectric.buildActivity(DiaryBestActivity.class).setup().get();
        waitFor(() -> best.findViewById(R.id.include_noresult).isShown());
        assertNoResult(best);
        TabHost tab = Robolectric.buildActivity(TabHost.class).setup().get();
        waitFor(() -> tab.findViewById(R.id.include_noresult).isShown());
        assertNoResult(tab);
    }

    /**
     * Checks that the no-result block is visible and shows the expected text, not only that it
     * exists.
     */
    private static void assertNoResult(android.app.Activity activity) {
        assertTrue(activity.findViewById(R.id.include_noresult).isShown());
        assertEquals("暂无结果", ((android.widget.TextView) activity.findViewById(R.id.load_tv_noresult)).getText().toString());
    }

    /** A host for the notes tab (nothing in the app hosts it yet). */
    public static class TabHost extends com.qualerel.diary.base.DiaryBaseActionBarActivity {
        /**
         * Builds a bare FrameLayout with android.R.id.custom as its id, so the fragment has a
         * container without a layout file.
         */
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            android.widget.FrameLayout frame = new android.widget.FrameLayout(this);
            frame.setId(android.R.id.custom);
            setContentView(frame);
            // commitNow adds the fragment synchronously, so its views exist as soon as setup()
            // returns.
            getFragmentManager().beginTransaction().add(android.R.id.custom, new YouJiFragment()).commitNow();
        }
    }

    @Test
    public void notesTabShowsTheBestNoteAndTheNotesList() throws Exception {
        TabHost host = Robolectric.buildActivity(TabHost.class).setup().get();
        ListView list = ((PullToRefreshListView) host.findViewById(R.id.lv_notes_list)).getRefreshableView();
        waitFor(() -> rows(list) == 3);
        assertEquals(3, rows(list));
        // The header card fills in after the list rows, so this waits on the adapter's first view
        // itself.
        waitFor(() -> "杭州三日慢行".equals(((android.widget.TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.title)).getText().toString()));
        // the header card holds the best note: the highest level (18)
        assertEquals("杭州三日慢行", ((android.widget.TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.title)).getText().toString());
        // the stand-in's banners show above the list, and the list keeps its room
        ViewGroup slot = (ViewGroup) host.findViewById(R.id.rel);
        // The banner slot is filled by a separate request; it must hold one child and have height
        // before the sizes are compared.
        waitFor(() -> slot.getChildCount() == 1 && slot.getHeight() > 0);
        assertTrue(slot.getChildAt(0).isShown() && slot.getHeight() > 0);
        // The list must stay taller than the banners, so the banners do not take all the room.
        assertTrue(list.getHeight() > slot.getHeight());
    }

    /** The floating bar and the header hold the two tabs side by side, each line under its tab. */
    @Test
    public void notesTabsStandSideBySide() throws Exception {
        TabHost host = Robolectric.buildActivity(TabHost.class).setup().get();
        ListView list = ((PullToRefreshListView) host.findViewById(R.id.lv_notes_list)).getRefreshableView();
        waitFor(() -> rows(list) == 3);
        for (View tabs : new View[]{list, host.findViewById(R.id.tab)}) { // the header, then the bar once it floats
            // Each array receives an x, y position in window coordinates.
            int[] t1 = new int[2], t2 = new int[2], line2 = new int[2];
            tabs.findViewById(R.id.tab1).getLocationInWindow(t1);
            tabs.findViewById(R.id.tab2).getLocationInWindow(t2);
            tabs.findViewById(R.id.tab2_view).getLocationInWindow(line2);
            assertTrue(tabs.findViewById(R.id.tab2).getWidth() > 0);
            // The tabs share a top edge, and tab2 starts at or after tab1's right edge, so they do
            // not overlap.
            assertTrue(t1[1] == t2[1] && t2[0] >= t1[0] + tabs.findViewById(R.id.tab1).getWidth());
            // The tab2 underline starts at tab2's x and lies below tab2's bottom edge.
            assertTrue(line2[0] == t2[0] && line2[1] >= t2[1] + tabs.findViewById(R.id.tab2).getHeight());
            // Scrolling to position 2 moves the header off screen, so the second pass reads the
            // floating bar once it shows.
            list.setSelection(2);
            waitFor(() -> host.findViewById(R.id.tab).isShown());
        }
        host.findViewById(R.id.tab).findViewById(R.id.tab2).performClick();
        // Clicking tab2 on the floating bar must also move the underline in the header, the
        // adapter's view at position 1.
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.tab2_view).getVisibility());
    }

    /** After the latest tab fails to load, its retry loads the latest notes, not the other tab's. */
    @Test
    public void aRetryOnTheLatestTabLoadsTheLatestNotes() throws Exception {
        TabHost host = Robolectric.buildActivity(TabHost.class).setup().get();
        ListView list = ((PullToRefreshListView) host.findViewById(R.id.lv_notes_list)).getRefreshableView();
        waitFor(() -> rows(list) == 3);
        // The fragment is kept so its private is_left flag can be read after the retry.
        YouJiFragment notes = (YouJiFragment) host.getFragmentManager().findFragmentById(android.R.id.custom);
        Config.hostName = "http://127.0.0.1:1/"; // nothing answers there
        // The tab2 request goes to the dead address, which brings up the error layout.
        host.findViewById(R.id.tab).findViewById(R.id.tab2).performClick();
        View error = host.findViewById(R.id.err_layout);
        waitFor(error::isShown);
        assertTrue(error.isShown());

        // The real address is restored first, so the retry can reach the server.
        Config.hostName = server.baseUrl();
        error.findViewById(R.id.load_btn_refresh_net).performClick();
        // is_left is read by reflection; when it is false, the retry served the latest list rather
        // than the other tab's.
        waitFor(() -> !(Boolean) ReflectionHelpers.getField(notes, "is_left") && rows(list) == 3);
        assertFalse((Boolean) ReflectionHelpers.getField(notes, "is_left")); // the rows are the latest list's
        assertEquals(3, rows(list));
    }

    @Test
    public void bestListPutsTheHighestLevelFirst() throws Exception {
        DiaryBestActivity best = Robolectric.buildActivity(DiaryBestActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) best.findViewById(R.id.lv_best_list)).getRefreshableView();
        waitFor(() -> rows(list) == 3);
        assertEquals(3, rows(list));
        // The first data row follows the header rows; the highest level note must come first.
        android.widget.TextView title = (android.widget.TextView) list.getAdapter()
                .getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.note_best_title);
        assertEquals("杭州三日慢行", title.getText().toString());
    }

    /** On the home tab a headline opens its travel note, the notes' banners open their lists. */
    @Test
    public void homeHeadlineOpensItsNoteAndBannersTheLists() throws Exception {
        DiaryMainActivity main = Robolectric.buildActivity(DiaryMainActivity.class).setup().get();
        ListView feed = ((PullToRefreshListView) main.findViewById(R.id.lv_diary_list)).getRefreshableView();
        // The feed has a banner row and an ad row before the headlines, so a count above 2 means
        // at least one headline has arrived.
        waitFor(() -> AppTestSupport.inner(feed.getAdapter()).getCount() > 2 && feed.findViewById(R.id.switcher_pager) != null);
        // Activities started while the main screen opens are drained first, so the next
        // getNextStartedActivity returns only the click's intent.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start opened
        }
        // Position 2 is the first headline, after the banner row and the ad row.
        AppTestSupport.inner(feed.getAdapter()).getView(2, null, feed).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DiaryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(Store.str(server.store.table("youji").get(0), "yid"), detail.getStringExtra("youJiId"));

        ViewGroup banners = (ViewGroup) feed.findViewById(R.id.switcher_pager);
        Set<String> opened = new HashSet<>();
        // Each banner child is clicked in turn; the set collapses banners that open the same
        // screen.
        for (int i = 0; i < banners.getChildCount(); i++) {
            banners.getChildAt(i).performClick();
            opened.add(shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        assertTrue(opened.toString(), opened.contains(DiaryListActivity.class.getName()));
        assertTrue(opened.toString(), opened.contains(DiaryBestActivity.class.getName()));
    }
}
