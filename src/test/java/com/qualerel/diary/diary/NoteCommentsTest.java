/*
 * Tests the note comment screen (DiaryCommentListActivity) and the writer's page
 * (DiaryTaInfoActivity) against a StubServer seeded by NotesTestSupport, with the seed user logged
 * in before each test. setUp takes the first seeded note's yid, and each test opens the comment
 * screen with that id as yId and a resourceId made from it. Each test waits until loading has
 * finished or the list is shown, then checks both the views and the server's comments table,
 * filtered by topResourceId equal to the note id. The comment tests cover the empty state,
 * refusing a blank comment, the list's layout above the input bars, and cancelling without
 * posting.
 */
package com.qualerel.diary.diary;

import static com.qualerel.diary.diary.NotesTestSupport.rows;
import static com.qualerel.diary.diary.NotesTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.qualerel.diary.R;
import com.qualerel.diary.diary.entity.object.DiaryListObject;
import com.qualerel.lib.serv.utils.DimenUtils;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Store;
import stubs.server.StubServer;

/** A note's comments (listed, written, an empty one refused) and the writer's page. */
@RunWith(RobolectricTestRunner.class)
public class NoteCommentsTest {
    private StubServer server;
    /**
     * The logged-in seed user's id, which also serves as the author id for the writer's page.
     */
    private String me;
    /**
     * The first seeded note's yid; every comment stored for it is expected under topResourceId.
     */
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
    public void commentIsWrittenAndAnEmptyOneRefused() throws Exception {
        // Here resourceId and yId are both the note id, so comments target the note itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaryCommentListActivity.class)
                .putExtra("resourceId", noteId).putExtra("yId", noteId).putExtra("title", "杭州三日慢行");
        DiaryCommentListActivity activity = Robolectric.buildActivity(DiaryCommentListActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_comment_list)).getRefreshableView();
        EditText input = (EditText) activity.findViewById(R.id.et_comment_input);
        // Once the progress bar is gone, a note without comments shows the error layout instead of
        // rows.
        waitFor(() -> activity.findViewById(R.id.ll_progress_bar).getVisibility() == android.view.View.GONE);
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.err_layout).getVisibility()); // no comments yet

        // Input that is only whitespace is refused with a toast; the single stored comment
        // asserted below proves it was not posted.
        input.setText("   ");
        activity.findViewById(R.id.iv_commit_comment).performClick();
        assertEquals(activity.getString(R.string.diary_comment_cant_empty), ShadowToast.getTextOfLatestToast());

        // A real comment is posted and, after the reload, is the one row in the list and the one
        // stored comment with its text.
        input.setText("湖边的早晨真美");
        activity.findViewById(R.id.iv_commit_comment).performClick();
        waitFor(() -> rows(list) == 1);
        assertEquals(1, server.store.where("comments", "topResourceId", noteId).size());
        assertEquals("湖边的早晨真美", Store.str(server.store.where("comments", "topResourceId", noteId).get(0), "content"));
        assertEquals(1, rows(list));
    }

    /** A note's item without comments shows itself over an empty list, and a comment written is listed. */
    @Test
    public void itemWithoutCommentsShowsItsEmptyListAndTakesAComment() throws Exception {
        // Here resourceId is derived from the note id rather than equal to it; even with no
        // comments the list stays visible with zero rows, and no error layout replaces it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaryCommentListActivity.class)
                .putExtra("resourceId", noteId + "-0-1").putExtra("yId", noteId).putExtra("imgDesc", "西湖");
        DiaryCommentListActivity activity = Robolectric.buildActivity(DiaryCommentListActivity.class, intent).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.lv_comment_list);
        waitFor(() -> activity.findViewById(R.id.ll_progress_bar).getVisibility() == android.view.View.GONE);
        assertEquals(android.view.View.VISIBLE, pull.getVisibility());
        assertEquals(0, rows(pull.getRefreshableView()));

        ((EditText) activity.findViewById(R.id.et_comment_input)).setText("湖上起雾了");
        activity.findViewById(R.id.iv_commit_comment).performClick();
        waitFor(() -> rows(pull.getRefreshableView()) == 1);
        assertEquals(1, rows(pull.getRefreshableView()));
    }

    /** The comment list ends above the bar that shows, 写评论 or the input, so its last row shows. */
    @Test
    public void theListEndsAboveTheBarShown() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaryCommentListActivity.class)
                .putExtra("resourceId", noteId + "-0-1").putExtra("yId", noteId);
        DiaryCommentListActivity activity = Robolectric.buildActivity(DiaryCommentListActivity.class, intent).setup().get();
        View list = activity.findViewById(R.id.lv_comment_list);
        waitFor(() -> list.isShown());
        // The list's bottom edge must equal the top edge of whichever bar is showing: first the
        // disabled-input bar, then the input area opened by tapping it.
        assertEquals(activity.findViewById(R.id.ll_disable_input).getTop(), list.getBottom());
        activity.findViewById(R.id.et_disable_input).performClick();
        waitFor(() -> activity.findViewById(R.id.rl_input_area).isShown());
        assertEquals(activity.findViewById(R.id.rl_input_area).getTop(), list.getBottom());
    }

    /** 取消 and the send icon stand apart, with and without the reply name; touching 取消 posts nothing. */
    @Test
    public void cancelStandsApartFromSendAndPostsNothing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaryCommentListActivity.class)
                .putExtra("resourceId", noteId + "-0-1").putExtra("yId", noteId);
        DiaryCommentListActivity activity = Robolectric.buildActivity(DiaryCommentListActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_comment_list)).getRefreshableView();
        View bar = activity.findViewById(R.id.rl_input_area), cancel = activity.findViewById(R.id.tv_cancel);
        EditText input = (EditText) activity.findViewById(R.id.et_comment_input);
        waitFor(() -> list.isShown());
        // Pass 0 opens the bar from the disabled input, with no reply name; pass 1 opens it by
        // clicking list position 1, which shows the reply name.
        for (int reply = 0; reply < 2; reply++) {
            if (reply == 0) activity.findViewById(R.id.et_disable_input).performClick();
            else list.performItemClick(null, 1, 0);
            waitFor(() -> bar.isShown());
            assertEquals(reply == 1, activity.findViewById(R.id.tv_reply_name).isShown());
            // 取消 must have a non-empty hit area that does not overlap the send icon's hit area.
            Rect c = new Rect(), send = new Rect();
            cancel.getHitRect(c);
            activity.findViewById(R.id.iv_commit_comment).getHitRect(send);
            assertTrue(!c.isEmpty() && !Rect.intersects(c, send));
            input.setText("湖上起雾了");
            // The tap goes to the decor view at 取消's centre, its window location plus half its
            // width and height, as a DOWN and then an UP, so it is routed like a real touch.
            int[] at = new int[2];
            cancel.getLocationInWindow(at);
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + c.width() / 2, at[1] + c.height() / 2, 0));
            }
            waitFor(() -> !bar.isShown());
            assertEquals(View.GONE, bar.getVisibility()); // 取消 closed the bar
            // Stored comments must equal the pass number: 0 after the first cancel, then 1 after
            // pass 0 posts once. The text entered before cancelling is still in the input when it
            // is resent, so the second cancel must add nothing.
            assertEquals(reply, server.store.where("comments", "topResourceId", noteId).size());
            if (reply == 0) {
                activity.findViewById(R.id.et_disable_input).performClick();
                activity.findViewById(R.id.iv_commit_comment).performClick();
                waitFor(() -> rows(list) == 1);
            }
        }
    }

    @Test
    public void writersPageListsTheirNotes() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaryTaInfoActivity.class).putExtra("authorId", me);
        DiaryTaInfoActivity activity = Robolectric.buildActivity(DiaryTaInfoActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_notes_list)).getRefreshableView();
        // The seed user wrote three notes, so the writer's page lists three rows.
        waitFor(() -> rows(list) == 3);
        assertEquals(3, rows(list));
        // the header: the logo at the left, the name beside it above the note count
        int[] logo = new int[2], name = new int[2], count = new int[2];
        activity.findViewById(R.id.logo).getLocationInWindow(logo);
        activity.findViewById(R.id.name).getLocationInWindow(name);
        activity.findViewById(R.id.yCount).getLocationInWindow(count);
        // The name starts at or right of the logo's right edge, shares its left edge with the note
        // count, and sits above it.
        assertTrue(name[0] >= logo[0] + activity.findViewById(R.id.logo).getWidth() && name[0] == count[0] && name[1] < count[1]);
        // each row shows its cover across the row at the height the code sets, title and date apart
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        // The second note row is measured at full screen width with an unspecified height, then
        // laid out at its measured size.
        row.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 0);
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        View cover = row.findViewById(R.id.note_image), title = row.findViewById(R.id.note_title);
        View date = row.findViewById(R.id.note_time);
        // The cover spans the width minus 24 dp, and its height is 10/16 of that; for example 456
        // px wide gives 285 px tall.
        int coverWidth = width - DimenUtils.dip2px(activity, 24);
        assertEquals(coverWidth, cover.getWidth());
        assertEquals(coverWidth * 10 / 16, cover.getHeight());
        assertEquals(cover.getWidth(), row.findViewById(R.id.note_bg).getWidth());
        assertTrue(title.getBottom() <= date.getTop() && date.getBottom() <= cover.getBottom());
        // Tapping the row opens DiaryDetailActivity, with youJiId set to that row's yid.
        row.findViewById(R.id.rel).performClick();
        Intent note = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiaryDetailActivity.class.getName(), note.getComponent().getClassName());
        assertEquals(((DiaryListObject) list.getAdapter().getItem(list.getHeaderViewsCount() + 1)).yid, note.getStringExtra("youJiId"));
    }
}
