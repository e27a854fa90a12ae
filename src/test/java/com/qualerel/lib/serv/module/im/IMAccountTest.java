package com.qualerel.lib.serv.module.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.qualerel.diary.AppTestSupport;
import com.qualerel.diary.DiaryMainActivity;
import com.qualerel.lib.serv.global.MemoryCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.CommentImServices;
import stubs.server.Store;
import stubs.server.StubServer;

/** A member who signs in gets IM: the account comes from the server, IM logs in with it, and logs out with the member. */
@RunWith(RobolectricTestRunner.class)
public class IMAccountTest {
    private StubServer server;
    private String memberId;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        memberId = Store.str(server.store.register("13500004444", "abc123"), "memberId");
    }

    @After
    public void tearDown() {
        MemoryCache.Instance.setMemberId(null);
        server.stop();
    }

    @Test
    public void signingInLogsIntoIMAndSigningOutLogsOut() throws Exception {
        Robolectric.buildActivity(DiaryMainActivity.class).setup();
        assertFalse(IMHelper.getInstance().isLogin());

        // what the login screen does once the member is signed in
        MemoryCache.Instance.setMemberId(memberId);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("action.account.login"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("action.query.info"));
        AppTestSupport.waitFor(() -> IMHelper.getInstance().isLogin());
        assertTrue(IMHelper.getInstance().isLogin());
        assertEquals(Store.str(server.store.find("im_accounts", "memberId", memberId), "imAccount"), IMKVStore.getAccountName());
        // the chat's reply-bar plugins of a member, from the server's store
        assertEquals(2, IMMessage.getInstance().getPlugins().size());
        assertEquals("TravelRoute", IMMessage.getInstance().getPlugins().get(0).pluginType);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("action.account.logout"));
        AppTestSupport.waitFor(() -> !IMHelper.getInstance().isLogin());
        assertFalse(IMHelper.getInstance().isLogin());
    }
}
