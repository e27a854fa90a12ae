package com.qualerel.lib.serv.module.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubs.server.CommentImServices;
import stubs.server.Store;
import stubs.server.StubServer;

/** IM common phrases: the chat's "常用语" page lists the member's own phrases from the server. */
@RunWith(RobolectricTestRunner.class)
public class IMCommonExpressionActivityTest {
    private StubServer server;
    private String memberId;

    @Before
    public void setUp() {
        server = StubServer.start();
        Config.hostName = server.baseUrl();
        memberId = Store.str(server.store.register("13500007777", "abc123"), "memberId");
        server.store.add("im_expressions", Store.obj("memberId", memberId, "ceId", "c1", "expression", "您好"));
        server.store.add("im_expressions", Store.obj("memberId", memberId, "ceId", "c2", "expression", "请稍等"));
        server.store.add("im_expressions", Store.obj("memberId", "other", "ceId", "c3", "expression", "再见"));
    }

    @After
    public void tearDown() {
        MemoryCache.Instance.setMemberId(null);
        server.stop();
    }

    @Test
    public void listsOnlyTheMembersPhrases() throws Exception {
        MemoryCache.Instance.setMemberId(memberId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMCommonExpressionActivity.class)
                .putExtra(IMCommonExpressionActivity.EXTRA_USER_ID, "tc42");
        IMCommonExpressionActivity page = Robolectric.buildActivity(IMCommonExpressionActivity.class, intent).setup().get();
        AdapterView<?> list = page.findViewById(R.id.common_expression_lv);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        assertFalse(page.isFinishing());
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
