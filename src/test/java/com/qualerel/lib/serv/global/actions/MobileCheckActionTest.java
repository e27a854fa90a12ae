/*
 * Checks the global mobile_check bridge action for member m1. Without a mobile number it opens
 * nothing and shows a dialog. With a number it opens WebViewActivity with the url and title extras
 * decoded. In the second test the dialog's right button opens MobileBindActivity. Leaving that
 * page unbound and destroying it drops the waiting request, so a later
 * "action.account.mobile.bind" local broadcast starts nothing. tearDown clears both the member and
 * the mobile number on the shared MemoryCache.
 */
package com.qualerel.lib.serv.global.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.account.MobileBindActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** global.mobileCheck opens its url only for a member with a bound mobile. */
@RunWith(RobolectricTestRunner.class)
public class MobileCheckActionTest {

    @After
    public void tearDown() {
        MemoryCache.Instance.setMemberId(null);
        MemoryCache.Instance.setMobile(null);
    }

    @Test
    public void opensUrlOnlyWithBoundMobile() {
        assertNotNull(MobileCheckAction.class); // runtest builds only the classes a test names
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MemoryCache.Instance.setMemberId("m1");
        // The url parameter is percent-encoded and must reach the web screen decoded.
        String url = "tctclient://global/mobile_check?url=http%3A%2F%2F127.0.0.1%2Fvip&title=VIP";

        URLBridge.get().bridge(activity, url);
        // With no mobile number, nothing is started and a dialog is shown instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog()); // asks to bind a mobile first

        MemoryCache.Instance.setMobile("13800000000");
        // The same URL now passes, because the member has a mobile number.
        URLBridge.get().bridge(activity, url);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.qualerel.lib.serv.module.webapp.WebViewActivity", web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/vip", web.getStringExtra("url"));
        assertEquals("VIP", web.getStringExtra("title"));
    }

    @Test
    public void leavingTheBindPageUnboundDropsTheWaitingRequest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MemoryCache.Instance.setMemberId("m1");
        URLBridge.get().bridge(activity, "tctclient://global/mobile_check?url=http%3A%2F%2F127.0.0.1%2Fvip&title=VIP");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();   // 立即绑定
        Intent bind = shadowOf(activity).getNextStartedActivity();
        assertEquals(MobileBindActivity.class.getName(), bind.getComponent().getClassName());
        // The bind page is built from the intent the dialog started.
        ActivityController<MobileBindActivity> page = Robolectric.buildActivity(MobileBindActivity.class, bind).setup();
        page.get().finish();   // left unbound
        // The page goes through its full lifecycle to destroy after being finished unbound.
        page.pause().stop().destroy();
        // Idling runs any work the destroy posted before the broadcast is sent.
        shadowOf(Looper.getMainLooper()).idle();

        // a mobile bound later, elsewhere
        MemoryCache.Instance.setMobile("13800000000");
        // The bind broadcast is sent after the page is gone; the dropped request must not react to
        // it.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action.account.mobile.bind"));
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing opens, which shows the request did not survive the unbound page.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
