/*
 * Exercises the login screen against a stub server with one account registered in setUp. A
 * password login must mark MemoryCache as logged in, broadcast action.account.login and finish the
 * activity. A wrong or empty password must show a toast and leave nobody logged in. The SMS test
 * reads the code the server stored, tries a different one first, then the right one. The last test
 * seeds the shared preferences with 29 errors dated now, so one more wrong password reaches 30 and
 * the next attempt is stopped by a dialog.
 */
package com.qualerel.diary.user.login;

import static com.qualerel.diary.user.login.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.qualerel.diary.R;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.lib.serv.ui.dialog.LoadingDialog;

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

import stubs.server.StubServer;

/** Logging in with account and password, and with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AccountTestSupport.startServer();
        // The account every password test below logs in with.
        server.store.register("13911112222", "abc123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Sets text on an input found by id; the cast fails if the id is not an EditText.
     */
    private static void type(LoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Scans every broadcast the application sent during the test; true as soon as one has the
     * action, false if none does.
     */
    private static boolean broadcast(String action) {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (Intent intent : sent) {
            if (action.equals(intent.getAction())) return true;
        }
        return false;
    }

    @Test
    public void registeredUserLogsInWithPassword() throws Exception {
        LoginActivity activity = open();
        type(activity, R.id.et_login_static_account_input, "13911112222");
        type(activity, R.id.et_login_static_password_input, "abc123");
        activity.findViewById(R.id.btn_login_static_commit).performClick();
        // The login answer is handled on the main looper, so waitFor steps it until MemoryCache
        // reports a login or 10 s pass.
        waitFor(() -> MemoryCache.Instance.isLogin());

        assertTrue(MemoryCache.Instance.isLogin());
        assertEquals("13911112222", MemoryCache.Instance.getLoginName());
        assertTrue(broadcast("action.account.login"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordIsToldAndNobodyIsLoggedIn() throws Exception {
        LoginActivity activity = open();
        type(activity, R.id.et_login_static_account_input, "13911112222");
        type(activity, R.id.et_login_static_password_input, "wrong99");
        activity.findViewById(R.id.btn_login_static_commit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("会员登录失败：密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(MemoryCache.Instance.isLogin());
        // The screen stays open so the user can try again.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyPasswordIsRefusedWithoutARequest() throws Exception {
        LoginActivity activity = open();
        type(activity, R.id.et_login_static_account_input, "13911112222");
        // The password is left blank; the toast comes without a request, so the member id stays
        // null.
        activity.findViewById(R.id.btn_login_static_commit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("账户和密码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(MemoryCache.Instance.getMemberId());
    }

    @Test
    public void smsCodeLogsInAndAWrongCodeIsTold() throws Exception {
        LoginActivity activity = open();
        // Switching to the dynamic tab gives access to the SMS inputs used below.
        activity.findViewById(R.id.tv_login_tab_dynamic).performClick();
        type(activity, R.id.et_login_dynamic_account_input, "13911112222");
        activity.findViewById(R.id.tv_login_dynamic_code_send).performClick();
        // The code is read from the server's verifycodes table, where the user would get it by
        // SMS.
        waitFor(() -> AccountTestSupport.codeFor(server, "13911112222") != null);
        String code = AccountTestSupport.codeFor(server, "13911112222");

        // Chooses a code that surely differs from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(activity, R.id.et_login_dynamic_code_input, code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.btn_dynamic_login_commit).performClick();
        waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(MemoryCache.Instance.isLogin());

        type(activity, R.id.et_login_dynamic_code_input, code);
        activity.findViewById(R.id.btn_dynamic_login_commit).performClick();
        // The same field is reused with the right code; the earlier failure must not block a
        // second try.
        waitFor(() -> MemoryCache.Instance.isLogin());
        assertTrue(MemoryCache.Instance.isLogin());
        assertEquals("13911112222", MemoryCache.Instance.getMobile());
    }

    @Test
    public void thirtiethWrongPasswordOfADayLocksTheLogin() throws Exception {
        SharedPreferencesUtils prefs = SharedPreferencesUtils.getInstance();
        // An error date of now places the 29 earlier failures on the current day.
        prefs.putLong("login_error_date", System.currentTimeMillis());
        prefs.putInt("login_error_times", 29);
        prefs.commitValue();
        LoginActivity activity = open();
        type(activity, R.id.et_login_static_account_input, "13911112222");
        type(activity, R.id.et_login_static_password_input, "wrong99");
        activity.findViewById(R.id.btn_login_static_commit).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // 29 plus this failure gives 30, the count at which the login locks.
        assertEquals(30, prefs.getInt("login_error_times", 0));

        // locked for the day: even the right password is not sent
        type(activity, R.id.et_login_static_password_input, "abc123");
        activity.findViewById(R.id.btn_login_static_commit).performClick();
        // The loading dialog can also be the latest one shown, so only a different dialog that is
        // showing proves the lock.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof LoadingDialog));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Nobody is logged in even after the right password.
        assertFalse(MemoryCache.Instance.isLogin());
    }
}
