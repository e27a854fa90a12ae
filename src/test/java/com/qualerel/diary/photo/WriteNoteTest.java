/*
 * Covers writing a photo note under Robolectric against a stub server, started and logged in per
 * test. It covers place search by keyword and the refusal to post without a place. It also covers
 * the 300-character text screen, posting two photos, a retry after the server refuses, and an
 * unreadable photo stopping the post. PhotoCreateActivity hands off to the place-search and text
 * screens by starting them for a result, and the test answers those requests with receiveResult,
 * so the steps run in order. photo() also writes the test JPEGs for the other tests in this
 * package.
 */
package com.qualerel.diary.photo;

import static com.qualerel.diary.diary.NotesTestSupport.rows;
import static com.qualerel.diary.diary.NotesTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qualerel.diary.R;
import com.qualerel.diary.diary.NotesTestSupport;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubs.server.Store;
import stubs.server.StubServer;

/**
 * A place is found by keyword, the text written (at most 300 characters), two photos are uploaded and
 * the note is posted; the stand-in keeps it
 * for the home lists. Posting without a place is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class WriteNoteTest {
    /**
     * A fresh server per test, started in setUp and stopped in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = NotesTestSupport.startServer();
        NotesTestSupport.loginSeedUser(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fills a w x h bitmap with one colour and writes it to the app cache as a JPEG at quality 90.
     * It returns the file's path. A repeated name overwrites the earlier file. Example:
     * photo("a.jpg", Color.BLUE, 120, 80) writes a 120 x 80 blue a.jpg.
     */
    static String photo(String name, int color, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file.getPath();
    }

    @Test
    public void placeIsSearchedByKeyword() throws Exception {
        PhotoPoiSearchActivity search = Robolectric.buildActivity(PhotoPoiSearchActivity.class).setup().get();
        EditText keyword = (EditText) search.getActionBar().getCustomView().findViewById(R.id.keyword);
        // The keyword field in the action bar must be visible and wider than half the window.
        assertTrue(keyword.isShown() && keyword.getWidth() > search.getWindow().getDecorView().getWidth() / 2);
        // no place history yet: the tip says so
        TextView tip = (TextView) search.findViewById(R.id.tip);
        assertTrue(tip.isShown());
        assertEquals("还没有创建的地点，输入名称搜索地点", tip.getText().toString());
        // The keyword "灵隐" finds the one seeded place, 灵隐寺.
        keyword.setText("灵隐");
        ListView results = ((PullToRefreshListView) search.findViewById(R.id.list_search)).getRefreshableView();
        waitFor(() -> rows(results) == 1);
        assertEquals(1, rows(results));
        // ListView positions count header views, so the first result sits at
        // getHeaderViewsCount().
        results.performItemClick(results.getChildAt(0), results.getHeaderViewsCount(), 0);
        assertTrue(search.isFinishing());
        String address = shadowOf(search).getResultIntent().getStringExtra("address");
        JsonObject poi = server.store.find("pois", "poiName", "灵隐寺");
        // The answer is type_name_poiId_cityId_cityName, with city 383 named 杭州 and the poiId
        // taken from the store.
        assertEquals("1_灵隐寺_" + Store.str(poi, "poiId") + "_383_杭州", address);
    }

    @Test
    public void noteWithTwoPhotosIsPostedAndANoteWithoutPlaceRefused() throws Exception {
        int before = server.store.table("notes").size();
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo("a.jpg", Color.BLUE, 120, 80));
        photos.add(photo("b.jpg", Color.GREEN, 60, 90));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoCreateActivity.class)
                .putStringArrayListExtra("imageList", photos);
        PhotoCreateActivity create = Robolectric.buildActivity(PhotoCreateActivity.class, intent).setup().get();
        waitFor(() -> true);

        // Published before any place is chosen.
        create.findViewById(R.id.tv_publish).performClick();
        assertEquals("请选择拍摄地", ShadowToast.getTextOfLatestToast());
        // The refusal sends nothing: the table size is unchanged.
        assertEquals(before, server.store.table("notes").size());

        // what PhotoPoiSearchActivity answers for a picked place (type_name_poiId_cityId_cityName)
        JsonObject poi = server.store.find("pois", "poiName", "西湖");
        Intent place = new Intent().putExtra("address", "1_西湖_" + Store.str(poi, "poiId") + "_383_杭州");
        create.findViewById(R.id.poi_re).performClick();
        Intent started = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPoiSearchActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric does not pass results between activities, so the search screen's answer is
        // delivered by hand.
        shadowOf(create).receiveResult(started, Activity.RESULT_OK, place);

        // the text is written on its own screen, which refuses more than 300 characters
        create.findViewById(R.id.tv_note).performClick();
        Intent edit = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(PhotoEditTextActivity.class.getName(), edit.getComponent().getClassName());
        PhotoEditTextActivity editor = Robolectric.buildActivity(PhotoEditTextActivity.class, edit).setup().get();
        EditText text = (EditText) editor.findViewById(R.id.et_content);
        // Builds 301 copies of the same character: new char[301] is all '\0', and each one is
        // replaced.
        text.setText(new String(new char[301]).replace('\0', '游'));
        editor.findViewById(R.id.tv_sure).performClick();
        // The editor stays open, so text over 300 characters is not accepted.
        assertFalse(editor.isFinishing());
        text.setText("西湖边的早晨");
        // The counter shows what is left: 300 minus the 6 characters just typed gives 294.
        assertEquals("294", ((TextView) editor.findViewById(R.id.tv_content_num)).getText().toString());
        editor.findViewById(R.id.tv_sure).performClick();
        assertTrue(editor.isFinishing());
        // The editor's own result intent goes back to the note screen on the request it was
        // started with.
        shadowOf(create).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());

        create.findViewById(R.id.tv_publish).performClick();
        waitFor(() -> server.store.table("notes").size() > before);
        assertEquals(before + 1, server.store.table("notes").size());
        JsonObject note = server.store.table("notes").get(before);
        assertEquals("西湖", Store.str(note, "poiName"));
        // txtCotent is the field name as the server stores it.
        assertEquals("西湖边的早晨", Store.str(note, "txtCotent"));
        assertEquals("杭州", Store.str(note, "cityName"));
        JsonArray imgs = note.getAsJsonArray("imgsList");
        assertEquals(2, imgs.size());
        // Each stored image has an imgUrl_680 pointing under the stub server's files/ path.
        assertTrue(Store.str(imgs.get(0).getAsJsonObject(), "imgUrl_680").startsWith(server.baseUrl() + "files/"));
    }

    @Test
    public void aPostRetriedAfterAFailureKeepsEachPhotoOnce() throws Exception {
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo("c.jpg", Color.CYAN, 40, 40));
        photos.add(photo("d.jpg", Color.MAGENTA, 50, 30));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoCreateActivity.class)
                .putStringArrayListExtra("imageList", photos);
        PhotoCreateActivity create = Robolectric.buildActivity(PhotoCreateActivity.class, intent).setup().get();
        create.findViewById(R.id.poi_re).performClick();
        Intent started = shadowOf(create).getNextStartedActivityForResult().intent;
        // A shortened address holding only the type and name is enough to choose the place here.
        shadowOf(create).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("address", "1_西湖"));

        // the stand-in refuses the first post: the writer is unknown to it for a moment
        JsonObject writer = server.store.find("users", "loginName", "13800000000");
        // With the writer's user row gone, the server refuses the post.
        server.store.table("users").remove(writer);
        int before = server.store.table("notes").size();
        create.findViewById(R.id.tv_publish).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonShowInfoDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // "请先登录", later / retry
        // The refused post stored nothing.
        assertEquals(before, server.store.table("notes").size());

        // The same row is put back, so the retry is accepted.
        server.store.table("users").add(writer);
        create.findViewById(R.id.tv_publish).performClick(); // what the dialog's retry does: sendNote again
        waitFor(() -> server.store.table("notes").size() > before);
        assertEquals(before + 1, server.store.table("notes").size());
        // Two images, not four: the photos uploaded before the refusal are not stored twice.
        assertEquals(2, server.store.table("notes").get(before).getAsJsonArray("imgsList").size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a file that is no picture decodes to nothing, as on a device
    public void aPhotoThatCannotBeReadEndsThePostWithAMessage() throws Exception {
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.jpg");
        FileOutputStream out = new FileOutputStream(broken);
        // A text file with a .jpg name, which NATIVE graphics mode cannot decode.
        out.write("not a picture".getBytes("UTF-8"));
        out.close();
        ArrayList<String> photos = new ArrayList<>();
        photos.add(broken.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoCreateActivity.class)
                .putStringArrayListExtra("imageList", photos);
        PhotoCreateActivity create = Robolectric.buildActivity(PhotoCreateActivity.class, intent).setup().get();
        create.findViewById(R.id.poi_re).performClick();
        Intent started = shadowOf(create).getNextStartedActivityForResult().intent;
        shadowOf(create).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("address", "1_西湖"));

        int before = server.store.table("notes").size();
        create.findViewById(R.id.tv_publish).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonShowInfoDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonShowInfoDialog); // later / retry, not a lasting upload
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The failed photo stops the post before any note is stored.
        assertEquals(before, server.store.table("notes").size());
    }
}
