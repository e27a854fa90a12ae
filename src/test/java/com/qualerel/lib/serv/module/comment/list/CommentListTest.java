/*
 * Runs WebappCommentListActivity, the photo grid ImageDetailActivity and two photo viewers under
 * Robolectric against a StubServer. setUp seeds the server's store for product 101 with a
 * five-point comment that has one reply and one image, plus a one-point comment, and adds a
 * comment for product 999 that must stay out of the list. The scenery and consultant tests instead
 * look up members by login names this class never registers, relying on what the store already
 * holds. Tests set the current member on the MemoryCache singleton before opening a screen and
 * mostly reach the list through openList, which waits for an expected row count. They then check
 * rows, started Intents, toasts, dialogs, a popup and records the screens write back; tearDown
 * clears the member and stops the server.
 */
package com.qualerel.lib.serv.module.comment.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qualerel.diary.AppTestSupport;
import com.qualerel.diary.image.show.ImageShowActivity;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.module.imageuploader.UploadedImageCountEvent;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.comment.CommentImageShowActivity;
import com.qualerel.lib.serv.module.comment.CommentTestSupport;
import com.qualerel.lib.serv.module.comment.ImageDetailActivity;
import com.qualerel.lib.serv.module.comment.entity.obj.CommentImageUrl;
import com.qualerel.lib.serv.module.webapp.activity.comment.WebappCommentListActivity;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshGridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import stubs.server.CommentImServices;
import stubs.server.Store;
import stubs.server.StubServer;

/** The product's comment list: the stand-in's comments with their photo, reply and labels; a thumbs up is kept. */
@RunWith(RobolectricTestRunner.class)
public class CommentListTest {
    /**
     * Started fresh in each setUp, so the seeded comments exist anew for every test and praises or
     * deletions never carry over.
     */
    private StubServer server;
    /**
     * Registered in setUp but not made current there; each test that needs it sets MemoryCache
     * itself.
     */
    private String memberId;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        memberId = Store.str(server.store.register("13500006666", "abc123"), "memberId");
        // add returns the stored comment object; the reply list is attached to that object after
        // the call.
        JsonObject good = server.store.add("dianping", Store.obj("dpId", "d1", "dpGuid", "gd1", "productId", "101",
                "projectTag", "jingqu", "memberId", "x", "dpUserName", "小王", "dpContent", "景色很美值得一去", "dpPoint", "5"));
        JsonArray replies = new JsonArray();
        replies.add(Store.obj("replyContent", "感谢您的点评"));
        good.add("csReplyList", replies);
        // The image URLs point at the test server's own base URL, so loading them goes to the same
        // server.
        server.store.add("dianping_images", Store.obj("dpId", "d1", "imgId", "i1", "imgUrl", server.baseUrl() + "x.png",
                "smallImgUrl", server.baseUrl() + "x.png"));
        server.store.add("dianping", Store.obj("dpId", "d2", "dpGuid", "gd2", "productId", "101", "projectTag", "jingqu",
                "memberId", "y", "dpUserName", "小李", "dpContent", "排队太久", "dpPoint", "1"));
        // Belongs to product 999, so it must never appear in the lists for product 101.
        server.store.add("dianping", Store.obj("dpId", "d3", "productId", "999", "projectTag", "jingqu", "dpContent", "别处"));
    }

    @After
    public void tearDown() {
        MemoryCache.Instance.setMemberId(null);
        server.stop();
    }

    @Test
    public void listsTheProductsCommentsWithLabelsAndKeepsAThumbsUp() throws Exception {
        // Set before the screen is built so the praise sent below is recorded under this member.
        MemoryCache.Instance.setMemberId(memberId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebappCommentListActivity.class)
                .putExtra("productId", "101").putExtra("projectTag", "jingqu");
        WebappCommentListActivity page = Robolectric.buildActivity(WebappCommentListActivity.class, intent).setup().get();
        ListView list = page.findViewById(android.R.id.list);
        // Waits until product 101's two comments are rows; d3 must not make it three.
        AppTestSupport.waitFor(() -> AppTestSupport.inner(list.getAdapter()).getCount() == 2);
        assertEquals(2, AppTestSupport.inner(list.getAdapter()).getCount());

        // the labels, counted over this product's comments
        List<String> header = CommentTestSupport.texts(page.getWindow().getDecorView(), new ArrayList<>());
        // Expected counts trace to the seeds: all 2 for d1 and d2, one good from d1's five points,
        // one bad from d2's single point, and one with photos from d1's one image record. The text
        // list is the failure message.
        assertTrue(header.toString(), header.containsAll(java.util.Arrays.asList("全部 2", "好评 1", "差评 1", "有图 1")));

        // newest first: the bad one, then the good one with its reply
        View first = AppTestSupport.inner(list.getAdapter()).getView(1, null, list);
        List<String> row = CommentTestSupport.texts(first, new ArrayList<>());
        assertTrue(row.toString(), row.contains("景色很美值得一去") && row.contains("感谢您的点评"));

        // the thumbs-up holds its icon, its count and its word; touched once it is sent, touched again the code says so
        View praise = first.findViewById(R.id.rl_comment_praise_layout);
        // The icon and the count must both sit directly inside the praise layout, the view the
        // test clicks.
        assertSame(praise, first.findViewById(R.id.iv_comment_praise_icon).getParent());
        assertSame(praise, first.findViewById(R.id.iv_comment_praise).getParent());
        assertTrue(CommentTestSupport.texts(praise, new ArrayList<>()).containsAll(java.util.Arrays.asList("?", "有用")));
        // The first click sends a praise for d1; the wait ends once the store holds one praise
        // record for it.
        praise.performClick();
        AppTestSupport.waitFor(() -> server.store.where("dianping_praise", "dpId", "d1").size() == 1);
        assertEquals(memberId, Store.str(server.store.where("dianping_praise", "dpId", "d1").get(0), "memberId"));
        praise.performClick();
        // The toast is asserted straight after the second click, with no wait.
        assertEquals("您已经点过了哦", ShadowToast.getTextOfLatestToast());
    }

    /** A thumbs up on a much-liked comment keeps its count in units of ten thousand. */
    @Test
    public void aThumbsUpKeepsTheCountInTenThousands() throws Exception {
        // 12345 praise records make d2 a much-liked comment: 12345 / 10000 = 1.2345, shown to one
        // decimal as 1.2 with the ten-thousand unit.
        for (int i = 0; i < 12345; i++) {
            server.store.add("dianping_praise", Store.obj("dpId", "d2", "memberId", "m" + i));
        }
        MemoryCache.Instance.setMemberId(memberId);
        WebappCommentListActivity page = openList("101", "jingqu", 2);
        ListView list = page.findViewById(android.R.id.list);
        // Position 0 is d2, the newer comment.
        View row = AppTestSupport.inner(list.getAdapter()).getView(0, null, list);
        TextView count = row.findViewById(R.id.iv_comment_praise);
        assertEquals("1.2万", count.getText().toString());
        row.findViewById(R.id.rl_comment_praise_layout).performClick();
        // Even if the click adds one, 12346 / 10000 = 1.2346 still shows as 1.2 whether cut or
        // rounded, so the text must stay the same.
        assertEquals("1.2万", count.getText().toString());
    }

    /**
     * Builds the list screen for a product and project tag, waits until the adapter holds the
     * expected number of rows, then asserts it, so a wrong count fails here and callers get a page
     * whose rows are loaded.
     */
    private WebappCommentListActivity openList(String productId, String projectTag, int comments) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebappCommentListActivity.class)
                .putExtra("productId", productId).putExtra("projectTag", projectTag);
        WebappCommentListActivity page = Robolectric.buildActivity(WebappCommentListActivity.class, intent).setup().get();
        ListView list = page.findViewById(android.R.id.list);
        AppTestSupport.waitFor(() -> AppTestSupport.inner(list.getAdapter()).getCount() == comments);
        assertEquals(comments, AppTestSupport.inner(list.getAdapter()).getCount());
        return page;
    }

    /** The project's coin rules show over the list once, with their words, and close; the write item shows the coins. */
    @Test
    public void theCoinRulesShowTheirWordsAndClose() throws Exception {
        // An empty stored rules value, committed before the screen opens, is the state in which
        // this test expects the rules popup.
        SharedPreferencesUtils.getInstance().putString("comment_coins_rules", "");
        SharedPreferencesUtils.getInstance().commitValue();
        MemoryCache.Instance.setMemberId(memberId);
        WebappCommentListActivity page = openList("101", "jingqu", 2);
        // The popup is the latest one the application's shadow recorded; its rules text must
        // mention the coins.
        PopupWindow rules = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(((TextView) rules.getContentView().findViewById(R.id.tv_rules)).getText().toString().contains("游币"));
        // img_btn closes the popup, so afterwards it no longer shows.
        rules.getContentView().findViewById(R.id.img_btn).performClick();
        assertFalse(rules.isShowing());
        // The write item in the menu stays visible once the popup has closed.
        assertTrue(page.findViewById(R.id.img_menu_tv_icon).isShown());
    }

    /** The stand-in's scenery: the member's upload shows its progress, a label filters, five photos open their grid and the viewer. */
    @Test
    public void photosOfTheSceneryOpenTheirGridAndViewer() throws Exception {
        // This login name is never registered here; the store already holds that member and
        // product 1's comments, three of which must list.
        String me = Store.str(server.store.find("users", "loginName", "13800000000"), "memberId");
        MemoryCache.Instance.setMemberId(me);
        WebappCommentListActivity page = openList("1", "jingqu", 3);
        UploadedImageCountEvent uploaded = new UploadedImageCountEvent();
        // The upload tag is the uKey of the member's own first comment, tying the event to a
        // comment on this screen.
        uploaded.uploadTag = Store.str(server.store.where("dianping", "memberId", me).get(0), "uKey");
        uploaded.totalCount = 3;
        uploaded.count = 1;
        EventBus.getDefault().post(uploaded);
        // count 1 of totalCount 3 gives the 1/3 in the progress text, asserted straight after post
        // with no wait.
        assertEquals("正在上传图片1/3...", ((TextView) page.findViewById(R.id.tv_progress)).getText().toString());

        // Clicking the good-comments label, found by its text, filters the list to one comment.
        CommentTestSupport.withText(page.getWindow().getDecorView(), "好评 1").performClick();
        ListView list = page.findViewById(android.R.id.list);
        AppTestSupport.waitFor(() -> AppTestSupport.inner(list.getAdapter()).getCount() == 1);
        View row = AppTestSupport.inner(list.getAdapter()).getView(0, null, list);
        // The fourth photo slot carries the total text for the comment's five photos and must
        // share the photos' row container.
        TextView more = row.findViewById(R.id.sl_image4);
        assertEquals("共5张", more.getText().toString());
        assertSame(row.findViewById(R.id.ll_comment_pics), more.getParent()); // the photos sit in the row the code shows
        // The first photo opens ImageShowActivity; getNextStartedActivity consumes that Intent, so
        // the next call gets the grid's.
        row.findViewById(R.id.sl_image1).performClick();
        ImageShowActivity photo = Robolectric.buildActivity(ImageShowActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertTrue(photo.findViewById(R.id.image_save).isShown() && photo.findViewById(R.id.actionbar_back).isShown());
        more.performClick();
        ImageDetailActivity grid = Robolectric.buildActivity(ImageDetailActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        android.widget.GridView gridView = ((PullToRefreshGridView) grid.findViewById(R.id.gridView)).getRefreshableView();
        assertEquals(5, gridView.getAdapter().getCount());
        // Five photos over three columns make two grid rows, three then two.
        assertEquals(3, gridView.getNumColumns()); // the square cells the code sizes, three to a row
        // Clicking grid position 1 must pass that position to the viewer as the string "1", not an
        // int.
        gridView.getAdapter().getView(1, null, gridView).performClick();
        Intent viewer = shadowOf(grid).getNextStartedActivity();
        assertEquals(ImageShowActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("1", viewer.getStringExtra("imageIndex"));
    }

    /** The photo grid as a comment's own photos open it, deleting on. */
    private static ImageDetailActivity openDeletableGrid(ArrayList<CommentImageUrl> images) {
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Calls the static starter on a bare caller Activity and builds the grid from the Intent
        // its shadow recorded, so the extras arrive exactly as the starter packed them.
        ImageDetailActivity.innerStartActivity(from, images, true);
        return Robolectric.buildActivity(ImageDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Photos a member may delete open the comment's own viewer (comment/showImageList), which takes them as sent. */
    @Test
    public void deletablePhotosOpenTheCommentViewer() throws Exception {
        ArrayList<CommentImageUrl> images = new ArrayList<>();
        // Two photos, i1 and i2, served from the test server's files path.
        for (String id : new String[]{"i1", "i2"}) {
            CommentImageUrl image = new CommentImageUrl();
            image.imgId = id;
            image.imgUrl = server.baseUrl() + "files/" + id;
            images.add(image);
        }
        ImageDetailActivity grid = openDeletableGrid(images);
        android.widget.GridView gridView = ((PullToRefreshGridView) grid.findViewById(R.id.gridView)).getRefreshableView();
        // Position 1 is the second of the two photos.
        gridView.getAdapter().getView(1, null, gridView).performClick();
        Intent viewer = shadowOf(grid).getNextStartedActivity();
        assertEquals(CommentImageShowActivity.class.getName(), viewer.getComponent().getClassName());
        CommentImageShowActivity show = Robolectric.buildActivity(CommentImageShowActivity.class, viewer).setup().get();
        // The indexer counts from one: position 1 of 2 photos reads 2/2.
        assertEquals("2/2", ((TextView) show.findViewById(R.id.image_indexer)).getText().toString());
        // back and the photo's delete (image_save) show; delete asks first, back closes the viewer
        assertNotNull(((ImageView) show.findViewById(R.id.image_save)).getDrawable());
        assertNotNull(((ImageView) show.findViewById(R.id.actionbar_back)).getDrawable());
        show.findViewById(R.id.image_save).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog is dismissed without pressing either button, then back is tried.
        ShadowDialog.getLatestDialog().dismiss();
        show.findViewById(R.id.actionbar_back).performClick();
        assertTrue(show.isFinishing());
    }

    /** A photo deleted in the viewer is gone from the grid after leaving with the system back key too. */
    @Test
    public void aPhotoDeletedInTheViewerLeavesTheGridOnTheBackKey() throws Exception {
        MemoryCache.Instance.setMemberId(memberId);
        // d9 belongs to the current member, and both its photos are in the store, so the server
        // can carry out the delete.
        server.store.add("dianping", Store.obj("dpId", "d9", "productId", "101", "projectTag", "jingqu", "memberId", memberId));
        ArrayList<CommentImageUrl> images = new ArrayList<>();
        for (String id : new String[]{"i8", "i9"}) {
            server.store.add("dianping_images", Store.obj("dpId", "d9", "imgId", id, "imgUrl", server.baseUrl() + "x.png"));
            CommentImageUrl image = new CommentImageUrl();
            image.imgId = id;
            image.imgUrl = server.baseUrl() + "x.png";
            images.add(image);
        }
        ImageDetailActivity grid = openDeletableGrid(images);
        android.widget.GridView gridView = ((PullToRefreshGridView) grid.findViewById(R.id.gridView)).getRefreshableView();
        // Opens the viewer on the first photo, i8.
        gridView.getAdapter().getView(0, null, gridView).performClick();
        CommentImageShowActivity show = Robolectric.buildActivity(CommentImageShowActivity.class,
                shadowOf(grid).getNextStartedActivity()).setup().get();
        show.findViewById(R.id.image_save).performClick();
        // btn_dialog_right confirms the delete in the dialog the delete button raised.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        // After the delete one photo is left, so the indexer reads 1/1, and the store must hold
        // one image record for d9.
        AppTestSupport.waitFor(() -> "1/1".equals(((TextView) show.findViewById(R.id.image_indexer)).getText().toString()));
        assertEquals(1, server.store.where("dianping_images", "dpId", "d9").size());

        // Leaves through onBackPressed, the system back key path, not the viewer's own back
        // button; the grid must still drop the deleted photo and keep one cell.
        show.onBackPressed();
        assertTrue(show.isFinishing());
        assertEquals(1, gridView.getAdapter().getCount());
    }

    /** On a consultant's comments (commentType "1") a member thumbs up another member's comment, not his own. */
    @Test
    public void anotherMembersCommentOnTheConsultantTakesAThumbsUp() throws Exception {
        // Both login names are already in the store; the second is the consultant whose comments
        // are listed.
        String me = Store.str(server.store.find("users", "loginName", "13800000000"), "memberId");
        String consultant = Store.str(server.store.find("users", "loginName", "13900000000"), "memberId");
        MemoryCache.Instance.setMemberId(me);
        // Project tag lvyouguwen with the consultant's member id as product id lists that
        // consultant's two comments.
        WebappCommentListActivity page = openList(consultant, "lvyouguwen", 2);
        ListView list = page.findViewById(android.R.id.list);
        View others = AppTestSupport.inner(list.getAdapter()).getView(0, null, list);
        View mine = AppTestSupport.inner(list.getAdapter()).getView(1, null, list);
        // Row 1 is the current member's own comment, so its praise control is gone, while row 0,
        // another member's, shows it.
        assertEquals(View.GONE, mine.findViewById(R.id.rl_comment_praise_layout).getVisibility());
        assertEquals(View.VISIBLE, others.findViewById(R.id.rl_comment_praise_layout).getVisibility());
        others.findViewById(R.id.rl_comment_praise_layout).performClick();
        // The click must leave one praise record by the current member; its dpId leads back to the
        // comment whose writer's name is checked below.
        AppTestSupport.waitFor(() -> server.store.where("dianping_praise", "memberId", me).size() == 1);
        String liked = Store.str(server.store.where("dianping_praise", "memberId", me).get(0), "dpId");
        assertEquals("小林", Store.str(server.store.find("dianping", "dpId", liked), "dpUserName"));
    }
}
