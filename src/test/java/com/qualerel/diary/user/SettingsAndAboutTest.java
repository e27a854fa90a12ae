/*
 * Checks two user screens against a stub server started for each test. The settings row must
 * launch the binding activity, which is then built from that same intent so its button text can be
 * checked. The about screen must show the app version. With the versions table emptied, it must
 * report the newest-version toast while the red dot stays hidden. The version check answers
 * asynchronously, so the test clicks repeatedly inside waitFor until the toast appears.
 */
package com.qualerel.diary.user;

import static com.qualerel.diary.user.login.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualerel.diary.R;
import com.qualerel.diary.user.login.AccountTestSupport;
import com.qualerel.lib.core.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Settings open the social binding screen; about shows the version and checks for a newer one. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndAboutTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = AccountTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void settingsOpenTheBindingScreen() throws Exception {
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        settings.findViewById(R.id.rel_set).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(UserBindActivity.class.getName(), next.getComponent().getClassName());

        // Building the bind screen from the captured intent keeps any extras the settings screen
        // put on it.
        UserBindActivity bind = Robolectric.buildActivity(UserBindActivity.class, next).setup().get();
        assertEquals("绑定", ((Button) bind.findViewById(R.id.bind)).getText().toString());
    }

    @Test
    public void aboutShowsTheVersionAndTellsWhenItIsTheNewest() throws Exception {
        // With the versions table empty, the server has no newer version to offer, which is the
        // case under test.
        server.store.table("versions").clear();
        UserAboutActivity about = Robolectric.buildActivity(UserAboutActivity.class).setup().get();
        // The expected label is built from AppUtils.getVersion, so the assertion follows whatever
        // version the build carries.
        assertEquals("当前版本：" + AppUtils.getVersion(about), ((TextView) about.findViewById(R.id.version)).getText().toString());
        // the answer of the version check is waited for by clicking until it is there
        waitFor(() -> {
            // Each pass clicks again, so an answer that did not arrive in time is requested once
            // more; waitFor idles the main looper between passes for up to 10 s.
            about.findViewById(R.id.check_rel).performClick();
            return "已是最新版本".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        // With no newer version, the red dot marker stays GONE.
        assertEquals(View.GONE, about.findViewById(R.id.red_circle).getVisibility());
        // the user agreement link shows its words
        assertEquals("用户协议", ((TextView) about.findViewById(R.id.tv_link)).getText().toString());
    }
}
