/*
 * Robolectric tests of the comment write screen against a stub server holding one registered
 * member. Each test opens the screen through openRated, which signs the member in, starts the
 * screen for product 101 with a bonus of 5, waits for its hint to load and picks the good rating.
 * Submits go to the server's dianping table. result follows the screen to the activity it starts
 * and reads that activity's title and text. tearDown clears the member id so the sign-in does not
 * carry into the next test.
 */
package com.qualerel.lib.serv.module.comment.writecomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qualerel.diary.AppTestSupport;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.webapp.activity.comment.WebappWriteCommentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.server.CommentImServices;
import stubs.server.Store;
import stubs.server.StubServer;

/** Writing a comment: the screen lays out, an empty text is refused, a rated text is sent and kept; the outcome, a
 *  refused second comment too, ends on the result screen. */
@RunWith(RobolectricTestRunner.class)
public class WriteCommentTest {
    private StubServer server;
    private String memberId;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        // Registers a member by phone and password and keeps the memberId the store gave back;
        // stored comments are looked up by it.
        memberId = Store.str(server.store.register("13500005555", "abc123"), "memberId");
    }

    @After
    public void tearDown() {
        // MemoryCache is a shared singleton, so the signed-in member is reset before the next
        // test.
        MemoryCache.Instance.setMemberId(null);
        server.stop();
    }

    private WebappWriteCommentActivity openRated() throws Exception {
        MemoryCache.Instance.setMemberId(memberId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebappWriteCommentActivity.class)
                .putExtra("productId", "101").putExtra("projectTag", "jingqu").putExtra("commentBonus", "5");
        WebappWriteCommentActivity page = Robolectric.buildActivity(WebappWriteCommentActivity.class, intent).setup().get();
        EditText content = page.findViewById(R.id.et_content);
        // Waits until the content hint carries its loaded text, so the screen is ready before the
        // rating chip is tapped.
        AppTestSupport.waitFor(() -> content.getHint() != null && content.getHint().toString().contains("旅行者"));

        page.findViewById(R.id.cv_good_comment).performClick();
        // the chip's slide (200 ms) sets the rating when it ends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return page;
    }

    /** The result screen that the write screen opened (comment/submitResult), and its title and text. */
    private String result(WebappWriteCommentActivity page) throws Exception {
        // Under Robolectric the result screen is only recorded as started, so the test waits for
        // its intent and then builds the activity itself.
        AppTestSupport.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(CommentSubmitResultActivity.class.getName(), intent.getComponent().getClassName());
        CommentSubmitResultActivity result = Robolectric.buildActivity(CommentSubmitResultActivity.class, intent).setup().get();
        // Title and content are joined by one space, as in "点评提交失败 您已经点评过了" for a refused comment.
        return ((TextView) result.findViewById(R.id.tv_comment_title)).getText() + " "
                + ((TextView) result.findViewById(R.id.tv_comment_content)).getText();
    }

    @Test
    public void refusesAnEmptyCommentThenSendsAndKeepsOne() throws Exception {
        WebappWriteCommentActivity page = openRated();
        // the bonus tip shows in the head row that takes its tap
        View head = page.findViewById(R.id.rl_head_container);
        // The head row must be shown and laid out with a height, not merely present in the layout.
        assertTrue(head.isShown() && head.getHeight() > 0);
        // The commentBonus extra "5" shows as "¥5" in the tip.
        assertTrue(((TextView) head.findViewById(R.id.tv_dianping_jiangjin)).getText().toString().contains("¥5"));
        EditText content = page.findViewById(R.id.et_content);
        page.findViewById(R.id.menu_item_right).performClick();
        // Runs the posted work so the toast is out before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("点评内容不能为空", ShadowToast.getTextOfLatestToast());
        // The empty submit sent nothing: there is no dianping row for this member.
        assertTrue(server.store.where("dianping", "memberId", memberId).isEmpty());

        content.setText("景色很美，值得一去，推荐周末来玩");
        page.findViewById(R.id.menu_item_right).performClick();
        // Polls until the server has stored the comment before reading it back.
        AppTestSupport.waitFor(() -> !server.store.where("dianping", "memberId", memberId).isEmpty());
        JsonObject kept = server.store.where("dianping", "memberId", memberId).get(0);
        assertEquals("景色很美，值得一去，推荐周末来玩", Store.str(kept, "dpContent"));
        assertEquals("5", Store.str(kept, "dpPoint"));
        assertEquals(memberId, Store.str(kept, "memberId"));
        assertTrue(result(page).startsWith("点评成功"));
    }

    /** The coins rules open from the write screen's info line with their title and words in view, and their close shows
     *  and closes them. */
    @Test
    public void theCoinsRulesOpenAndCloseByTheirButton() throws Exception {
        WebappWriteCommentActivity page = openRated();
        page.findViewById(R.id.tv_swim_coin_info).performClick();
        // The rules show in a PopupWindow, read back as the application's latest popup.
        PopupWindow rules = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(rules.isShowing());
        TextView title = rules.getContentView().findViewById(R.id.tv_title);
        // Lets the popup lay out so the title has a height to check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(title.getHeight() > 0 && "点评送游币规则".equals(title.getText().toString()));
        // The info line and the rules title show the same words.
        assertEquals(title.getText().toString(), ((TextView) page.findViewById(R.id.tv_swim_coin_info)).getText().toString());
        assertTrue(((TextView) rules.getContentView().findViewById(R.id.tv_rules)).getText().toString().contains("游币"));
        View close = rules.getContentView().findViewById(R.id.img_btn);
        // A background on the close button means there is something to see and tap.
        assertNotNull(close.getBackground());
        close.performClick();
        assertFalse(rules.isShowing());
    }

    @Test
    public void aSecondCommentOnTheProductEndsOnTheFailedResult() throws Exception {
        // Seeds an earlier comment by this member on the same product and project tag, so the
        // server refuses the new one.
        server.store.add("dianping", Store.obj("dpId", "d1", "productId", "101", "projectTag", "jingqu", "memberId", memberId));
        WebappWriteCommentActivity page = openRated();
        ((EditText) page.findViewById(R.id.et_content)).setText("第二次来依然觉得很不错，推荐");
        page.findViewById(R.id.menu_item_right).performClick();
        assertEquals("点评提交失败 您已经点评过了", result(page));
        // Only the seeded row remains: the refused comment was not stored.
        assertEquals(1, server.store.where("dianping", "memberId", memberId).size());
    }
}
