/*
 * Tests the collection screen against a stub server whose favourites table is seeded in setUp. Two
 * entries belong to the logged-in member and one to a second member, so the list must show only
 * the current member's two. The rows helper counts only adapter items of the favourite entity
 * type, so the count is independent of any other items the list holds. The tests remove one entry
 * through the long-press confirm dialog and add one from a travel note's detail screen, then open
 * it from the list. They also check the tabs for each collected kind and the empty-list message.
 */
package com.qualerel.diary.user.cllection;

import static com.qualerel.diary.user.login.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qualerel.diary.R;
import com.qualerel.diary.diary.DiaryDetailActivity;
import com.qualerel.diary.user.login.AccountTestSupport;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Store;
import stubs.server.StubServer;

/** The member's collected notes are listed, and one is removed. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {
    private StubServer server;
    /**
     * Member id of the first registered account; MemoryCache is set to it so the activity loads
     * this member's favourites.
     */
    private String memberId;

    @Before
    public void setUp() {
        server = AccountTestSupport.startServer();
        memberId = Store.str(server.store.register("13400001111", "abc123"), "memberId");
        // A second member whose favourite must never appear in the first member's list.
        String other = Store.str(server.store.register("13400002222", "abc123"), "memberId");
        MemoryCache.Instance.setMemberId(memberId);
        favourite(memberId, "501", "西湖一日");
        favourite(memberId, "502", "黄山三日");
        favourite(other, "503", "别人的收藏");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Rows get projectTag gonglue and resourceType 14; theTabBarShowsTheCollectedKinds adds a row
     * with another tag to create a second kind.
     */
    private void favourite(String member, String resourceId, String title) {
        server.store.add("favourites", Store.obj("memberId", member, "projectTag", "gonglue", "resourceId", resourceId,
                "resourceType", "14", "resourceTitle", title));
    }

    /**
     * Walks every adapter position and counts only MemberFavListObject items, so the result is the
     * number of favourite rows rather than the adapter's total count.
     */
    private static int rows(CollectionActivity activity, ListView list) {
        int count = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof com.qualerel.lib.serv.module.collection.entity.obj.MemberFavListObject) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void collectionsAreListedAndOneIsRemoved() throws Exception {
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_collection)).getRefreshableView();
        waitFor(() -> rows(activity, list) == 2);
        assertEquals(2, rows(activity, list));

        // Positions passed to the list listeners include header views, so the first data row sits
        // at getHeaderViewsCount().
        int first = list.getHeaderViewsCount();
        // The listener is called directly with a null view; the activity answers by showing the
        // confirm dialog read just below.
        list.getOnItemLongClickListener().onItemLongClick(list, null, first, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        // The right button confirms; the wait below needs both the server row gone and the list
        // reloaded down to one row.
        confirm.findViewById(R.id.btn_dialog_right).performClick();
        waitFor(() -> server.store.where("favourites", "memberId", memberId).size() == 1 && rows(activity, list) == 1);

        assertEquals(1, server.store.where("favourites", "memberId", memberId).size());
        assertEquals(1, rows(activity, list));
        // The removed row at the first position was resource 502, the later of the two seeded
        // rows, while 501 stays.
        assertNull(server.store.find("favourites", "resourceId", "502")); // the newest is listed first
    }

    /** A travel note collected on its detail opens from the collection list. */
    @Test
    public void aCollectedNoteOpensFromTheList() throws Exception {
        // Takes the first travel note already in the youji table; its yid and yCode are the extras
        // the detail screen is opened with and the ones the list must hand back.
        JsonObject note = server.store.table("youji").get(0);
        Intent open = new Intent().putExtra("youJiId", Store.str(note, "yid")).putExtra("youJiCode", Store.str(note, "yCode"));
        DiaryDetailActivity detail = Robolectric.buildActivity(DiaryDetailActivity.class, open).setup().get();
        ListView days = (ListView) detail.findViewById(R.id.lv_hotel_collect);
        // More than one item means the detail has loaded, so the collect action below works on a
        // loaded note.
        waitFor(() -> days.getAdapter() != null && days.getAdapter().getCount() > 1);
        // The left menu item collects the note, which gives the member three favourites: the two
        // from setUp plus this one.
        detail.findViewById(R.id.menu_item_left).performClick();
        waitFor(() -> server.store.where("favourites", "memberId", memberId).size() == 3);

        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_collection)).getRefreshableView();
        waitFor(() -> rows(activity, list) == 3);
        // The note just collected is expected at the top, the first position after the headers.
        int newest = list.getHeaderViewsCount();
        // performItemClick with a null view reaches the item click listener, whose started intent
        // is read next.
        list.performItemClick(null, newest, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiaryDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Store.str(note, "yid"), started.getStringExtra("youJiId"));
        assertEquals(Store.str(note, "yCode"), started.getStringExtra("youJiCode"));
    }

    /** Opened with no project tag, the page shows a tab for each kind the member collected. */
    @Test
    public void theTabBarShowsTheCollectedKinds() throws Exception {
        // A favourite with another project tag gives this member two kinds; rows still waits for
        // 2, so the list holds only one kind's entries and not all three.
        server.store.add("favourites", Store.obj("memberId", memberId, "projectTag", "jingqu", "resourceId", "504",
                "resourceType", "1", "resourceTitle", "灵隐寺"));
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_collection)).getRefreshableView();
        waitFor(() -> rows(activity, list) == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_indicator).getVisibility());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0);
        // Two tabs, one for each distinct project tag among this member's favourites; the other
        // member's row adds none.
        assertEquals(2, tabs.getChildCount());
        assertEquals("游记", ((TextView) tabs.getChildAt(0)).getText().toString());
    }

    /** A member with no collections is told so. */
    @Test
    public void noCollectionsSaySo() throws Exception {
        // A newly registered third member has no favourites, which gives the empty case.
        MemoryCache.Instance.setMemberId(Store.str(server.store.register("13400003333", "abc123"), "memberId"));
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        TextView empty = (TextView) activity.findViewById(R.id.load_tv_noresult);
        // The text can still be unset while loading, so the condition is retried until it matches.
        waitFor(() -> "没有收藏".contentEquals(empty.getText()));
        assertEquals("没有收藏", empty.getText().toString());
        assertTrue(empty.isShown());
    }
}
