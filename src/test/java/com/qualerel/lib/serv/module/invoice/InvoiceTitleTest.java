/*
 * Runs InvoiceTitleActivity against a StubServer that holds two invoice titles for the registered
 * member and one for another member. The member test waits for the member's two titles, types a
 * new title and confirms it through the options menu. It then checks that the store gained the
 * title as the member's third and that the page finished with the title as its result. The guest
 * test sets no member and confirms a title with spaces around it, then opens the page again and
 * finds a one-row list. The confirm and waitFor helpers both idle the main looper so posted work
 * runs.
 */
package com.qualerel.lib.serv.module.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.EditText;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.invoice.invoicetitle.InvoiceTitleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubs.server.OrdersServices;
import stubs.server.Store;
import stubs.server.StubServer;

/** Invoice title page: a member's titles come from the server; a new title is saved there and returned. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTitleTest {
    private StubServer server;
    private String memberId;

    @Before
    public void setUp() {
        String named = OrdersServices.class.getName();
        server = StubServer.start();
        Config.hostName = server.baseUrl();
        memberId = Store.str(server.store.register("13500004444", "abc123"), "memberId");
        server.store.add("invoices", Store.obj("memberId", memberId, "invoiceid", "i1", "title", "甲公司"));
        server.store.add("invoices", Store.obj("memberId", memberId, "invoiceid", "i2", "title", "乙公司"));
        // This title belongs to another member, so a count of 2 shows the list is filtered by
        // member.
        server.store.add("invoices", Store.obj("memberId", "other", "invoiceid", "i3", "title", "丙公司"));
    }

    @After
    public void tearDown() {
        // Clears the singleton member, so the guest test, which sets none, runs without a member
        // whatever the test order.
        MemoryCache.Instance.setMemberId(null);
        server.stop();
    }

    @Test
    public void memberSeesOwnTitlesAndSavesANewOne() throws Exception {
        MemoryCache.Instance.setMemberId(memberId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceTitleActivity.class);
        InvoiceTitleActivity page = Robolectric.buildActivity(InvoiceTitleActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.invoice_title_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());      // only this member's titles

        ((EditText) page.findViewById(R.id.input_view)).setText("丁公司");
        // confirm idles the looper first, so the menu is rebuilt for the typed text before its
        // item is checked.
        confirm(page);
        // The page finishes only after the save is answered, so this waits out the server round
        // trip.
        waitFor(page::isFinishing);

        // Index 2 is this member's third title: the two from setUp come first, then the new one.
        assertEquals("丁公司", Store.str(server.store.where("invoices", "memberId", memberId).get(2), "title"));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The saved title comes back under the "title" extra.
        assertEquals("丁公司", shadowOf(page).getResultIntent().getStringExtra("title"));
    }

    @Test
    public void guestTitleIsCheckedReturnedAndKeptLocally() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceTitleActivity.class);
        InvoiceTitleActivity page = Robolectric.buildActivity(InvoiceTitleActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.input_view)).setText("  戊公司 ");
        confirm(page);
        // Waits for the result to be set rather than for the page to finish.
        waitFor(() -> shadowOf(page).getResultIntent() != null);
        assertNotNull(shadowOf(page).getResultIntent());
        // The spaces typed around the title are trimmed before it is returned.
        assertEquals("戊公司", shadowOf(page).getResultIntent().getStringExtra("title"));

        // A second page built from the same intent, still without a member, shows the title kept
        // from the first page.
        InvoiceTitleActivity again = Robolectric.buildActivity(InvoiceTitleActivity.class, intent).setup().get();
        RecyclerView list = again.findViewById(R.id.invoice_title_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());      // the local history, checked by the server
    }

    /** The action bar's "确定" (enabled by the typed text once the menu is rebuilt). */
    private static void confirm(Activity page) {
        // The typed text changes the menu only once posted work runs, so the looper is idled
        // before the menu is read.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = shadowOf(page).getOptionsMenu();
        assertNotNull(menu);
        // The item must be enabled; performIdentifierAction then runs the same item handler a tap
        // would.
        assertTrue(menu.findItem(R.id.item_one).isEnabled());
        menu.performIdentifierAction(R.id.item_one, 0);
    }

    /**
     * Calls the condition, then idles the main looper and sleeps 20 ms, repeating until the
     * condition holds or 10,000 ms pass; it idles once more at the end, and a timeout is reported
     * by the assertion that follows.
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
