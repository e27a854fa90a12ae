/*
 * Runs the home tab and the home screens (subject, division, place, author, my notes, note detail)
 * against a stub server from AppTestSupport. setUp reads the seed author's member id and then
 * clears the signed-in member, so each test signs in on its own when it needs to. tearDown clears
 * the member again before stopping the server. Expected list sizes are counted from the store
 * through notesWhere, so they follow whatever data the seed holds. Screens are built with start,
 * which idles the main looper once, and waitFor then polls until the remote answers arrive. One
 * test drives SubjectHorizontalListView directly with touch events and needs no server.
 */
package com.qualerel.diary.home;

import static com.qualerel.diary.AppTestSupport.inner;
import static com.qualerel.diary.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qualerel.diary.AppTestSupport;
import com.qualerel.diary.DiaryMainActivity;
import com.qualerel.diary.R;
import com.qualerel.diary.home.entity.object.WeiyoujiListItemObject;
import com.qualerel.diary.view.SubjectHorizontalListView;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.StartServices;
import stubs.server.Store;
import stubs.server.StubServer;

/** The home tab and the home screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    private StubServer server;
    private String authorId;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        // The seed author's id is looked up before the member is cleared, so tests can sign in as
        // that author later.
        authorId = Store.str(server.store.find("users", "loginName", "13800000000"), "memberId");
        MemoryCache.Instance.setMemberId(null);
    }

    @After
    public void tearDown() {
        MemoryCache.Instance.setMemberId(null);
        server.stop();
    }

    /**
     * One idle after setup runs work that creation posted to the main looper; remote answers still
     * need waitFor.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Pull-to-refresh wrappers are unwrapped to their inner list; any other view must be an
     * AbsListView, or the cast fails.
     */
    private static Adapter listOf(Activity activity, int id) {
        View list = activity.findViewById(id);
        if (list instanceof PullToRefreshListView) {
            list = ((PullToRefreshListView) list).getRefreshableView();
        }
        return inner(((AbsListView) list).getAdapter());
    }

    /**
     * Counts the store's note rows whose field equals value, as the expected size of a filtered
     * list.
     */
    private int notesWhere(String field, String value) {
        return server.store.where("notes", field, value).size();
    }

    @Test
    public void homeTabShowsFeedAndNotesAndGuideOnlyOnce() throws Exception {
        // The first-time flag is set, so the first camera click must show the guide and clear the
        // flag.
        SharedPreferencesUtils.getInstance().putBoolean("user_first_create_weiyouji", true);
        DiaryMainActivity main = start(DiaryMainActivity.class, new Intent());
        Fragment mainFragment = main.getSupportFragmentManager().findFragmentById(R.id.id_content);
        List<Fragment> pages = mainFragment.getChildFragmentManager().getFragments();
        HomeGolvFragment golv = null;
        HomeFragment home = null;
        // Pages are matched by type; if a type appeared twice, the last match would win.
        for (Fragment f : pages) {
            if (f instanceof HomeGolvFragment) golv = (HomeGolvFragment) f;
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
        assertNotNull(golv);
        assertNotNull(home);
        final View golvView = golv.getView();
        final View homeView = home.getView();
        // Both counts are taken before waiting, from the same store the server answers from.
        final int notes = server.store.table("notes").size();
        final int headlines = server.store.table("headlines").size();
        // the feed: banner row, bottom-ad row, then every headline
        final PullToRefreshListView feed = (PullToRefreshListView) golvView.findViewById(R.id.lv_diary_list);
        // Two fixed rows plus one row per headline.
        waitFor(() -> inner(feed.getRefreshableView().getAdapter()).getCount() == headlines + 2);
        assertEquals(headlines + 2, inner(feed.getRefreshableView().getAdapter()).getCount());
        // the waterfall: every note of the stand-in
        final AbsListView waterfall = (AbsListView) homeView.findViewById(R.id.mclv_diary_list);
        waitFor(() -> inner(waterfall.getAdapter()).getCount() == notes);
        assertEquals(notes, inner(waterfall.getAdapter()).getCount());
        // both error layouts stand ready (errShow alone shows the no-result state), showing nothing
        for (View page : new View[] {golvView, homeView}) {
            assertTrue(page.findViewById(R.id.err_layout).isShown());
            assertFalse(page.findViewById(R.id.include_noresult).isShown());
        }

        // The first click shows the guide and writes the flag false.
        homeView.findViewById(R.id.iv_camera_icon).performClick();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof HomeGuideDialog);
        assertTrue(guide.isShowing());
        assertFalse(SharedPreferencesUtils.getInstance().getBoolean("user_first_create_weiyouji", true));
        guide.dismiss();
        // The second click must show no new dialog: the latest dialog is still the dismissed
        // guide, and it stays hidden.
        homeView.findViewById(R.id.iv_camera_icon).performClick();
        assertSame(guide, ShadowDialog.getLatestDialog());
        assertFalse(guide.isShowing());
    }

    /** With no notes, each home tab shows the no-result state, in words. */
    @Test
    public void homeTabsWithoutNotesShowTheNoResultState() throws Exception {
        // Both tables are emptied, so both pages load nothing.
        server.store.table("notes").clear();
        server.store.table("headlines").clear();
        DiaryMainActivity main = start(DiaryMainActivity.class, new Intent());
        Fragment mainFragment = main.getSupportFragmentManager().findFragmentById(R.id.id_content);
        List<Fragment> pages = mainFragment.getChildFragmentManager().getFragments();
        assertEquals(2, pages.size()); // HomeGolvFragment (攻略) and HomeFragment (轻游记)
        for (Fragment page : pages) {
            final TextView text = (TextView) page.getView().findViewById(R.id.load_tv_noresult);
            waitFor(text::isShown);
            assertTrue(text.isShown());
            assertEquals("暂无结果", text.getText().toString());
        }
    }

    /** The waterfall's pull-down may start on the subject strip: only a sideways drag is the strip's. */
    @Test
    public void aDownwardDragOnTheSubjectStripIsLeftToTheList() {
        // A one-element array lets the anonymous parent record the last value passed to it.
        final boolean[] keptFromList = new boolean[1];
        // The parent only records requestDisallowInterceptTouchEvent, which the strip calls to
        // keep a gesture from the list.
        FrameLayout list = new FrameLayout(RuntimeEnvironment.getApplication()) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                keptFromList[0] = disallow;
            }
        };
        SubjectHorizontalListView strip = new SubjectHorizontalListView(RuntimeEnvironment.getApplication());
        list.addView(strip);
        // Down at (50, 20), then a move to (80, 25): 30px sideways against 5px down, so the strip
        // claims the gesture.
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 20, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 80, 25, 0));
        assertTrue(keptFromList[0]);
        // The move to (85, 90) is mostly downward, whether measured from the down point or from
        // the last move, so the strip hands the gesture back.
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 85, 90, 0));
        assertFalse(keptFromList[0]);
    }

    @Test
    public void subjectScreenShowsSubjectAndItsNotes() throws Exception {
        // Subject 1 must list its 2 notes and show the subject's second title.
        Intent intent = new Intent().putExtra("subjectId", "1").putExtra("subjectTitle", "春天的旅行");
        final HomeSubjectActivity activity = start(HomeSubjectActivity.class, intent);
        waitFor(() -> listOf(activity, R.id.mclv_topic_diary_list).getCount() == 2);
        assertEquals(2, listOf(activity, R.id.mclv_topic_diary_list).getCount());
        assertEquals("写下你的春天", ((TextView) activity.findViewById(R.id.tv_topic_sec_title)).getText().toString());
    }

    @Test
    public void divisionScreenShowsTheCityNotesUnderItsTitle() throws Exception {
        Intent intent = new Intent().putExtra("divisionId", "383").putExtra("divisionName", "杭州");
        final HomeDivisionActivity activity = start(HomeDivisionActivity.class, intent);
        // Notes are counted by cityId, the key the division list is expected to filter on.
        final int expected = notesWhere("cityId", "383");
        waitFor(() -> listOf(activity, R.id.mclv_division_diary_list).getCount() == expected);
        assertEquals(expected, listOf(activity, R.id.mclv_division_diary_list).getCount());
        // The action bar title begins with the divisionName extra.
        assertEquals("杭州微直播", activity.getActionBarTitle().getText().toString());
        // the base action bar's back button leaves the screen
        activity.getActionBarBackView().performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void placeScreenShowsThePlaceNotes() throws Exception {
        Intent intent = new Intent().putExtra("poiId", "2001").putExtra("poiName", "断桥");
        final HomePoiWeiyoujiActivity activity = start(HomePoiWeiyoujiActivity.class, intent);
        // The store's field is spelled poiID, and that spelling is used to count the expected
        // rows.
        final int expected = notesWhere("poiID", "2001");
        waitFor(() -> listOf(activity, R.id.lv_diary_list).getCount() == expected);
        assertEquals(expected, listOf(activity, R.id.lv_diary_list).getCount());
        assertFalse(activity.findViewById(R.id.include_noresult).isShown());
    }

    /** A place with no notes hides the list and shows the no-result state, in words. */
    @Test
    public void placeWithoutNotesShowsTheNoResultState() throws Exception {
        // No note is stored for place 99999, so the list must hide and the no-result block must
        // show.
        Intent intent = new Intent().putExtra("poiId", "99999").putExtra("poiName", "雷峰塔");
        final HomePoiWeiyoujiActivity activity = start(HomePoiWeiyoujiActivity.class, intent);
        waitFor(() -> activity.findViewById(R.id.include_noresult).isShown());
        assertTrue(activity.findViewById(R.id.include_noresult).isShown());
        assertFalse(activity.findViewById(R.id.lv_diary_list).isShown());
        assertEquals("暂无结果", ((TextView) activity.findViewById(R.id.load_tv_noresult)).getText().toString());
    }

    /** A member with no notes sees the no-result state, in words. */
    @Test
    public void memberWithoutNotesShowsTheNoResultState() throws Exception {
        // A newly registered member has no notes, and signing in as them makes the screen load an
        // empty list.
        MemoryCache.Instance.setMemberId(Store.str(server.store.register("13400004444", "abc123"), "memberId"));
        final HomeMineWeiyoujiActivity activity = start(HomeMineWeiyoujiActivity.class, new Intent());
        final TextView text = (TextView) activity.findViewById(R.id.load_tv_noresult);
        waitFor(text::isShown);
        assertTrue(text.isShown());
        assertEquals("暂无结果", text.getText().toString());
    }

    @Test
    public void userScreenShowsTheAuthorsNotes() throws Exception {
        final HomeUserWeiyoujiActivity activity = start(HomeUserWeiyoujiActivity.class,
                new Intent().putExtra("authorId", authorId));
        // Only the given author's notes are expected, counted by authorID.
        final int expected = notesWhere("authorID", authorId);
        waitFor(() -> listOf(activity, R.id.lv_diary_list).getCount() == expected);
        assertEquals(expected, listOf(activity, R.id.lv_diary_list).getCount());
        assertEquals("TA的微游记", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    /** A note whose photo list comes back empty is listed, on the home tab and the place and author screens. */
    @Test
    public void aNoteWithAnEmptyPhotoListIsListed() throws Exception {
        List<JsonObject> rows = server.store.table("notes");
        rows.get(rows.size() - 1).add("imgsList", new JsonArray()); // the newest, listed first
        // The count includes the changed note, so the waterfall must not drop it.
        final int notes = rows.size();
        DiaryMainActivity main = start(DiaryMainActivity.class, new Intent());
        Fragment mainFragment = main.getSupportFragmentManager().findFragmentById(R.id.id_content);
        for (Fragment f : mainFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                final AbsListView waterfall = (AbsListView) f.getView().findViewById(R.id.mclv_diary_list);
                waitFor(() -> inner(waterfall.getAdapter()).getCount() == notes);
                assertEquals(notes, inner(waterfall.getAdapter()).getCount());
            }
        }
        // The place and author screens load the same store, with the empty photo list still in
        // place.
        final HomePoiWeiyoujiActivity place = start(HomePoiWeiyoujiActivity.class,
                new Intent().putExtra("poiId", "2001").putExtra("poiName", "断桥"));
        final int atPlace = notesWhere("poiID", "2001");
        waitFor(() -> listOf(place, R.id.lv_diary_list).getCount() == atPlace);
        assertEquals(atPlace, listOf(place, R.id.lv_diary_list).getCount());
        final HomeUserWeiyoujiActivity user = start(HomeUserWeiyoujiActivity.class,
                new Intent().putExtra("authorId", authorId));
        final int his = notesWhere("authorID", authorId);
        waitFor(() -> listOf(user, R.id.lv_diary_list).getCount() == his);
        assertEquals(his, listOf(user, R.id.lv_diary_list).getCount());
    }

    /** A photo note whose video list comes back empty shows its photos, in the author's list and its detail. */
    @Test
    public void aPhotoNoteWithAnEmptyVideoListShowsItsPhotos() throws Exception {
        // The last stored row is the newest, so it is listed first, at position 0.
        JsonObject newest = server.store.table("notes").get(server.store.table("notes").size() - 1);
        newest.add("videosList", new JsonArray());
        final HomeUserWeiyoujiActivity user = start(HomeUserWeiyoujiActivity.class,
                new Intent().putExtra("authorId", authorId));
        waitFor(() -> listOf(user, R.id.lv_diary_list).getCount() > 0);
        ListView list = ((PullToRefreshListView) user.findViewById(R.id.lv_diary_list)).getRefreshableView();
        View row = listOf(user, R.id.lv_diary_list).getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_item_big_img).getVisibility());

        // Gson maps the store row onto the list item type, so the detail gets the note as a list
        // answer would give it.
        WeiyoujiListItemObject note = new Gson().fromJson(newest, WeiyoujiListItemObject.class);
        HomeWeiyoujiDetailActivity detail = start(HomeWeiyoujiDetailActivity.class,
                new Intent().putExtra("weiyoujiObject", note));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fl_images).getVisibility());
    }

    /** My notes, opened signed out, asks for the sign-in and lists my notes once signed in. */
    @Test
    public void myNotesOpenedSignedOutListsThemOnceSignedIn() throws Exception {
        // Opened signed out, the screen starts the sign-in screen, and that intent is taken here.
        final MineWeiyoujiActivity activity = start(MineWeiyoujiActivity.class, new Intent());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertNotNull(login);
        // The member is set before the result is delivered, as a real sign-in would leave it.
        MemoryCache.Instance.setMemberId(authorId);
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        final int mine = notesWhere("authorID", authorId);
        waitFor(() -> listOf(activity, R.id.lv_diary_list).getCount() == mine);
        assertEquals(mine, listOf(activity, R.id.lv_diary_list).getCount());
    }

    @Test
    public void myNotesDeletesOneOfMine() throws Exception {
        MemoryCache.Instance.setMemberId(authorId);
        final HomeMineWeiyoujiActivity activity = start(HomeMineWeiyoujiActivity.class, new Intent());
        final int mine = notesWhere("authorID", authorId);
        waitFor(() -> listOf(activity, R.id.lv_diary_list).getCount() == mine);
        assertEquals(mine, listOf(activity, R.id.lv_diary_list).getCount());

        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_diary_list)).getRefreshableView();
        View row = listOf(activity, R.id.lv_diary_list).getView(0, null, list);
        // The trash icon opens a confirmation dialog; its left button confirms the delete.
        row.findViewById(R.id.iv_trashin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_left).performClick();
        waitFor(() -> listOf(activity, R.id.lv_diary_list).getCount() == mine - 1);
        assertEquals(mine - 1, listOf(activity, R.id.lv_diary_list).getCount());
        // The store must also lose the note, not just the list.
        assertEquals(mine - 1, notesWhere("authorID", authorId));
    }

    /** Two comments are laid out in their rows, then one is deleted. */
    @Test
    public void twoCommentsAreShownAndOneDeleted() throws Exception {
        MemoryCache.Instance.setMemberId(authorId);
        // The first stored note is opened, with the author signed in so comments can be posted and
        // deleted.
        WeiyoujiListItemObject note = new Gson().fromJson(server.store.table("notes").get(0), WeiyoujiListItemObject.class);
        final HomeWeiyoujiDetailActivity activity = start(HomeWeiyoujiDetailActivity.class,
                new Intent().putExtra("weiyoujiObject", note));
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_weiyouji_comment_list))
                .getRefreshableView();
        EditText input = (EditText) activity.findViewById(R.id.et_comment_input);
        for (final String text : new String[] {"第一条", "第二条"}) {
            // One comment more than the store holds now, since each pass posts one.
            final int comments = server.store.table("comments").size() + 1;
            // The disabled input is clicked first to open the comment editor before text is typed.
            activity.findViewById(R.id.tv_disable_input).performClick();
            input.setText(text);
            activity.findViewById(R.id.tv_publish).performClick();
            waitFor(() -> listOf(activity, R.id.lv_weiyouji_comment_list).getCount() == comments);
            list.setSelection(list.getHeaderViewsCount()); // the newest comment, under the note
            // the row counts its text's lines once laid out, and is laid out again with the code's params
            waitFor(() -> list.findViewById(R.id.tv_comment_content) != null && list.findViewById(R.id.tv_comment_content)
                    .getHeight() > 0 && text.equals(((TextView) list.findViewById(R.id.tv_comment_content)).getText().toString()));
            assertEquals(text, ((TextView) list.findViewById(R.id.tv_comment_content)).getText().toString());
        }
        // The newest comment, the second, is at the top and is deleted, so "第一条" stays as the only
        // stored row.
        list.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_left).performClick();
        waitFor(() -> listOf(activity, R.id.lv_weiyouji_comment_list).getCount() == 1);
        assertEquals(1, listOf(activity, R.id.lv_weiyouji_comment_list).getCount());
        assertEquals("第一条", Store.str(server.store.table("comments").get(0), "content"));
    }

    @Test
    public void noteDetailTakesACommentAndALike() throws Exception {
        MemoryCache.Instance.setMemberId(authorId);
        // the note as a list answer hands it to the detail screen, with its like state
        JsonObject row = server.store.table("notes").get(0).deepCopy();
        StartServices.likeState(server.store, row, authorId);
        WeiyoujiListItemObject note = new Gson().fromJson(row, WeiyoujiListItemObject.class);
        final HomeWeiyoujiDetailActivity activity = start(HomeWeiyoujiDetailActivity.class,
                new Intent().putExtra("weiyoujiObject", note));
        // The empty-comments view shows once the comment list has loaded with nothing in it.
        waitFor(() -> activity.findViewById(R.id.rl_no_comment_view).getVisibility() == View.VISIBLE);
        assertTrue(activity.findViewById(R.id.err_layout).isShown()); // ready for errShow, showing nothing
        assertFalse(activity.findViewById(R.id.include_noresult).isShown());

        activity.findViewById(R.id.tv_disable_input).performClick();
        EditText input = (EditText) activity.findViewById(R.id.et_comment_input);
        // Whitespace-only text is rejected with a toast, and nothing reaches the store.
        input.setText("   ");
        activity.findViewById(R.id.tv_publish).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("comments").isEmpty());

        activity.findViewById(R.id.tv_disable_input).performClick();
        input.setText("真美");
        activity.findViewById(R.id.tv_publish).performClick();
        waitFor(() -> listOf(activity, R.id.lv_weiyouji_comment_list).getCount() == 1);
        assertEquals(1, listOf(activity, R.id.lv_weiyouji_comment_list).getCount());
        assertEquals("真美", Store.str(server.store.table("comments").get(0), "content"));

        activity.findViewById(R.id.iv_like).performClick();
        final TextView likes = (TextView) activity.findViewById(R.id.tv_like_count);
        waitFor(() -> "1".equals(likes.getText().toString()));
        assertEquals("1", likes.getText().toString());
        // The like is stored against the note's lightTravelId, with the signed-in author as
        // memberId.
        assertEquals(authorId, Store.str(server.store.where("likes", "lightTravelId", note.lightTravelId).get(0),
                "memberId"));
    }
}
