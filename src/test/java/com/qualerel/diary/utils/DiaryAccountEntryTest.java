/*
 * Checks that DiaryAccountEntry re-reads the member's info when an "action.query.info" broadcast
 * is sent. The test clears the static sAccountEntry by reflection, opens DiaryMainActivity, points
 * MemoryCache at a user seeded in the StubServer store, changes that user's name only on the
 * server, then sends the broadcast. The new name showing up in MemoryCache can only come from a
 * fresh query.
 */
package com.qualerel.diary.utils;

import static com.qualerel.diary.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.qualerel.diary.AppTestSupport;
import com.qualerel.diary.DiaryMainActivity;
import com.qualerel.lib.serv.global.MemoryCache;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Store;
import stubs.server.StubServer;

/** The account entry re-reads the member's info when a login screen broadcasts "action.query.info". */
@RunWith(RobolectricTestRunner.class)
public class DiaryAccountEntryTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // MemoryCache.Instance outlives the test, so the member id is cleared to keep later tests
        // from starting logged in as this user.
        MemoryCache.Instance.setMemberId(null);
        server.stop();
    }

    @Test
    public void queryBroadcastFillsTheMemberInfo() throws Exception {
        // the entry is a process-wide singleton: forget one an earlier test's screen left, as in a fresh process
        Field entry = DiaryAccountEntry.class.getDeclaredField("sAccountEntry");
        entry.setAccessible(true);
        entry.set(null, null);
        DiaryMainActivity main = Robolectric.buildActivity(DiaryMainActivity.class, new Intent()).setup().get();
        // Runs the work the main screen posted at startup before the test changes the member and
        // the server data.
        shadowOf(Looper.getMainLooper()).idle();
        // Relies on startServer having seeded a user whose loginName is 13800000000.
        String memberId = Store.str(server.store.find("users", "loginName", "13800000000"), "memberId");
        MemoryCache.Instance.setMemberId(memberId);
        // The name is changed on the server after the member id is set, so the old value stays
        // cached until the entry queries again.
        server.store.user(memberId).addProperty("userName", "旅行者小游");

        main.sendBroadcast(new Intent("action.query.info"));
        waitFor(() -> "旅行者小游".equals(MemoryCache.Instance.getUserName()));
        assertEquals("旅行者小游", MemoryCache.Instance.getUserName());
    }
}
