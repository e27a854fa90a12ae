/*
 * Drives URLBridge with URL strings and with bridge enum constants against a bare Robolectric
 * activity, reading each started Intent from the activity's shadow to check its target class and
 * extras. The tests cover renamed and percent-decoded parameters, the bridge flag extra, and URLs
 * with no matching rule or no page segment. They also check that a visibility rule refuses a URL
 * while still allowing the enum. A manual handler logs out through MemoryCache, and ActionFactory
 * provides the toast and finish actions and returns null for an unknown type.
 */
package com.qualerel.lib.serv.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qualerel.lib.serv.bridge.action.ActionFactory;
import com.qualerel.lib.serv.bridge.config.AccountBridge;
import com.qualerel.lib.serv.bridge.core.model.BridgeData;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.account.bridge.AccountLogoutHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Bridge URLs open the screen their rule in res/xml/bridge.xml names. */
@RunWith(RobolectricTestRunner.class)
public class BridgeRoutingTest {

    @Test
    public void urlOpensRuleTargetWithParameters() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // type_from is percent-encoded and must arrive decoded under the renamed key typeFrom,
        // while youJiId keeps its name.
        URLBridge.get().bridge(activity, "tctclient://travelnote/travel_detail?youJiId=42&type_from=%E6%B8%B8");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.qualerel.diary.diary.DiaryDetailActivity", intent.getComponent().getClassName());
        assertEquals("42", intent.getStringExtra("youJiId"));
        assertEquals("游", intent.getStringExtra("typeFrom"));
        // The routed intent also carries BRIDGE_FLAG as the string "true".
        assertEquals("true", intent.getStringExtra(URLBridge.BRIDGE_FLAG));

        // no rule: nothing opens
        URLBridge.get().bridge(activity, "tctclient://nosuch/page?a=1");
        // getNextStartedActivity removes the intent it returns, so null here means nothing was
        // started after the previous read.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // logout is in-app only (visibility 2): a URL cannot run it, the enum can reach login
        URLBridge.get().bridge(activity, "tctclient://account/login");
        assertEquals("com.qualerel.lib.serv.module.account.LoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // An enum constant is passed instead of a URL and still reaches its screen.
        URLBridge.get().bridge(activity, AccountBridge.INTERCEPT_BIND_MOBILE);
        assertEquals("com.qualerel.lib.serv.module.account.MobileBindActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void urlValuesKeepTheirTextAndAnUnparsableUrlOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // a value that repeats the project segment keeps it
        URLBridge.get().bridge(activity, "tctclient://travelnote/travel_detail?youJiId=42&type_from=travelnote/list");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.qualerel.diary.diary.DiaryDetailActivity", intent.getComponent().getClassName());
        assertEquals("travelnote/list", intent.getStringExtra("typeFrom"));

        // no module: nothing opens, and the call returns
        URLBridge.get().bridge(activity, "tctclient://travelnote");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void manualHandlerToastAndFinishActions() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("AccountLogoutHandler", AccountLogoutHandler.class.getSimpleName()); // runtest builds only named classes
        // Setting a member id makes MemoryCache report logged in, which the logout calls below are
        // checked against.
        MemoryCache.Instance.setMemberId("m1");
        URLBridge.get().bridge(activity, "tctclient://account/logout"); // in-app only: refused
        // Still being logged in proves that the URL form of logout was refused.
        assertTrue(MemoryCache.Instance.isLogin());
        URLBridge.get().bridge(activity, AccountBridge.LOGOUT); // manual_handler AccountLogoutHandler
        assertFalse(MemoryCache.Instance.isLogin());

        // The toast action reads the Bundle key "text"; the same bundle is then reused for the
        // finish action.
        Bundle text = new Bundle();
        text.putString("text", "hi");
        ActionFactory.createAction("toast_long").actEvent(activity, new BridgeData("", text));
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        // The finish action ends the activity it is given, which shows up as isFinishing.
        ActionFactory.createAction("activity_finish").actEvent(activity, new BridgeData("", text));
        assertTrue(activity.isFinishing());
        // An unknown action type returns null rather than throwing.
        assertNull(ActionFactory.createAction("no_such_type"));
    }
}
