/*
 * Runs bank card payments of the travel card cashier end to end under Robolectric against a
 * StubServer. The flow goes from a cashier row through the pay SDK's activities and dialogs to a
 * failure page or the cashier's prompt. Every test starts in payInCashier, which opens the cashier
 * for a seeded order, picks a row and presses pay. next() then builds whatever activity the
 * current one started, while waitFor and idle step the main looper and real time together until a
 * condition holds. setUp points both the app and the SDK at the server and sets the seeded user's
 * member id, which tearDown clears.
 */
package com.zenbevio.pay.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.payment.PaymentTestSupport;
import com.qualerel.lib.serv.module.payment.travelcard.TravelCardPaymentActivity;
import com.zenbevio.pay.sdk.dialog.AuthCodeDialog;
import com.zenbevio.pay.sdk.dialog.CommonDialog;
import com.zenbevio.pay.sdk.dialog.PayDialog;
import com.zenbevio.pay.sdk.util.PayConfig;
import com.zenbevio.pay.sdk.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.Callable;

import stubs.server.LianlianServices;
import stubs.server.Store;
import stubs.server.StubServer;

/** The Lianlian way of the travel card cashier: the pay SDK's screens and dialogs on the stand-in pay server. */
@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        Config.hostName = server.baseUrl();
        // The SDK keeps its own base URL, so it is redirected separately from Config.hostName.
        PayConfig.BASE_URL = LianlianServices.baseUrl(server);
        // The cashier acts as the seeded user found by this login name.
        MemoryCache.Instance.setMemberId(Store.str(server.store.find("users", "loginName", "13800000000"), "memberId"));
    }

    @After
    public void tearDown() {
        MemoryCache.Instance.setMemberId(null);
        server.stop();
    }

    @Test
    public void savedCardPaysWithTheTextedSmsCodeAndTheCashierShowsNotPaid() throws Exception {
        // 招商银行: a card bound through the SDK, a saved card of the cashier, whose pay is checked by SMS (mod_passwd 4)
        Activity plugin = payInCashier("招商银行 信用卡", null);
        AuthCodeDialog dialog = (AuthCodeDialog) waitForDialog(AuthCodeDialog.class);
        // The resend button switches to a countdown once the code has been sent, which signals
        // that there is an SMS to read.
        waitFor(() -> text(dialog, "ll_pay_resend_button").endsWith("秒可重发"));
        assertEquals("验证码已发送至手机138****0000", text(dialog, "ll_dialogbody_tv"));
        ((EditText) view(dialog, "ll_pay_enter_authcode")).setText(PaymentTestSupport.lastSms(server));
        // The code typed above is the last SMS the server recorded.
        view(dialog, "ll_btn_ok").performClick();
        // The plugin starts the failure screen. Its message must match the cashier's prompt after
        // the other-way button, and the stored pay stays unpaid.
        Activity fail = next(plugin);
        assertEquals("银行卡支付未成功，未扣款", text(fail, "ll_pay_fail_msg"));
        view(fail, "ll_pay_fail_other").performClick();
        assertEquals("银行卡支付未成功，未扣款", cashierPrompt());
        assertEquals("unpaid", Store.str(server.store.table("llPays").get(0), "status"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the words' real widths
    public void passwordCheckedCardAsksForTheSmsCodeOnThePlugin() throws Exception {
        // 建设银行: a bound card checked by password (mod_passwd "1"); the server wants the SMS code
        Activity plugin = payInCashier("6217001234565678");
        AuthCodeDialog dialog = (AuthCodeDialog) waitForDialog(AuthCodeDialog.class);
        assertFalse(plugin.isFinishing()); // the dialog is shown on it, and a finished screen takes it along
        assertNull(plugin.getActionBar()); // no title bar under the dialog, as the SDK's other screens
        waitFor(() -> text(dialog, "ll_dialogbody_tv").equals("验证码已发送至手机138****0000"));
        // The checks wait for the sent text and 100 ms more of layout. Each of these three views
        // must then stay on one line and end inside the dialog window.
        idle(100);
        for (String name : new String[] {"ll_dialogbody_tv", "ll_pay_resend_button", "ll_btn_ok"}) {
            TextView words = (TextView) view(dialog, name);
            int[] at = new int[2];
            words.getLocationInWindow(at);
            assertEquals(name, 1, words.getLineCount());
            assertTrue(name, at[0] + words.getWidth() <= dialog.getWindow().getDecorView().getWidth());
        }
    }

    @Test
    public void newCardIsLookedUpByItsBankAndPaidThroughPayMainAndPaySms() throws Exception {
        Activity payMain = next(payInCashier("6222021234567890"));
        // The bank name comes from the card number typed in the cashier, before any number is
        // typed on this screen.
        assertEquals("工商银行", text(payMain, "ll_pay_cardtype_info"));
        ((EditText) view(payMain, "ll_pay_cardno")).setText("6222021234567890");
        // Sixteen digits are shown in four groups of four, separated by spaces.
        assertEquals("6222 0212 3456 7890", text(payMain, "ll_pay_cardno"));
        ((EditText) view(payMain, "ll_pay_phone_edit")).setText("13900001111");
        view(payMain, "ll_pay_next").performClick();
        Activity paySms = next(payMain);
        waitFor(() -> text(paySms, "ll_pay_resend_text").equals("验证码已发送至139****1111"));
        // The next button stays disabled while the SMS field is empty.
        assertFalse(view(paySms, "ll_pay_next").isEnabled());
        ((EditText) view(paySms, "ll_pay_sms_edit")).setText(PaymentTestSupport.lastSms(server));
        view(paySms, "ll_pay_next").performClick();
        assertEquals("银行卡支付未成功，未扣款", text(next(paySms), "ll_pay_fail_msg"));

        // the card is bound now: the cashier lists it as a saved card, whose pay refuses a wrong SMS code
        Activity plugin = payInCashier("工商银行 储蓄卡", null);
        AuthCodeDialog dialog = (AuthCodeDialog) waitForDialog(AuthCodeDialog.class);
        waitFor(() -> text(dialog, "ll_dialogbody_tv").equals("验证码已发送至手机139****1111"));
        ((EditText) view(dialog, "ll_pay_enter_authcode")).setText("000000");
        view(dialog, "ll_btn_ok").performClick();
        assertEquals("短信验证码错误", text(next(plugin), "ll_pay_fail_msg"));
        // There is still exactly one stored pay after the refused code.
        assertTrue(server.store.table("llPays").size() == 1);
    }

    @Test
    public void emptySmsCodeIsNotSent() throws Exception {
        payInCashier("6225881234561234");
        AuthCodeDialog dialog = (AuthCodeDialog) waitForDialog(AuthCodeDialog.class);
        // Pressed with the code field left empty.
        view(dialog, "ll_btn_ok").performClick();
        idle(500);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // No pay is stored when no code is sent.
        assertTrue(server.store.table("llPays").isEmpty());
    }

    @Test
    public void cardOfNoKnownBankStartsNothing() throws Exception {
        Activity plugin = payInCashier("6011000000000004");
        // Three seconds of looper and real time give any lookup a chance to start something before
        // the checks.
        idle(3000);
        assertNull(shadowOf(plugin).getNextStartedActivity());
        assertFalse(plugin.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AuthCodeDialog);
    }

    @Test
    public void agreementOfNoBoundCardEndsWith1007() throws Exception {
        // 交通银行: the card paid with before at this bank is unbound since
        payInCashier("6222601234569012");
        assertEquals("不存在绑定的卡", cashierPrompt());
    }

    @Test
    public void cardFormPickersAndCancelDialog() throws Exception {
        PayMain payMain = (PayMain) next(payInCashier("6222021234567890"));
        view(payMain, "ll_pay_idtype").performClick();
        // The id type button starts IdentifyType for a result. Its intent is kept so the picker
        // can be built from it and its result fed back.
        Intent pick = shadowOf(payMain).getNextStartedActivityForResult().intent;
        IdentifyType types = Robolectric.buildActivity(IdentifyType.class, pick).setup().get();
        android.widget.ListView list = types.findViewById(android.R.id.list);
        // Index 2 is the third entry, which the assertion below expects to be the passport type.
        list.performItemClick(list.getChildAt(2), 2, 2);
        shadowOf(payMain).receiveResult(pick, Activity.RESULT_OK, shadowOf(types).getResultIntent());
        assertEquals("护照", text(payMain, "ll_pay_idtype"));

        ((EditText) view(payMain, "ll_pay_cvv2_edit")).setText("123");
        // Once the CVV2 is typed, the expiry picker dialog appears and is waited for here.
        PayDialog picker = (PayDialog) waitForDialog(PayDialog.class);
        ((WheelView) view(picker, "ll_pay_year")).setCurrentItem(2);
        ((WheelView) view(picker, "ll_pay_month")).setCurrentItem(2);
        view(picker, "ll_btn_ok").performClick();
        assertFalse(picker.isShowing());
        // Index 2 of each wheel gives month 03 and this year plus two. The year is taken mod 100
        // and zero-padded, so a year ending in 98 would read 00.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 2;
        assertEquals(String.format("03/%02d", year % 100), payMain.validDateText.getText().toString());

        payMain.onBackPressed();
        // Back asks for confirmation before the form finishes.
        CommonDialog cancel = (CommonDialog) waitForDialog(CommonDialog.class);
        view(cancel, "ll_btn_ok").performClick();
        assertTrue(payMain.isFinishing());
    }

    private Activity payInCashier(String cardNo) throws Exception {
        // The generic bank card row, into which the card number is typed.
        return payInCashier("银行卡支付", cardNo);
    }

    /** Opens the seeded order's cashier, chooses this row (with this card typed in) and pays: the SDK's Plugin. */
    private Activity payInCashier(String rowName, String cardNo) throws Exception {
        Intent intent = new Intent().putExtra("orderSerialId", "TC20261214001");
        TravelCardPaymentActivity cashier = Robolectric.buildActivity(TravelCardPaymentActivity.class, intent)
                .setup().get();
        // The pay ways appear only after the cashier has loaded them, so the test waits for rows
        // before searching them.
        waitFor(() -> cashier.findViewById(R.id.pay_way) != null
                && ((ViewGroup) cashier.findViewById(R.id.pay_way)).getChildCount() > 0);
        ViewGroup payWays = cashier.findViewById(R.id.pay_way);
        // The loop does not stop at the first match, so every row with this name is clicked.
        for (int i = 0; i < payWays.getChildCount(); i++) {
            View row = payWays.getChildAt(i);
            TextView name = row.findViewById(R.id.bank_name);
            if (name != null && rowName.equals(name.getText().toString())) {
                row.performClick();
                // A null card number leaves the row's field untouched.
                if (cardNo != null) ((EditText) row.findViewById(R.id.card_no)).setText(cardNo);
            }
        }
        cashier.findViewById(R.id.btn_pay).performClick();
        return next(cashier);
    }

    /** The activity that this one starts, started. */
    private static Activity next(Activity activity) throws Exception {
        Intent[] started = new Intent[1];
        // The intent is stored in an array because the lambda can only assign into an effectively
        // final holder, and getNextStartedActivity hands out each started intent only once.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
        Activity next = Robolectric.buildActivity(cls, started[0]).setup().get();
        // A short idle lets the new screen's posted work run before it is returned.
        idle(100);
        return next;
    }

    private static Dialog waitForDialog(Class<? extends Dialog> cls) throws Exception {
        // Both conditions are needed, because a dialog of the class can be the latest one yet
        // already dismissed.
        waitFor(() -> cls.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String cashierPrompt() throws Exception {
        // Any latest dialog that holds the cashier's content text view counts, whatever its class.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)).getText().toString();
    }

    private static View view(Activity activity, String name) {
        // Views are resolved by resource name through getIdentifier, so the tests can name the
        // SDK's views as strings.
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private static View view(Dialog dialog, String name) {
        return dialog.findViewById(dialog.getContext().getResources().getIdentifier(name, "id",
                dialog.getContext().getPackageName()));
    }

    private static String text(Activity activity, String name) {
        return ((TextView) view(activity, name)).getText().toString();
    }

    private static String text(Dialog dialog, String name) {
        return ((TextView) view(dialog, name)).getText().toString();
    }

    /** Runs the main looper for about this long (real time; its clock goes on with it). */
    private static void idle(long millis) throws Exception {
        // Runs millis/20 rounds of 20 ms, advancing the looper clock and sleeping in step. The
        // remainder is dropped, so idle(50) lasts 40 ms and anything under 20 does nothing.
        for (long i = 0; i < millis / 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked before any idling, so one that is already true returns at once,
        // and an exception it throws ends the test.
        for (int i = 0; !condition.call(); i++) {
            // Fails on the thousandth round, after about 1000 rounds of 20 ms.
            assertTrue("waited 20 s", i < 1000);
            idle(20);
        }
    }
}
