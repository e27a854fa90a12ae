/*
 * Drives the travel card recharge screen as PaymentTestSupport.MEMBER and checks the outcome
 * through toasts and store rows. In one path a member with no account enters a new password twice
 * and then redeems card secrets: an unknown secret is refused and a seeded one succeeds. In the
 * other path a seeded account's password must be entered once before the recharge field appears. A
 * third test checks that both success screens finish from their button.
 */
package com.qualerel.lib.serv.module.payment.travelcard;

import static com.qualerel.lib.serv.module.payment.PaymentTestSupport.settle;
import static com.qualerel.lib.serv.module.payment.PaymentTestSupport.tap;
import static com.qualerel.lib.serv.module.payment.PaymentTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.payment.PaymentTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Store;
import stubs.server.StubServer;

/** Travel card recharge: a pay password is set (or confirmed), then a card secret from the store is activated. */
@RunWith(RobolectricTestRunner.class)
public class TravelCardRechargeTest {
    private StubServer server;
    private String memberId;

    @Before
    public void setUp() {
        server = PaymentTestSupport.startServer(PaymentTestSupport.MEMBER);
        // Read back after startServer so the store lookups below use the same id the screens send.
        memberId = MemoryCache.Instance.getMemberId();
        MemoryCache.Instance.setMobile(PaymentTestSupport.MEMBER);
    }

    @After
    public void tearDown() {
        PaymentTestSupport.stop(server);
    }

    @Test
    public void setPasswordThenActivateACardSecret() throws Exception {
        Activity recharge = PaymentTestSupport.open(TravelCardRechargeActivity.class, new Intent());
        settle();
        tap(recharge, "立即设置");
        type(recharge, R.id.password_view1, "123456");
        // 123456 is six consecutive digits, so it is refused with a hint, and the next attempt
        // uses 135790.
        assertEquals("密码不能为连续或相同的六位数字", ((TextView) recharge.findViewById(R.id.password_hint)).getText().toString());
        type(recharge, R.id.password_view1, "135790");
        type(recharge, R.id.password_view2, "135790");
        settle();
        // Once both entries match, the member's account row holds a password.
        assertTrue(server.store.find("travelcardAccounts", "memberId", memberId).has("password"));
        // An unknown secret is refused with a toast, and the screen stays open for another try.
        type(recharge, R.id.recharge_number, "NOSUCHSECRET");
        tap(recharge, R.id.recharge_btn);
        settle();
        assertEquals("卡密无效或已被使用", ShadowToast.getTextOfLatestToast());
        type(recharge, R.id.recharge_number, "TC2026A002");
        tap(recharge, R.id.recharge_btn);
        settle();
        assertEquals("恭喜您，同程旅游卡充值成功！", ShadowToast.getTextOfLatestToast());
        // The seeded secret is marked as used by this member, and the screen then finishes.
        assertEquals(memberId, Store.str(server.store.find("travelcardSecrets", "cardPassword", "TC2026A002"), "usedBy"));
        assertTrue(recharge.isFinishing());
    }

    @Test
    public void aSetPasswordIsConfirmedBeforeTheFirstActivation() throws Exception {
        // The account is seeded with activated "0" and a password already in client form via
        // clientPassword, so only the single confirm field is shown.
        server.store.add("travelcardAccounts", Store.obj("memberId", memberId, "activated", "0",
                "password", StubServer.clientPassword("135790")));
        Activity recharge = PaymentTestSupport.open(TravelCardRechargeActivity.class, new Intent());
        settle();
        type(recharge, R.id.password_view, "111111");
        settle();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        type(recharge, R.id.password_view, "135790");
        settle();
        // The recharge field becomes visible only after the right password.
        assertTrue(recharge.findViewById(R.id.recharge_number).isShown());
    }

    @Test
    public void theSuccessScreensLeaveOnTheirButton() throws Exception {
        // Both success screens use the same title and button ids, so one loop checks both.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(TravelCardPaySuccessActivity.class,
                TravelCardRechargeSuccessActivity.class)) {
            Activity success = PaymentTestSupport.open(screen, new Intent());
            assertTrue(((TextView) success.findViewById(R.id.title)).getText().toString().startsWith("恭喜您"));
            tap(success, R.id.btn_travel_card);
            assertTrue(success.isFinishing());
        }
    }
}
