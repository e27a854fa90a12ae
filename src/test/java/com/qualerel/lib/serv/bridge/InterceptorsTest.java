/*
 * Checks the interceptors that bridge rules attach. These are login gating, which waits for a
 * "success" or "failed" string on the default EventBus, and its unlogin variant that lets a guest
 * go on. They also include key checks, value decoding, the global trace-tag step, a minimum SDK
 * version and a location step. The last test runs a full login through LoginInterceptActivity
 * against a StubServer. MemoryCache is cleared of a member before and after each test, so every
 * test starts logged out. next() reads the class name of the next started intent.
 */
package com.qualerel.lib.serv.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.qualerel.diary.user.login.AccountTestSupport;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.bridge.action.IAction;
import com.qualerel.lib.serv.bridge.config.AccountBridge;
import com.qualerel.lib.serv.bridge.config.TravelCardBridge;
import com.qualerel.lib.serv.bridge.core.model.BridgeData;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.intercepts.LocationInterceptor;
import com.qualerel.lib.serv.global.intercepts.VersionInterceptor;
import com.qualerel.lib.serv.bridge.interceptor.Interceptor;
import com.qualerel.lib.serv.lbs.location.PlaceInfo;
import com.qualerel.lib.serv.module.account.bridge.LoginInterceptActivity;
import com.qualerel.lib.serv.track.TraceTag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/** The interceptors the Application registers, as the rules of bridge.xml use them. */
@RunWith(RobolectricTestRunner.class)
public class InterceptorsTest {

    private Activity activity;

    @Before
    public void setUp() {
        // MemoryCache is a shared singleton; clearing the member here keeps a login left over from
        // another test from skipping the login interceptors.
        MemoryCache.Instance.setMemberId(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        MemoryCache.Instance.setMemberId(null);
    }

    /**
     * Each call removes one intent from the shadow's queue and returns null when none is left.
     */
    private String next() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void loginOpensLoginFirstAndGoesOnOnlyWhenLoggedIn() {
        // With no member, the login interceptor opens the login screen first and holds the target
        // back.
        URLBridge.get().bridge(activity, AccountBridge.THIRD_MANAGE);
        assertEquals("com.qualerel.lib.serv.module.account.bridge.LoginInterceptActivity", next());
        // The target has not started yet; it waits for the login result.
        assertNull(next());
        MemoryCache.Instance.setMemberId("m1");
        // The held chain resumes when "success" is posted on the default EventBus, and only then
        // is the target started.
        EventBus.getDefault().post("success");
        assertEquals("com.qualerel.lib.serv.module.account.ThirdAccountManageActivity", next());
        // logged in: straight on
        URLBridge.get().bridge(activity, AccountBridge.THIRD_MANAGE);
        // With a member already set, the rule goes straight to its target without a login screen.
        assertEquals("com.qualerel.lib.serv.module.account.ThirdAccountManageActivity", next());
    }

    @Test
    public void unloginGoesOnAsGuestOnSuccessOnly() {
        URLBridge.get().bridge(activity, TravelCardBridge.TRAVEL_CARD_WRITE_ORDER);
        Intent login = shadowOf(activity).getNextStartedActivity();
        // The unlogin rule passes its secondary text to the login screen in the loginSecondaryText
        // extra.
        assertEquals("非会员直接预订", login.getStringExtra("loginSecondaryText"));
        // A "failed" result drops the held request, so nothing opens.
        EventBus.getDefault().post("failed");
        assertNull(next());
        URLBridge.get().bridge(activity, TravelCardBridge.TRAVEL_CARD_WRITE_ORDER);
        // This discards the second login intent so that the next read is the target.
        next();
        // The member id is still null here, so "success" alone lets the unlogin chain go on as a
        // guest.
        EventBus.getDefault().post("success");
        assertEquals("com.qualerel.lib.serv.module.payment.travelcard.TravelCardWriteOrderActivity", next());
    }

    @Test
    public void keyCheckValueDecodeVersionAndTag() {
        // subjectDetail: keycheck subjectId, valuedecode subjectTitle (sent encoded twice)
        URLBridge.get().bridge(activity, "tctclient://homepage/subject_detail?subjectTitle=x");
        // Without subjectId the key check stops the chain before any screen opens.
        assertNull(next());
        // subjectTitle is encoded twice: the bridge undoes one layer and the value-decode
        // interceptor undoes the other.
        URLBridge.get().bridge(activity, "tctclient://homepage/subject_detail?subjectId=7&subjectTitle=%25E6%25B5%25B7"
                + "&tcwebtag=web1&tcnatag=na1");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.qualerel.diary.home.HomeSubjectActivity", intent.getComponent().getClassName());
        assertEquals("海", intent.getStringExtra("subjectTitle"));
        // global tag interceptor: tags taken out of the extras into TraceTag, the web tag wins
        assertFalse(intent.hasExtra("tcwebtag"));
        assertEquals("web1", TraceTag.WEBTAG);
        assertEquals("web1", TraceTag.code);

        // version 17 passes on this SDK; a higher minimum stops with a toast
        URLBridge.get().bridge(activity, "tctclient://homepage/video_show");
        assertEquals("com.qualerel.diary.photo.PhotoVideoShowActivity", next());
        // The interceptor is used directly; bindValue sets the minimum SDK as a string.
        VersionInterceptor version = new VersionInterceptor();
        version.bindValue("99");
        // -1 is the result that stops the chain, and it comes with the unsupported-system toast.
        assertEquals(-1, version.intercept(activity, new BridgeData("x", new Bundle())));
        assertEquals("当前Android系统不支持此功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void valueDecodeKeepsAValueWithAPercentSign() {
        // sent encoded once: the bridge makes "100%" of it, which decodes no further
        URLBridge.get().bridge(activity, "tctclient://homepage/subject_detail?subjectId=7&subjectTitle=100%25");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.qualerel.diary.home.HomeSubjectActivity", intent.getComponent().getClassName());
        assertEquals("100%", intent.getStringExtra("subjectTitle"));
    }

    @Test
    public void locationGoesOnWithThePlace() {
        // A one-element array lets the anonymous action hand its data back to the test.
        final Bundle[] got = new Bundle[1];
        IAction action = new IAction() {
            @Override
            public void actEvent(Context context, BridgeData bridgeData) {
                got[0] = bridgeData.externalData;
            }
        };
        LocationInterceptor location = new LocationInterceptor();
        List<Interceptor> chain = new ArrayList<>();
        chain.add(location);
        // The executor runs the action behind a chain that holds only the location interceptor.
        new BridgeExecutor(activity, action, chain, new BridgeData("x", new Bundle())).exec(null);
        // The location interceptor holds the chain until a place is delivered, so the action has
        // not run yet.
        assertNull(got[0]);
        PlaceInfo place = new PlaceInfo();
        // Delivering a place resumes the chain, and the action receives it in externalData under
        // the key placeInfo.
        location.onSuccess(place);
        assertEquals(place, got[0].getSerializable("placeInfo"));
    }

    /** A URL that needs login, followed through the login screen (destroyed as it closes) to its screen. */
    @Test
    public void urlNeedingLoginGoesOnThroughTheLoginScreen() throws Exception {
        // AccountTestSupport's server answers the login request the screen sends.
        StubServer server = AccountTestSupport.startServer();
        try {
            URLBridge.get().bridge(activity, "travelnote://travelnote/collectionList");
            Intent login = shadowOf(activity).getNextStartedActivity();
            // The login screen is built from the intent the bridge started, so it belongs to the
            // waiting request.
            ActivityController<LoginInterceptActivity> screen =
                    Robolectric.buildActivity(LoginInterceptActivity.class, login).setup();
            ((TextView) screen.get().findViewById(R.id.et_login_static_account_input)).setText("13800000000");
            ((TextView) screen.get().findViewById(R.id.et_login_static_password_input)).setText("123456");
            screen.get().findViewById(R.id.btn_login_static_commit).performClick();
            // The test polls until the login screen finishes after a successful login.
            AccountTestSupport.waitFor(() -> screen.get().isFinishing());
            // Finishing alone does not release the request; the target appears only after the
            // screen is destroyed.
            assertNull(next());
            screen.pause().stop().destroy();
            assertEquals("com.qualerel.diary.user.cllection.CollectionActivity", next());
        } finally {
            server.stop();
        }
    }
}
