/*
 * Runs RedPackageChooseHelper inside OrderPage against a StubServer seeded with three packets: a
 * usable one of the member's, a used one with status "1", and one belonging to another member. The
 * helper starts ChoseRedPackageActivity, and the test builds that activity from the started
 * Intent. It picks the packet, then passes the first-use SMS dialog with the code the server
 * stored. It checks the result Intent and the verified row. waitFor bridges the server's
 * asynchronous answers and the main looper.
 */
package com.qualerel.lib.serv.module.redpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.redpackage.entity.obj.RedPackage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubs.server.OrdersServices;
import stubs.server.Store;
import stubs.server.StubServer;

/** H5 select_redpackage: the helper loads the member's usable packets (each row with its date), the chooser returns
 * the one picked after the first-use SMS check. */
@RunWith(RobolectricTestRunner.class)
public class RedPackageChooseTest {
    private StubServer server;

    /** An order page hosting the helper, as the lib web view does. */
    public static class OrderPage extends BaseActionBarActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }
    }

    @Before
    public void setUp() {
        String named = OrdersServices.class.getName();
        server = StubServer.start();
        Config.hostName = server.baseUrl();
        String memberId = Store.str(server.store.register("13500003333", "abc123"), "memberId");
        MemoryCache.Instance.setMemberId(memberId);
        MemoryCache.Instance.setMobile("13500003333");
        // Only this packet belongs to the member and is unused, so it is the only one the chooser
        // should list.
        server.store.add("redpackages", Store.obj("memberId", memberId, "couponNo", "C10", "amount", "10",
                "lowestConsume", "50", "batchName", "满50减10", "status", "0", "activeDate", "2027-06-30"));
        server.store.add("redpackages", Store.obj("memberId", memberId, "couponNo", "C5", "amount", "5",
                "lowestConsume", "0", "batchName", "已用", "status", "1"));
        server.store.add("redpackages", Store.obj("memberId", "other", "couponNo", "X", "amount", "20", "status", "0"));
    }

    @After
    public void tearDown() {
        MemoryCache.Instance.setMemberId(null);
        MemoryCache.Instance.setMobile(null);
        server.stop();
    }

    @Test
    public void chooserReturnsPickedPacket() throws Exception {
        OrderPage page = Robolectric.buildActivity(OrderPage.class).setup().get();
        RedPackageChooseHelper helper = new RedPackageChooseHelper();
        helper.initView(page, "r1", "youji", 100f, 1242);
        Intent[] started = new Intent[1];
        // chooseRedPackages is called again on each poll until one call starts an activity; the
        // Intent is kept for the next step.
        waitFor(() -> {
            helper.chooseRedPackages();
            started[0] = shadowOf(page).getNextStartedActivity();
            return started[0] != null;
        });
        assertNotNull(started[0]);

        ChoseRedPackageActivity chooser = Robolectric.buildActivity(ChoseRedPackageActivity.class, started[0])
                .setup().get();
        ListView lv = chooser.findViewById(R.id.list);
        // The position is found by couponNo rather than assumed, because header views shift the
        // indices.
        int position = -1;
        for (int i = 0; i < lv.getCount(); i++) {
            Object item = lv.getItemAtPosition(i);
            if (item instanceof RedPackage && "C10".equals(((RedPackage) item).couponNo)) position = i;
        }
        // getCount includes header views, so subtracting them leaves one packet row.
        assertEquals(1, lv.getCount() - lv.getHeaderViewsCount());   // the used one and the other member's are not offered
        assertEquals("有效期至2027-06-30",
                ((android.widget.TextView) lv.getChildAt(position).findViewById(R.id.tv_time)).getText().toString());
        lv.performItemClick(null, position, position);
        chooser.findViewById(R.id.menu_item_right).performClick();

        // first use: the SMS code dialog asks for the code sent to the member's mobile
        android.app.Dialog verify = null;
        // Keeps the last shown dialog that is a RedPacVerifyDialog; other shown dialogs are
        // skipped.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof RedPacVerifyDialog) verify = d;
        }
        assertTrue(verify != null && verify.isShowing());
        // Waits for the code row stored under the member's mobile, which appears once the code has
        // been sent.
        waitFor(() -> server.store.find("redpackagecodes", "mobile", "13500003333") != null);
        String code = Store.str(server.store.find("redpackagecodes", "mobile", "13500003333"), "code");
        android.app.Dialog shown = verify;
        firstEditText(shown.getWindow().getDecorView()).setText(code);
        shown.findViewById(R.id.btn_submit).performClick();
        // The chooser finishes only after the code is accepted.
        waitFor(() -> chooser.isFinishing());
        assertEquals("验证成功，红包可以使用了", org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); // the answer's message

        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        Intent result = shadowOf(chooser).getResultIntent();
        RedPackage chosen = (RedPackage) result.getSerializableExtra("redpackage");
        assertEquals("C10", chosen.couponNo);
        // amount comes back as the number 10, parsed from the seeded string "10".
        assertEquals(10, chosen.amount);
        // The result also carries the fact that the check passed.
        assertEquals("1", result.getStringExtra("hasPassedVerify"));
        // A verified row for the member lets later uses skip the SMS dialog.
        assertNotNull(server.store.find("redpackageverified", "memberId", MemoryCache.Instance.getMemberId()));
    }

    /**
     * Searches depth-first in child order and returns the first EditText met; it returns null when
     * the tree has none.
     */
    private static android.widget.EditText firstEditText(android.view.View v) {
        if (v instanceof android.widget.EditText) return (android.widget.EditText) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.EditText e = firstEditText(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /**
     * Same polling as elsewhere, with a 10 s limit. It does not fail on timeout, and it idles once
     * more at the end so callbacks from the last pass run.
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
