/*
 * Tests third-party sign-in, binding and unbinding against a StubServer that is started before
 * each test with one member registered by mobile number and password. The QQ button passes through
 * a 1.5 s delay, which the test advances on the main looper. It then opens the bind screen, or
 * signs in directly once the account is linked. Binding with an SMS code leaves one row in the
 * server's social table, and unbinding removes it. Login state is read from the shared
 * MemoryCache, and waitFor polls until the asynchronous answers land.
 */
package com.qualerel.lib.serv.module.account;

import static com.qualerel.diary.user.login.AccountTestSupport.codeFor;
import static com.qualerel.diary.user.login.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.qualerel.diary.R;
import com.qualerel.diary.user.login.AccountTestSupport;
import com.qualerel.diary.wxapi.WXEntryActivity;
import com.qualerel.lib.serv.global.MemoryCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.server.Store;
import stubs.server.StubServer;

/** A QQ sign-in (stand-in) bound to a member by SMS code, then managed; a WeChat sign-in's answer. */
@RunWith(RobolectricTestRunner.class)
public class ThirdAccountTest {
    private StubServer server;

    @Before
    public void setUp() {
        // The mobile number registered here is the one entered on the bind screen later, so the
        // link attaches to this existing member.
        server = AccountTestSupport.startServer();
        server.store.register("13300001111", "abc123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private LoginActivity qqSignIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.iv_login_qq).performClick();
        // Advancing the looper by 1.6 s, just past that delay, runs the delayed step before the
        // caller starts polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600)); // the policy waits 1.5 s
        return login;
    }

    @Test
    public void qqAccountIsBoundOnceThenSignsInAndIsUnbound() throws Exception {
        LoginActivity login = qqSignIn();
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so the lambda stores it in
        // next[0] while polling instead of calling it a second time.
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        assertEquals(NewAccountBindActivity.class.getName(), next[0].getComponent().getClassName());

        // The bind screen is built from the captured intent, so it receives whatever extras the
        // sign-in passed.
        NewAccountBindActivity bind = Robolectric.buildActivity(NewAccountBindActivity.class, next[0]).setup().get();
        ((EditText) bind.findViewById(R.id.et_member_bind_mobile_input)).setText("13300001111");
        bind.findViewById(R.id.tv_member_bind_mobile_code_send).performClick();
        // Once the code has been generated, codeFor reads it from the server's store, standing in
        // for the SMS.
        waitFor(() -> codeFor(server, "13300001111") != null);
        ((EditText) bind.findViewById(R.id.et_member_bind_mobile_code_input)).setText(codeFor(server, "13300001111"));
        bind.findViewById(R.id.btn_member_bind_mobile_commit).performClick();
        waitFor(() -> MemoryCache.Instance.isLogin());
        assertTrue(MemoryCache.Instance.isLogin());
        String memberId = MemoryCache.Instance.getMemberId();
        // Exactly one social row for the member shows that the bind stored a single link.
        assertEquals(1, server.store.where("social", "memberId", memberId).size());

        // signed out, the same QQ account now signs in at once
        MemoryCache.Instance.setMemberId(null);
        // The returned activity is not needed here. Success is judged only by MemoryCache holding
        // the earlier member id.
        qqSignIn();
        waitFor(() -> MemoryCache.Instance.isLogin());
        assertEquals(memberId, MemoryCache.Instance.getMemberId());

        ThirdAccountManageActivity manage = Robolectric.buildActivity(ThirdAccountManageActivity.class).setup().get();
        // The manage screen loads the bind state asynchronously, so the test waits until the
        // tencent row shows the unbind label before clicking it.
        waitFor(() -> getString(manage, R.string.account_third_manage_unbind)
                .equals(((TextView) manage.findViewById(R.id.tv_third_tencent)).getText().toString()));
        manage.findViewById(R.id.ll_third_tencent).performClick();
        // Clicking a bound row asks for confirmation; the right button of the common dialog
        // confirms the unbind.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_button_right).performClick();
        waitFor(() -> server.store.where("social", "memberId", memberId).isEmpty());
        assertTrue(server.store.where("social", "memberId", memberId).isEmpty());
        // Unbinding removes only the link. The member's mobile number stays on the user record.
        assertEquals(Store.str(server.store.user(memberId), "mobile"), "13300001111");
    }

    @Test
    public void weChatSignInAnsweredThroughTheEntryScreenAsksToBindTheAccount() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.iv_login_wechat).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(WXEntryActivity.class.getName(), next[0].getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, next[0]).setup();  // WeChat's answer: signed in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600)); // the policy waits 1.5 s
        // A second poll is needed because the first started intent was already taken from the
        // queue. The next one must be the bind screen.
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        assertEquals(NewAccountBindActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void bindFromTheManageScreenShowsAtOnceThenUnbinds() throws Exception {
        // Signs in by putting the registered member's id straight into MemoryCache, skipping the
        // login screen.
        MemoryCache.Instance.setMemberId(Store.str(server.store.find("users", "mobile", "13300001111"), "memberId"));
        ThirdAccountManageActivity manage = Robolectric.buildActivity(ThirdAccountManageActivity.class).setup().get();
        TextView qq = manage.findViewById(R.id.tv_third_tencent);
        String bind = getString(manage, R.string.account_third_manage_bind);
        String unbind = getString(manage, R.string.account_third_manage_unbind);
        // Before anything is bound, the row shows the bind label.
        assertEquals(bind, qq.getText().toString());

        manage.findViewById(R.id.ll_third_tencent).performClick();         // the QQ sign-in (stand-in) then the bind
        waitFor(() -> unbind.equals(qq.getText().toString()));
        assertEquals(unbind, qq.getText().toString());                     // rebuilt from the answer's bind list

        // A second click on the same row, now bound, takes the unbind path with its confirmation
        // dialog.
        manage.findViewById(R.id.ll_third_tencent).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_button_right).performClick();
        waitFor(() -> bind.equals(qq.getText().toString()));
        assertEquals(bind, qq.getText().toString());
        // The whole social table is empty afterwards because this member's link was its only row.
        assertTrue(server.store.table("social").isEmpty());
    }

    /**
     * Reads a string resource from the given activity, for comparing row labels.
     */
    private static String getString(android.app.Activity activity, int id) {
        return activity.getString(id);
    }
}
