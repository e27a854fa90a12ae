/*
 * Tests the library's CollectionActivity against a StubServer whose store holds the signed-in
 * member's favourites, one favourite of another member and, in one test, a text message. The page
 * loads its list on start and reloads it when a tab is selected. Rows are counted by skipping
 * adapter items that are not MemberFavListObject. One test reaches the page through URLPaserUtils
 * with an internal URL and no favourites, where recommendations fill the list. waitFor idles the
 * main looper between checks so server answers and layout passes can finish.
 */
package com.qualerel.lib.serv.module.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.collection.entity.obj.MemberFavListObject;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import stubs.server.AccountServices;
import stubs.server.Store;
import stubs.server.StubServer;

/** The library's favourites page (common.collection): the member's favourites, then only the picked tab's. */
@RunWith(RobolectricTestRunner.class)
public class LibCollectionTest {
    private StubServer server;
    private String memberId;

    @Before
    public void setUp() {
        String named = AccountServices.class.getName();
        server = StubServer.start();
        Config.hostName = server.baseUrl();
        // The member is registered on the stub and set in MemoryCache, so the page's requests are
        // made as this member.
        memberId = Store.str(server.store.register("13400005555", "abc123"), "memberId");
        MemoryCache.Instance.setMemberId(memberId);
        // Two favourites with different project tags give the tabs something to filter. The third
        // favourite belongs to another member and must never be counted.
        server.store.add("favourites", Store.obj("memberId", memberId, "projectTag", "jingqu", "resourceId", "601",
                "resourceTitle", "灵隐寺"));
        server.store.add("favourites", Store.obj("memberId", memberId, "projectTag", "gonglue", "resourceId", "602",
                "resourceTitle", "西湖攻略"));
        server.store.add("favourites", Store.obj("memberId", "other", "projectTag", "jingqu", "resourceId", "603",
                "resourceTitle", "别人的"));
    }

    @After
    public void tearDown() {
        MemoryCache.Instance.setMemberId(null);
        server.stop();
    }

    @Test
    public void listsOwnFavouritesAndFiltersByTab() throws Exception {
        CollectionActivity page = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        // PullToRefreshListView wraps a ListView, so rows are read from its inner refreshable
        // view.
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.lv_collection)).getRefreshableView();
        // Two rows, not three, because the other member's favourite stays out.
        waitFor(() -> rows(list) == 2);
        assertEquals(2, rows(list));

        page.onTabSelected(0, 1);                       // the second tab: the second tag the server listed
        waitFor(() -> rows(list) == 1);
        assertEquals(1, rows(list));
        // After switching tabs, only the favourite tagged gonglue remains.
        assertEquals("gonglue", firstRow(list).projectTag);
    }

    @Test
    public void messageRedDotShowsWhileTheMemberHasUnreadTexts() throws Exception {
        // a text to the member's phone, as the stand-in keeps the red-packet texts it sends
        com.google.gson.JsonObject text = server.store.add("messages", Store.obj("mobile", "13400005555", "text", "红包"));
        // The controller is kept so the page can be paused and resumed later.
        ActivityController<CollectionActivity> page = Robolectric.buildActivity(CollectionActivity.class).setup();
        // The red dot sits inside the right-hand action bar item, so it is looked up within that
        // view.
        View dot = page.get().findViewById(R.id.menu_item_right).findViewById(R.id.iv_actionbar_red_dot);
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, dot.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // laid out: the title keeps its room
        // A positive width shows the title still has space beside the visible dot.
        assertTrue(page.get().findViewById(R.id.tv_actionbar_title).getWidth() > 0);

        // Marks the message read on the object that add returned. The pause and resume that follow
        // make the page check again and hide the dot.
        text.addProperty("read", "1");
        page.pause().resume();
        waitFor(() -> dot.getVisibility() == View.GONE);
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void recommendationsStandOneUnderAnotherWithNothingCollected() throws Exception {
        // With no favourites at all, the page is expected to fill its recommendation list instead.
        server.store.table("favourites").clear();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Opening through the URL checks that this internal path routes to CollectionActivity,
        // whose started intent is then built into the page.
        URLPaserUtils.parseURL(from, "http://app.example/internal/common/collection");
        CollectionActivity page = Robolectric.buildActivity(CollectionActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        ViewGroup list = page.findViewById(R.id.slv_super_collection_list);
        // Waits for three children and for the first to have a height, so the position checks
        // below run after layout.
        waitFor(() -> list.getChildCount() == 3 && list.getChildAt(0).getHeight() > 0);
        assertEquals(3, list.getChildCount());
        for (int i = 1; i < 3; i++) {                   // each row under the one before, not beside it
            assertTrue(list.getChildAt(i).getTop() >= list.getChildAt(i - 1).getBottom());
        }
        android.graphics.Rect title = new android.graphics.Rect();   // the title shown whole beside the photo
        assertTrue(list.getChildAt(1).findViewById(R.id.pt_title).getGlobalVisibleRect(title));
        assertTrue(title.height() >= list.getChildAt(1).findViewById(R.id.pt_title).getHeight());
    }

    /**
     * Counts only MemberFavListObject items, so headers or other adapter items are not taken as
     * rows. A missing adapter counts as zero.
     */
    private static int rows(ListView list) {
        int count = 0;
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof MemberFavListObject) count++;
        }
        return count;
    }

    /**
     * Returns the first favourite item, or null if there is none.
     */
    private static MemberFavListObject firstRow(ListView list) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof MemberFavListObject) return (MemberFavListObject) list.getAdapter().getItem(i);
        }
        return null;
    }

    /**
     * Polls for up to 10 s, idling the main looper every 20 ms, then idles once more. A timeout is
     * left for the next assertion to report.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
