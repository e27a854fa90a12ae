/*
 * Tests similar recommendations, browsing history and settings loading against the StubServer from
 * AccountTestSupport, whose store is already seeded with notes in the "youji" table and with a
 * member found by login name. firstNote gives the first note's id, used as the collected or viewed
 * item. Several counts are therefore checked as the note total minus one. Tests sign in by setting
 * the member id in MemoryCache, and tearDown clears it.
 */
package com.qualerel.lib.serv.module.collection;

import static com.qualerel.diary.user.login.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.ListView;

import com.qualerel.diary.DiaryMainActivity;
import com.qualerel.diary.user.login.AccountTestSupport;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.collection.entity.obj.MemberFavListObject;
import com.qualerel.lib.serv.module.mytracks.TrackDialog;
import com.qualerel.lib.serv.module.mytracks.entity.obj.MemberTrackObject;
import com.qualerel.lib.serv.module.recommend.entity.obj.SimilarRecommendObj;
import com.qualerel.lib.serv.module.redpackage.RedPackageChooseTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.server.Store;
import stubs.server.StubServer;

/** The similar recommendations, the browsing history and the settings loader, served from the store. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTracksSettingsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AccountTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // MemoryCache is a shared singleton, so the member id is cleared after each test.
        MemoryCache.Instance.setMemberId(null);
        server.stop();
    }

    /**
     * The first stored note's yid is the collected or viewed resource in the tests below.
     */
    private String firstNote() {
        return Store.str(server.store.table("youji").get(0), "yid");
    }

    @Test
    public void similarRecommendationsListTheOtherNotes() throws Exception {
        MemberFavListObject collected = new MemberFavListObject();
        collected.resourceId = firstNote();
        collected.projectTag = "gonglue";
        collected.title = "杭州三日慢行";
        // The collected item travels in the bundle built by CollectionRecommendActivity.getBundle,
        // the same way a caller would open the screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionRecommendActivity.class)
                .putExtras(CollectionRecommendActivity.getBundle(collected));
        CollectionRecommendActivity screen = Robolectric.buildActivity(CollectionRecommendActivity.class, intent)
                .setup().get();
        ListView list = screen.findViewById(R.id.lv_collection_recommend_frame);
        // Polls until the count passes two, then removes header and footer views from the count to
        // get the data rows.
        waitFor(() -> list.getCount() > 2);
        int rows = list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        assertEquals(server.store.table("youji").size() - 1, rows);   // not the collected note itself
        SimilarRecommendObj first = (SimilarRecommendObj) list.getItemAtPosition(list.getHeaderViewsCount());
        // The first row is the second stored note, since the collected first note is left out and
        // the remaining notes keep the store's order.
        assertEquals(Store.str(server.store.table("youji").get(1), "title"), first.title);
    }

    @Test
    public void similarRecommendationsOpenWithoutACollectedItem() throws Exception {
        // An intent with no extras: the screen still opens and then shows its empty view.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionRecommendActivity.class);
        CollectionRecommendActivity screen = Robolectric.buildActivity(CollectionRecommendActivity.class, intent)
                .setup().get();
        android.view.View empty = screen.findViewById(R.id.el_collection_recommend_empty);
        waitFor(() -> empty.getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.VISIBLE, empty.getVisibility());   // the server's "no similar" answer
    }

    @Test
    public void collectionsEndWithTheNotesNotCollected() throws Exception {
        String memberId = Store.str(server.store.find("users", "loginName", "13800000000"), "memberId");
        MemoryCache.Instance.setMemberId(memberId);
        server.store.add("favourites", Store.obj("memberId", memberId, "projectTag", "gonglue", "resourceId", firstNote(),
                "resourceTitle", "杭州三日慢行"));
        // This is the app's own CollectionActivity from the diary package, not the library one, so
        // its full name is used.
        com.qualerel.diary.user.cllection.CollectionActivity screen =
                Robolectric.buildActivity(com.qualerel.diary.user.cllection.CollectionActivity.class).setup().get();
        android.view.ViewGroup[] cross = new android.view.ViewGroup[1];
        waitFor(() -> (cross[0] = screen.findViewById(R.id.slv_super_collection_list)) != null
                && cross[0].getChildCount() > 0);
        // With one note collected, the list below the favourites has one child for each remaining
        // note.
        assertEquals(server.store.table("youji").size() - 1, cross[0].getChildCount());
        assertEquals(Store.str(server.store.table("youji").get(1), "title"),
                ((android.widget.TextView) cross[0].getChildAt(0).findViewById(R.id.pt_title)).getText().toString());
    }

    @Test
    public void browsingHistoryShowsTheViewedNote() throws Exception {
        String memberId = Store.str(server.store.find("users", "loginName", "13800000000"), "memberId");
        MemoryCache.Instance.setMemberId(memberId);
        // The track dialog needs a host activity; the order page from the red-package tests serves
        // as one.
        RedPackageChooseTest.OrderPage page = Robolectric.buildActivity(RedPackageChooseTest.OrderPage.class).setup().get();
        // Opened for the gonglue tag and the first note's id, with null passed as the last
        // argument.
        TrackDialog dialog = new TrackDialog(page, "gonglue", firstNote(), null);
        dialog.showDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));   // slides in, then loads
        Adapter gallery = ((android.widget.AdapterView<?>) dialog.findViewById(R.id.gallery)).getAdapter();
        // The gallery fills asynchronously after the dialog's load, so the test polls for its
        // single item.
        waitFor(() -> gallery.getCount() == 1);
        assertEquals(1, gallery.getCount());
        assertEquals("杭州三日慢行", ((MemberTrackObject) gallery.getItem(0)).title);
        // The single track shown matches exactly one stored track row for this member.
        assertEquals(1, server.store.where("tracks", "memberId", memberId).size());
    }

    @Test
    public void mainScreenLoadsTheSettings() throws Exception {
        // Building the main activity starts the settings request, and its answer lands in
        // MemoryCache.
        DiaryMainActivity main = Robolectric.buildActivity(DiaryMainActivity.class).setup().get();
        assertNotNull(main);
        // Polls until the settings body exists and its switch list carries the expected value, not
        // only until the body is set.
        waitFor(() -> MemoryCache.Instance.getSettingResBody() != null
                && "1".equals(MemoryCache.Instance.getSettingResBody().switchList.iMessageV810));
        assertEquals("1", MemoryCache.Instance.getSettingResBody().switchList.iMessageV810);
        // The switch values are compared as the strings "1" and "0", not as numbers.
        assertEquals("0", MemoryCache.Instance.getSettingResBody().switchList.clientTrace);
    }
}
