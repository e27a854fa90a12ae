/*
 * Drives DiaryDetailActivity under Robolectric against a stub server that is started fresh for
 * each test and stopped afterwards. setUp starts the server, which also points Config.hostName at
 * it and clears any signed-in member. It then signs in the seed writer and takes the first stored
 * travel note's yid, in that order, because signing in reads the server's store. Each test opens
 * the detail with youJiId and youJiCode extras and waits on the main looper until the list fills.
 * It then clicks views and checks either the store (likes, favourites, view count) or the intent
 * of the next activity started.
 */
package com.qualerel.diary.diary;

import static com.qualerel.diary.diary.NotesTestSupport.rows;
import static com.qualerel.diary.diary.NotesTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.qualerel.diary.R;
import com.qualerel.diary.image.show.ImageShowActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Field;

import stubs.server.Store;
import stubs.server.StubServer;

/**
 * A note's detail by day; it is liked and collected on the stand-in. Its rows are laid out,
 * the place row pins, and the header and the images open the writer's page and the image show.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteDetailTest {
    /**
     * Recreated by setUp for every test, so store changes made by one test never reach the next.
     */
    private StubServer server;
    /**
     * Member id of the seed writer; test 3 expects the note's authorId extra to equal it.
     */
    private String me;
    private String noteId;

    @Before
    public void setUp() {
        server = NotesTestSupport.startServer();
        me = NotesTestSupport.loginSeedUser(server);
        // The first youji row, which the tests expect to hold two days and to render as 8 data
        // rows.
        noteId = Store.str(server.store.table("youji").get(0), "yid");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void detailShowsDaysAndIsLikedAndCollected() throws Exception {
        // youJiCode is formed as "Y" plus the note id, so both extras name the same note.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaryDetailActivity.class)
                .putExtra("youJiId", noteId).putExtra("youJiCode", "Y" + noteId);
        // setup() carries the activity through create, start and resume, which starts the detail
        // fetch; its answer only arrives as waitFor idles the main looper.
        DiaryDetailActivity activity = Robolectric.buildActivity(DiaryDetailActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_hotel_collect);
        // waitFor returns quietly when its time runs out, so the assertion after it is what
        // reports a note that never loaded.
        waitFor(() -> rows(list) > 0);
        assertEquals(8, rows(list)); // 2 days, each: day row + place row + photo + text

        // The like round trip: the like_count button must read "1", then exactly one likes row
        // keyed by this note's id must exist in the store.
        activity.findViewById(R.id.iv_like).performClick();
        waitFor(() -> "1".equals(((Button) activity.findViewById(R.id.like_count)).getText().toString()));
        assertEquals(1, server.store.where("likes", "lightTravelId", noteId).size());

        // The left menu item saves a favourite; the stored row must point at this note as its
        // resourceId and carry resourceType "14".
        activity.findViewById(R.id.menu_item_left).performClick();
        waitFor(() -> !server.store.where("favourites", "memberId", me).isEmpty());
        JsonObject fav = server.store.where("favourites", "memberId", me).get(0);
        assertEquals(noteId, Store.str(fav, "resourceId"));
        assertEquals("14", Store.str(fav, "resourceType"));
    }

    /** A note that is gone shows the no-result state, in words, not a blank page. */
    @Test
    public void aDeletedNoteShowsTheNoResultState() throws Exception {
        // No stored note has id 99999, so the fetch finds nothing and the screen must fall back to
        // the no-result text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaryDetailActivity.class)
                .putExtra("youJiId", "99999").putExtra("youJiCode", "Y99999");
        DiaryDetailActivity activity = Robolectric.buildActivity(DiaryDetailActivity.class, intent).setup().get();
        android.widget.TextView text = (android.widget.TextView) activity.findViewById(R.id.load_tv_noresult);
        waitFor(text::isShown);
        assertTrue(text.isShown());
        assertEquals("暂无结果", text.getText().toString());
    }

    @Test
    public void rowsAreLaidOutThePlaceRowPinsAndTheHeaderAndImagesOpenTheirScreens() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaryDetailActivity.class)
                .putExtra("youJiId", noteId).putExtra("youJiCode", "Y" + noteId);
        DiaryDetailActivity activity = Robolectric.buildActivity(DiaryDetailActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_hotel_collect);
        // The list also needs attached children here, because positioning and clicking below work
        // on laid-out rows rather than on the adapter alone.
        waitFor(() -> rows(list) > 0 && list.getChildCount() > 0); // the header may fill the list on its own
        assertTrue(list.getHeight() > 0);
        assertTrue(list.getChildCount() > 0);

        list.setSelection(3); // header, day, place, then the place's photo at the top: the place row stays pinned
        // Idling lets the selection lay out the list again before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        // The list is drawn onto an off-screen bitmap the same size as the list before the pinned
        // position is read.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        // mPinnedPosition is private, so it is read by reflection; expected 2 is the place row,
        // after the header at 0 and the day at 1.
        Field pinned = com.qualerel.lib.serv.ui.view.PinnedSectionListView.class.getDeclaredField("mPinnedPosition");
        pinned.setAccessible(true);
        assertEquals(2, pinned.getInt(list));

        // After setSelection(3) child 0 is the photo row, and clicking its image_square starts the
        // image show; getNextStartedActivity takes that intent off the queue.
        list.getChildAt(0).findViewById(R.id.image_square).performClick();
        Intent show = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageShowActivity.class.getName(), show.getComponent().getClassName());
        // Scrolling back to the top puts the header, which holds note_logo, back on screen before
        // it is clicked.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.note_logo).performClick();
        Intent writer = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiaryTaInfoActivity.class.getName(), writer.getComponent().getClassName());
        // The writer's page gets the seed member as authorId, because the seed writer wrote the
        // note.
        assertEquals(me, writer.getStringExtra("authorId"));
    }

    /** Signing in from the detail fetches the note again; its photos open the image show once each. */
    @Test
    public void aSignInFromTheDetailShowsEachPhotoOnce() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaryDetailActivity.class)
                .putExtra("youJiId", noteId).putExtra("youJiCode", "Y" + noteId);
        DiaryDetailActivity activity = Robolectric.buildActivity(DiaryDetailActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_hotel_collect);
        // Waiting for exactly 8 rows makes sure the first fetch is done before the view count is
        // sampled.
        waitFor(() -> rows(list) == 8);
        JsonObject note = server.store.find("youji", "yid", noteId);
        // The view count is captured before the second fetch; a changed value later shows that the
        // server served the note again.
        String views = Store.str(note, "viewCount");
        // onActivityResult is invoked by reflection with request code 1, RESULT_OK and no data,
        // which is what the screen treats as a sign-in coming back.
        ReflectionHelpers.callInstanceMethod(activity, "onActivityResult", ClassParameter.from(int.class, 1),
                ClassParameter.from(int.class, android.app.Activity.RESULT_OK), ClassParameter.from(Intent.class, null));
        // Both conditions are needed, because the count changes on the server before the answer
        // reaches the list.
        waitFor(() -> !views.equals(Store.str(note, "viewCount")) && rows(list) == 8);
        for (int i = 0; i < 25; i++) { // the answer of the second fetch is taken in
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(8, rows(list));

        list.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.image_square).performClick();
        Intent show = shadowOf(activity).getNextStartedActivity();
        // The imageUris extra is a JSON array; size 2 means each photo of the day is listed once,
        // not twice after the second fetch.
        assertEquals(2, new com.google.gson.JsonParser().parse(show.getStringExtra("imageUris")).getAsJsonArray().size());
    }

    /** A paragraph with no comments shows its comment icon, which opens the comment list. */
    @Test
    public void aParagraphWithNoCommentsShowsItsCommentIcon() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaryDetailActivity.class)
                .putExtra("youJiId", noteId).putExtra("youJiCode", "Y" + noteId);
        DiaryDetailActivity activity = Robolectric.buildActivity(DiaryDetailActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_hotel_collect);
        waitFor(() -> rows(list) > 0);
        // Position 3 puts the first photo and text row at the top, so child 0 is the paragraph
        // whose comment view is checked.
        list.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.TextView comment = (android.widget.TextView) list.getChildAt(0).findViewById(R.id.comment);
        // With no comments the view shows no count text, yet its width must stay above zero so the
        // icon is visible and clickable.
        assertEquals("", comment.getText().toString());
        assertTrue(comment.getWidth() > 0);
        comment.performClick();
        assertEquals(DiaryCommentListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
