/*
 * Drives the feedback screen with a Robolectric menu filled by calling onCreateOptionsMenu,
 * because the submit action is a menu item found there. A malformed phone number must produce a
 * toast and leave the server's feedbacks table empty. A valid number sends the content and number,
 * which are then read back from the stored row, and the activity finishes. Finally, a member id in
 * MemoryCache makes a new instance show the history link. The finally block clears that id so
 * later tests start as a guest.
 */
package com.qualerel.diary.user.feedback;

import static com.qualerel.diary.user.login.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qualerel.diary.R;
import com.qualerel.diary.user.login.AccountTestSupport;
import com.qualerel.lib.serv.global.MemoryCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Store;
import stubs.server.StubServer;

/** Feedback is checked, then sent to the stand-in and kept there. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AccountTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void feedbackIsCheckedThenSent() throws Exception {
        ClientFeedBackActivity activity = Robolectric.buildActivity(ClientFeedBackActivity.class).setup().get();
        // onCreateOptionsMenu fills this menu, which gives a submit item that can be clicked
        // without an action bar.
        RoboMenu menu = new RoboMenu(RuntimeEnvironment.getApplication());
        activity.onCreateOptionsMenu(menu);
        MenuItem submit = menu.findItem(R.id.item_one);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_feedback_link).getVisibility()); // a guest has no history

        ((EditText) activity.findViewById(R.id.et_feedback_phone)).setText("1381234");
        ((EditText) activity.findViewById(R.id.et_feedback_content)).setText("希望能按城市筛选游记");
        ((RoboMenuItem) submit).click();
        // The seven-digit number is rejected before sending, so the first toast is the validation
        // message and nothing is stored.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号码填写不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("feedbacks").isEmpty());

        ((EditText) activity.findViewById(R.id.et_feedback_phone)).setText("13812345678");
        // Submit stays enabled after a failed check, so it can be pressed again.
        assertTrue(submit.isEnabled());
        ((RoboMenuItem) submit).click();
        waitFor(() -> !server.store.table("feedbacks").isEmpty());

        JsonObject sent = server.store.table("feedbacks").get(0);
        assertEquals("希望能按城市筛选游记", Store.str(sent, "feedbackContent"));
        assertEquals("13812345678", Store.str(sent, "mobileNumber"));
        // Waiting for finish before reading the toast makes the success message, not the earlier
        // error, the latest one.
        waitFor(activity::isFinishing);
        assertEquals("意见反馈成功，感谢您的支持", ShadowToast.getTextOfLatestToast());

        MemoryCache.Instance.setMemberId("m1"); // a member sees the link to the feedback history in words
        try {
            TextView link = Robolectric.buildActivity(ClientFeedBackActivity.class).setup().get()
                    .findViewById(R.id.tv_feedback_link);
            assertEquals(View.VISIBLE, link.getVisibility());
            assertEquals("我的反馈", link.getText().toString());
        } finally {
            // Cleared even if an assertion fails, because MemoryCache is shared by every test in
            // the process.
            MemoryCache.Instance.setMemberId(null);
        }
    }
}
