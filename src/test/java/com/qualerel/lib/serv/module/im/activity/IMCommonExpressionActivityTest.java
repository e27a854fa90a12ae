/*
 * Drives IMCommonExpressionActivity under Robolectric against a local StubServer. The server's
 * store holds two phrases for the registered member and one phrase for another member. Each test
 * puts the member into MemoryCache and starts the page with EXTRA_USER_ID. It then polls with
 * waitFor until the list's adapter holds the member's two rows, which means the server's answer
 * has reached the main looper. One test follows the add row and a row's edit icon to the intents
 * they start. The other removes a phrase from the store and then deletes it through the long-press
 * dialog.
 */
package com.qualerel.lib.serv.module.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import stubs.server.CommentImServices;
import stubs.server.Store;
import stubs.server.StubServer;

/** IM common phrases: the chat's "常用语" page lists the member's own phrases from the server, under its add row; a
 *  phrase's edit icon opens it for editing. */
@RunWith(RobolectricTestRunner.class)
public class IMCommonExpressionActivityTest {
    /**
     * Started fresh before each test and stopped after it; its base URL goes into Config.hostName
     * so the page's requests reach it.
     */
    private StubServer server;
    private String memberId;

    @Before
    public void setUp() {
        server = StubServer.start();
        Config.hostName = server.baseUrl();
        // register returns the new account record; its memberId keys the phrases below and is what
        // the tests put into MemoryCache.
        memberId = Store.str(server.store.register("13500007777", "abc123"), "memberId");
        server.store.add("im_expressions", Store.obj("memberId", memberId, "ceId", "c1", "expression", "您好"));
        server.store.add("im_expressions", Store.obj("memberId", memberId, "ceId", "c2", "expression", "请稍等"));
        // This phrase belongs to another member, so a count of 2 rather than 3 shows the list is
        // filtered by member.
        server.store.add("im_expressions", Store.obj("memberId", "other", "ceId", "c3", "expression", "再见"));
    }

    @After
    public void tearDown() {
        // MemoryCache is a process-wide singleton, so the member is cleared here to keep it out of
        // later tests.
        MemoryCache.Instance.setMemberId(null);
        server.stop();
    }

    @Test
    public void listsOnlyTheMembersPhrases() throws Exception {
        MemoryCache.Instance.setMemberId(memberId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMCommonExpressionActivity.class)
                .putExtra(IMCommonExpressionActivity.EXTRA_USER_ID, "tc42");
        IMCommonExpressionActivity page = Robolectric.buildActivity(IMCommonExpressionActivity.class, intent).setup().get();
        AdapterView<?> list = page.findViewById(R.id.common_expression_lv);
        // The answer is delivered asynchronously; waitFor keeps idling the main looper until the
        // adapter holds 2 rows or ten seconds pass, and the assertion below reports a timeout.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        assertFalse(page.isFinishing());
        // The progress bar is gone once the answer has been shown.
        assertEquals(View.GONE, page.findViewById(R.id.progressBar).getVisibility());
        // the add row shows its words and opens the add screen; a row's edit icon shows and opens the edit screen
        View add = page.findViewById(R.id.ll_top);
        // A height above zero means the add row was laid out with content rather than collapsed.
        assertTrue(add.getHeight() > 0 && add.isShown());
        add.performClick();
        assertEquals(IMAlterExpressionActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Position 1 is the second phrase, c2; the row view is built by hand and measured at
        // exactly 480 px wide, so its icon can be sized without a window.
        View row = list.getAdapter().getView(1, null, list);
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        ImageView edit = row.findViewById(R.id.iv_edit);
        // The icon must have an image, a real height, and a width less than the full 480 px row.
        assertTrue(edit.getDrawable() != null && edit.getMeasuredHeight() > 0 && edit.getMeasuredWidth() < 480);
        edit.performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        // The edit intent carries both the phrase id and its text, matching the c2 record from
        // setUp.
        assertEquals("c2", opened.getStringExtra(IMAlterExpressionActivity.EXTRA_CE_ID));
        assertEquals("请稍等", opened.getStringExtra(IMAlterExpressionActivity.EXTRA_EXPRESSION));
    }

    /** A phrase already deleted elsewhere: deleting it here fails, and the list stays on screen. */
    @Test
    public void aFailedDeleteKeepsTheList() throws Exception {
        MemoryCache.Instance.setMemberId(memberId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMCommonExpressionActivity.class)
                .putExtra(IMCommonExpressionActivity.EXTRA_USER_ID, "tc42");
        IMCommonExpressionActivity page = Robolectric.buildActivity(IMCommonExpressionActivity.class, intent).setup().get();
        AdapterView<?> list = page.findViewById(R.id.common_expression_lv);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The phrase is removed only from the server store, so the page still shows two rows and
        // the delete that follows targets a phrase the server no longer has.
        server.store.remove("im_expressions", "ceId", "c2");
        // Calls the long-press listener directly for position 1 (c2), with no row view.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        // Confirms the deletion through the right button of the dialog the long press opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        // Waits for the list to be visible once the failed request is answered, then checks that
        // both rows are still there.
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
    }

    /**
     * Calls the condition, then idles the main looper and sleeps 20 ms, repeating until the
     * condition holds or 10,000 ms pass; it idles once more at the end so work posted by the last
     * step also runs, and it never fails on its own.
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
