package com.qualerel.lib.serv.module.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.qualerel.diary.AppTestSupport;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.im.activity.IMAlterExpressionActivity;
import com.qualerel.lib.serv.module.im.activity.IMProfileActivity;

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

/** The app's IM screens: a chat head opens the other side's profile; a new common phrase is kept. */
@RunWith(RobolectricTestRunner.class)
public class IMScreensTest {
    private StubServer server;
    private String memberId;

    @Before
    public void setUp() {
        String named = CommentImServices.class.getName();
        server = AppTestSupport.startServer();
        memberId = Store.str(server.store.register("13500001111", "abc123"), "memberId");
        MemoryCache.Instance.setMemberId(memberId);
    }

    @After
    public void tearDown() {
        MemoryCache.Instance.setMemberId(null);
        server.stop();
    }

    @Test
    public void chatHeadOpensTheProfile() throws Exception {
        String consultantIm = Store.str(server.store.find("im_accounts", "memberId",
                Store.str(server.store.find("users", "mobile", "13900000000"), "memberId")), "imAccount");
        IMHelper.getInstance().init("tc" + memberId);
        ((com.alibaba.mobileim.contact.YWContactService) IMHelper.getInstance().getIMKit().getContactService())
                .getContactHeadClickCallback().onShowProfileActivity(consultantIm, "OPENIM_APP_KEY");
        AppTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IMProfileActivity.class.getName(), profile.getComponent().getClassName());
        IMProfileActivity page = Robolectric.buildActivity(IMProfileActivity.class, profile).setup().get();
        assertEquals("旅游顾问小周", ((TextView) page.findViewById(R.id.myaccount_nickname)).getText().toString());
        assertEquals("13900000000", ((TextView) page.findViewById(R.id.account_phone)).getText().toString());
    }

    @Test
    public void newCommonPhraseIsKept() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMAlterExpressionActivity.class)
                .putExtra(IMAlterExpressionActivity.EXTRA_USER_ID, "tc42");
        IMAlterExpressionActivity page = Robolectric.buildActivity(IMAlterExpressionActivity.class, intent).setup().get();
        ((TextView) page.findViewById(R.id.expression_alter_input)).setText("您好，请问行程怎么安排？");
        page.findViewById(R.id.expression_submit_btn).performClick();
        AppTestSupport.waitFor(() -> !server.store.where("im_expressions", "memberId", memberId).isEmpty());
        assertEquals("您好，请问行程怎么安排？", Store.str(server.store.where("im_expressions", "memberId", memberId).get(0), "expression"));
    }
}
