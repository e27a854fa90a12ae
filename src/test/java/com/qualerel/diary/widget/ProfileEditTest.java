/*
 * Exercises the three profile edit screens against a StubServer. setUp registers two users with
 * different emails and makes the first the current member in MemoryCache; each test types into the
 * screen's EditText and calls onMenuItemClick(null) directly to submit. Success shows as the
 * activity finishing and the field changing on the server's user JsonObject, plus the cached value
 * in MemoryCache for nickname and real name; the email test also shows a refused value leaving the
 * screen open and the stored email unchanged.
 */
package com.qualerel.diary.widget;

import static com.qualerel.diary.user.login.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.qualerel.diary.R;
import com.qualerel.diary.user.login.AccountTestSupport;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.LoadingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Store;
import stubs.server.StubServer;

/** Nickname, real name and email, each stored by the stand-in and kept by the app. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    private StubServer server;
    /**
     * The JsonObject register returned; the tests read it after each submit to see the server's
     * current values.
     */
    private JsonObject user;

    @Before
    public void setUp() {
        server = AccountTestSupport.startServer();
        user = server.store.register("13600001111", "abc123");
        user.addProperty("email", "taken@example.com");
        JsonObject other = server.store.register("13600002222", "abc123");
        other.addProperty("email", "other@example.com");
        MemoryCache.Instance.setMemberId(Store.str(user, "memberId"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void nicknameIsStoredAndKept() throws Exception {
        AlterNickNameActivity activity = Robolectric.buildActivity(AlterNickNameActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.account_alter_nickname_input)).setText("旅行者小王");
        // A null menu item is passed, so submitting must not depend on which item was tapped.
        activity.onMenuItemClick(null);
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals("旅行者小王", Store.str(user, "userName"));
        assertEquals("旅行者小王", MemoryCache.Instance.getUserName());
    }

    @Test
    public void trueNameIsStoredAndKept() throws Exception {
        AlterTrueNameActivity activity = Robolectric.buildActivity(AlterTrueNameActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.account_alter_truename_input)).setText("王小明");
        activity.onMenuItemClick(null);
        waitFor(activity::isFinishing);

        assertEquals("王小明", Store.str(user, "trueName"));
        assertEquals("王小明", MemoryCache.Instance.getTrueName());
    }

    @Test
    public void emailOfAnotherMemberIsRefused() throws Exception {
        AlterEmailActivity activity = Robolectric.buildActivity(AlterEmailActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.account_alter_email_input)).setText("other@example.com");
        activity.onMenuItemClick(null);
        // A LoadingDialog can be the latest dialog while the request runs, so the wait skips it
        // and stops at the next dialog shown.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof LoadingDialog));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonShowInfoDialog);

        // A refused email keeps the screen open and leaves the stored email as it was.
        assertFalse(activity.isFinishing());
        assertEquals("taken@example.com", Store.str(user, "email"));

        ((EditText) activity.findViewById(R.id.account_alter_email_input)).setText("mine@example.com");
        activity.onMenuItemClick(null);
        waitFor(activity::isFinishing);
        assertEquals("mine@example.com", Store.str(user, "email"));
    }
}
