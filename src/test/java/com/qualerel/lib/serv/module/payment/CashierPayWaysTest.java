/*
 * Pays a travel card order at TravelCardPaymentActivity with each pay way. Each test checks the
 * request the server recorded and how the screen handled the answer. cashier(loginName) starts the
 * server for that login, creates a 700 order and opens the cashier; the no-argument cashier only
 * opens it, for a test that adds accounts first. pay selects a way, taps the pay button and
 * settles pending work. attempts reads the payAttempts records for one pay mark.
 * PaymentTestSupport.FINISHED collects the payment results the screen reports, and tests check
 * them by value.
 */
package com.qualerel.lib.serv.module.payment;

import static com.qualerel.lib.serv.module.payment.PaymentTestSupport.dialogText;
import static com.qualerel.lib.serv.module.payment.PaymentTestSupport.lastSms;
import static com.qualerel.lib.serv.module.payment.PaymentTestSupport.next;
import static com.qualerel.lib.serv.module.payment.PaymentTestSupport.tap;
import static com.qualerel.lib.serv.module.payment.PaymentTestSupport.type;
import static com.qualerel.lib.serv.module.payment.PaymentTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.qualerel.diary.wxapi.WXEntryActivity;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.payment.payways.PaymentAlipayWeb;
import com.qualerel.lib.serv.module.payment.payways.PaymentWapPay;
import com.qualerel.lib.serv.module.payment.payways.bankcard.PaymentBankCardWriteInfoActivity;
import com.qualerel.lib.serv.module.payment.travelcard.TravelCardPaySuccessActivity;
import com.qualerel.lib.serv.module.payment.travelcard.TravelCardPaymentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.PaymentServices;
import stubs.server.Store;
import stubs.server.StubServer;

/** The cashier's pay ways on a travel card order: each request reaches the stand-in and its unpaid answer is handled. */
@RunWith(RobolectricTestRunner.class)
public class CashierPayWaysTest {
    /**
     * Set through PaymentTestSupport.startServer, either by cashier(loginName) or by a test
     * directly, and stopped in tearDown.
     */
    private StubServer server;
    /**
     * Serial id of the test's order; the cashier is opened with it as orderSerialId.
     */
    private String order;

    private TravelCardPaymentActivity cashier(String loginName) throws Exception {
        server = PaymentTestSupport.startServer(loginName);
        order = PaymentTestSupport.order(server, "700");
        return cashier();
    }

    private TravelCardPaymentActivity cashier() throws Exception {
        TravelCardPaymentActivity screen = PaymentTestSupport.open(TravelCardPaymentActivity.class,
                new Intent().putExtra("orderSerialId", order));
        // Waits until the pay-way container exists and has children, which shows that the order's
        // pay ways have arrived.
        waitFor(() -> screen.findViewById(R.id.pay_way) != null
                && ((LinearLayout) screen.findViewById(R.id.pay_way)).getChildCount() > 0);
        return screen;
    }

    /** Picks the pay way (under "more" when it is hidden) and taps the pay button. */
    private void pay(Activity cashier, String payWay) throws Exception {
        // Hidden ways sit under the more entry; it is tapped only while shown, so a later pay call
        // on the same screen skips it.
        if (cashier.findViewById(R.id.more_pay_way).isShown()) tap(cashier, "更多支付方式");
        tap(cashier, payWay);
        tap(cashier, R.id.btn_pay);
        PaymentTestSupport.settle();
    }

    /**
     * Each pay request is stored as a payAttempts record, so filtering by payMark shows which way
     * reached the server and how often.
     */
    private List<JsonObject> attempts(String payMark) {
        return server.store.where("payAttempts", "payMark", payMark);
    }

    @After
    public void tearDown() {
        PaymentTestSupport.stop(server);
    }

    @Test
    public void tongtongbaoChecksPasswordThenSmsCodeAndEndsUnpaid() throws Exception {
        TravelCardPaymentActivity cashier = cashier(PaymentTestSupport.MEMBER);
        // The password dialog shows the order amount.
        pay(cashier, "同同宝");
        assertEquals("700", dialogText(R.id.pay_money));
        // A wrong password brings up an error dialog; tapping retry reopens the password entry.
        type(cashier, R.id.password_view, "111111");
        waitFor(() -> dialogText(R.id.tv_dialog_content) != null);
        assertTrue(dialogText(R.id.tv_dialog_content).startsWith("交易密码错误"));
        tap(cashier, "重试");
        type(cashier, R.id.password_view, "123456");
        waitFor(() -> dialogText(R.id.validate_code) != null);
        // A wrong SMS code is rejected first, then the real one is read from the server's last
        // SMS.
        type(cashier, R.id.validate_code, "000000");
        tap(cashier, R.id.submit);
        waitFor(() -> dialogText(R.id.tv_dialog_content) != null);
        assertEquals("验证码错误，请重新输入", dialogText(R.id.tv_dialog_content));
        tap(cashier, "确定");
        type(cashier, R.id.validate_code, lastSms(server));
        tap(cashier, R.id.submit);
        // The server leaves the attempt unpaid, so the screen shows the unfinished toast, reports
        // no result, and the ttb record stays unpaid.
        waitFor(() -> "支付未完成，请稍后查询订单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付未完成，请稍后查询订单", ShadowToast.getTextOfLatestToast());
        assertTrue(PaymentTestSupport.FINISHED.isEmpty());
        assertEquals("unpaid", Store.str(attempts("ttb").get(0), "status"));
    }

    @Test
    public void aPayMarkedMadeByTheTestOpensTheSuccessScreen() throws Exception {
        TravelCardPaymentActivity cashier = cashier(PaymentTestSupport.MEMBER);
        // markPaid sets the order paid on the server beforehand, so the same flow ends on the
        // success screen, reports 0 and finishes the cashier.
        PaymentServices.markPaid(server.store, order);
        pay(cashier, "同同宝");
        type(cashier, R.id.password_view, "123456");
        waitFor(() -> dialogText(R.id.validate_code) != null);
        type(cashier, R.id.validate_code, lastSms(server));
        tap(cashier, R.id.submit);
        Activity success = next(cashier);
        assertTrue(success instanceof TravelCardPaySuccessActivity);
        assertEquals(0, PaymentTestSupport.FINISHED.get(0).paymentResult);
        assertTrue(cashier.isFinishing());
    }

    @Test
    public void tongtongbaoWithoutAccountOffersToOpenIt() throws Exception {
        // This login has no such account, so tapping the way offers to open one instead of paying.
        TravelCardPaymentActivity cashier = cashier("13500004444");
        tap(cashier, "同同宝");
        assertEquals("您还未开通同同宝，是否去开通？", dialogText(R.id.tv_dialog_content));
    }

    @Test
    public void travelCardChecksPasswordAndBalance() throws Exception {
        server = PaymentTestSupport.startServer("13500005555");
        order = PaymentTestSupport.order(server, "700");
        String memberId = com.qualerel.lib.serv.global.MemoryCache.Instance.getMemberId();
        // The account's password is stored in the client's form from StubServer.clientPassword, so
        // typing 135790 matches it.
        server.store.add("travelcardAccounts", Store.obj("memberId", memberId, "activated", "1",
                "password", StubServer.clientPassword("135790")));
        // A card worth 100 against the 700 order, so the right password still fails on balance.
        server.store.add("travelcardSecrets", Store.obj("cardPassword", "X1", "amount", "100", "usedBy", memberId));
        TravelCardPaymentActivity cashier = cashier();
        pay(cashier, "旅游卡");
        type(cashier, R.id.password_view, "111111");
        waitFor(() -> dialogText(R.id.tv_dialog_content) != null);
        // The wrong password reports how many tries remain.
        assertEquals("支付密码错误，还可输入4次", dialogText(R.id.tv_dialog_content));
        tap(cashier, "重试");
        type(cashier, R.id.password_view, "135790");
        waitFor(() -> "旅游卡余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("旅游卡余额不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appPayWaysAreCancelledOrMissingAndNothingIsPaid() throws Exception {
        TravelCardPaymentActivity cashier = cashier(PaymentTestSupport.MEMBER);
        // One request is recorded, and the screen reports result 2 when the app returns without
        // paying.
        pay(cashier, "支付宝");
        assertEquals(1, attempts("alisecure").size());
        assertEquals(2, PaymentTestSupport.FINISHED.get(0).paymentResult);
        // Without the app installed, the request is still recorded once, a toast explains, and the
        // cashier stays open.
        pay(cashier, "QQ钱包");
        assertEquals(1, attempts("qq").size());
        assertEquals("很抱歉，当前手机未安装QQ", ShadowToast.getTextOfLatestToast());
        assertFalse(cashier.isFinishing());
    }

    @Test
    public void weChatPayRequestGoesOutAndNothingIsPaid() throws Exception {
        TravelCardPaymentActivity cashier = cashier(PaymentTestSupport.MEMBER);
        // One request is recorded; the version toast is absent, no result is reported, and the
        // cashier stays open.
        pay(cashier, "微信支付");
        assertEquals(1, attempts("wx").size());
        assertFalse("您的微信版本不支持支付，请升级至最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(PaymentTestSupport.FINISHED.isEmpty());
        assertFalse(cashier.isFinishing());
    }

    @Test
    public void webPayWaysOpenTheirPagesAndLeavingTheWapPageIsNotPaid() throws Exception {
        TravelCardPaymentActivity cashier = cashier(PaymentTestSupport.MEMBER);
        // Each web pay way starts its own activity, and one attempt is recorded for each.
        pay(cashier, "支付宝网页支付");
        Activity alipay = next(cashier);
        assertTrue(alipay instanceof PaymentAlipayWeb);
        waitFor(() -> attempts("aliwap").size() == 1);
        pay(cashier, "银联网页支付");
        Activity wap = next(cashier);
        assertTrue(wap instanceof PaymentWapPay);
        waitFor(() -> attempts("union").size() == 1);
        // Back on the wap page asks before leaving; confirming finishes the page with a result
        // intent.
        wap.onBackPressed();
        tap(wap, "离开");
        assertTrue(wap.isFinishing());
        // The wap page's result is handed to the cashier by hand, since Robolectric doesn't
        // deliver it, and the cashier reports it as 2.
        cashier.onActivityResult(1, Activity.RESULT_OK, shadowOf(wap).getResultIntent());
        assertEquals(2, PaymentTestSupport.FINISHED.get(0).paymentResult);
        // The baitiao way starts another activity and records one attempt.
        pay(cashier, "白条");
        Intent page = shadowOf(cashier).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(1, attempts("baitiao").size());
    }

    @Test
    public void friendPayEndsWhenWeChatAnswersTheShare() throws Exception {
        TravelCardPaymentActivity cashier = cashier(PaymentTestSupport.MEMBER);
        pay(cashier, "好友代付");
        Activity answer = next(cashier);                  // WeChat answers the share by starting the app's entry
        assertTrue(answer instanceof WXEntryActivity);
        // One df attempt is recorded, and both the entry activity and the cashier finish.
        assertEquals(1, attempts("df").size());
        assertTrue(answer.isFinishing());
        assertTrue(cashier.isFinishing());                // agentPayFinish: the friend pays, the cashier is left
    }

    @Test
    public void jinfuCardNumberIsLookedUpByItsPrefix() throws Exception {
        TravelCardPaymentActivity cashier = cashier(PaymentTestSupport.MEMBER);
        tap(cashier, "金服银行卡");
        // The server rejects this 13-digit number by its prefix and shows the unsupported-card
        // dialog.
        type(cashier, R.id.card_no, "1234567890123");
        tap(cashier, R.id.btn_pay);
        waitFor(() -> dialogText(R.id.tv_dialog_content) != null);
        assertEquals("不支持此卡", dialogText(R.id.tv_dialog_content));
        tap(cashier, "确定");
        // A number with an accepted prefix moves on to the bank card info screen.
        type(cashier, R.id.card_no, "6222021234567890");
        tap(cashier, R.id.btn_pay);
        Activity info = next(cashier);
        assertTrue(info instanceof PaymentBankCardWriteInfoActivity);
    }
}
