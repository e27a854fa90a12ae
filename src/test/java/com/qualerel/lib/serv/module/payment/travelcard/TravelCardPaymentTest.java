/*
 * Runs the travel card purchase screens against a StubServer. The server's base URL goes into
 * Config.hostName and the registered member's id goes into MemoryCache, so the screens' requests
 * reach the store as that member. Tests seed an order in travelcardOrders, open the payment screen
 * with its serial, and use waitFor until the asynchronous answers fill the views. Expected values
 * are computed from the store's own tables, such as the displayed pay types and the area totals,
 * so the seeded data can change without the asserts changing.
 */
package com.qualerel.lib.serv.module.payment.travelcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubs.server.PaymentServices;
import stubs.server.Store;
import stubs.server.StubServer;

/** The travel card cashier: the member's order from purchasegetordercards, the pay ways GetPayNotice shows. */
@RunWith(RobolectricTestRunner.class)
public class TravelCardPaymentTest {
    private StubServer server;
    private String memberId;

    @Before
    public void setUp() {
        String named = PaymentServices.class.getName();
        server = StubServer.start();
        Config.hostName = server.baseUrl();
        // register returns the new member's row, and its memberId is the id the screens will send.
        memberId = Store.str(server.store.register("13500002222", "abc123"), "memberId");
        MemoryCache.Instance.setMemberId(memberId);
    }

    @After
    public void tearDown() {
        // Clearing the id keeps this member from leaking into later tests in the same JVM.
        MemoryCache.Instance.setMemberId(null);
        server.stop();
    }

    @Test
    public void showsOrderPriceAndDisplayedPayWays() throws Exception {
        // created is set to the current time, so the order is new when the screen loads it.
        JsonObject order = server.store.add("travelcardOrders", Store.obj("orderSerial", "TC9", "memberId", memberId,
                "amount", "700", "created", String.valueOf(System.currentTimeMillis()), "goodName", "旅游卡",
                "goodDesc", "旅游卡3张"));
        int shown = 0;
        // Only rows whose display is "1" should become rows on screen; for example, five pay types
        // with three displayed expect three rows.
        for (JsonObject p : server.store.table("payTypes")) {
            if ("1".equals(Store.str(p, "display"))) shown++;
        }
        Intent intent = new Intent().putExtra("orderSerialId", Store.str(order, "orderSerial"));
        TravelCardPaymentActivity screen = Robolectric.buildActivity(TravelCardPaymentActivity.class, intent)
                .setup().get();
        // Waits until at least one pay way row has been added, which shows the answer has been
        // applied.
        waitFor(() -> screen.findViewById(R.id.pay_way) != null
                && ((LinearLayout) screen.findViewById(R.id.pay_way)).getChildCount() > 0);
        LinearLayout payWays = screen.findViewById(R.id.pay_way);
        assertEquals(shown, payWays.getChildCount());
        TextView price = screen.findViewById(R.id.tv_order_price);
        assertTrue(price.getText().toString().contains("700"));
        // on the 320x470 dp screen the pay ways scroll and the pay button stays where a finger reaches it
        payWays.getChildAt(payWays.getChildCount() - 1).performClick();
        View pay = screen.findViewById(R.id.btn_pay);
        int[] at = new int[2];
        pay.getLocationInWindow(at);
        View window = screen.getWindow().getDecorView();
        // The button's bottom edge, at[1] + height, must lie within the window's height.
        assertTrue(pay.getHeight() > 0 && at[1] + pay.getHeight() <= window.getHeight());
        // The touch goes through the decor view at the button's centre, so normal hit-testing
        // decides which view gets it; if another view covered the button, pay would not become
        // pressed.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + pay.getWidth() / 2f,
                at[1] + pay.getHeight() / 2f, 0));
        // Inside a scrolling parent Android delays the pressed state by the tap timeout, so 200 ms
        // of looper time lets it appear.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertTrue(pay.isPressed());
    }

    @Test
    public void countdownShowsTheTimeLeftToPay() throws Exception {
        JsonObject order = server.store.add("travelcardOrders", Store.obj("orderSerial", "TC8", "memberId", memberId,
                "amount", "500", "created", String.valueOf(System.currentTimeMillis()), "goodName", "旅游卡",
                "goodDesc", "旅游卡1张"));
        Intent intent = new Intent().putExtra("orderSerialId", Store.str(order, "orderSerial"));
        TravelCardPaymentActivity screen = Robolectric.buildActivity(TravelCardPaymentActivity.class, intent)
                .setup().get();
        TextView countdown = screen.findViewById(R.id.count_down_view);
        waitFor(() -> countdown.getText().toString().startsWith("请在"));
        Spanned text = (Spanned) countdown.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // Exactly one coloured span must exist, and a non-zero alpha means it is not transparent.
        assertTrue(Color.alpha(spans[0].getForegroundColor()) > 0);     // the time left can be read
    }

    @Test
    public void invoicePageOpensWithoutExtras() {
        TravelCardInvoiceActivity page = Robolectric.buildActivity(TravelCardInvoiceActivity.class).setup().get();
        // Built with no Intent, so the page must handle missing extras without finishing.
        assertFalse(page.isFinishing());
    }

    @Test
    public void writeOrderShowsTotalOfTheOfferedCards() throws Exception {
        // The total is the sum of denomination × quantity over all areas, for example 500×2 +
        // 1000×1 = 2000. BigDecimal avoids float rounding, and toPlainString avoids exponent
        // notation in the compared text.
        java.math.BigDecimal total = java.math.BigDecimal.ZERO;
        for (JsonObject a : server.store.table("travelcardAreas")) {
            total = total.add(new java.math.BigDecimal(Store.str(a, "cardDenomination"))
                    .multiply(new java.math.BigDecimal(Store.str(a, "quantity"))));
        }
        TravelCardWriteOrderActivity screen = Robolectric.buildActivity(TravelCardWriteOrderActivity.class)
                .setup().get();
        TextView price = screen.findViewById(R.id.price);
        waitFor(() -> price.getText().length() > 0);
        assertEquals(total.toPlainString(), price.getText().toString());
        TextView realCards = screen.findViewById(R.id.real_cards);
        assertTrue(realCards.getText().toString().contains("500"));
    }

    /**
     * Polls the condition for up to 20 s and never fails by itself; the caller's next assert
     * reports a timeout. The final idle runs any callbacks posted in the same pass in which the
     * condition became true.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
