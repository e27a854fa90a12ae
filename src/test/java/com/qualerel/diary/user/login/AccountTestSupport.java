package com.qualerel.diary.user.login;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;

import java.util.concurrent.Callable;

import stubs.server.Store;
import stubs.server.StubServer;

/** Shared steps of the account tests: the stand-in server, waiting for answers, verify codes. */
public final class AccountTestSupport {
    /** Handlers that bridge.xml names only as text: named here so the test build compiles them too. */
    static final Class<?>[] BRIDGE_HANDLERS = {DiaryAccountLogoutHandler.class,
            com.qualerel.lib.serv.module.account.bridge.AccountLogoutHandler.class};

    private AccountTestSupport() {
    }

    public static StubServer startServer() {
        StubServer server = StubServer.start();
        Config.hostName = server.baseUrl();
        MemoryCache.Instance.setMemberId(null);
        // the preferences object outlives a test: no day's login errors carried over
        SharedPreferencesUtils.getInstance().putInt("login_error_times", 0);
        SharedPreferencesUtils.getInstance().commitValue();
        return server;
    }

    /** Runs the main looper (network answers arrive there) until the condition holds or 10 s pass. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The verify code the stand-in server sent to this mobile, null if none. */
    public static String codeFor(StubServer server, String mobile) {
        JsonObject row = server.store.find("verifycodes", "mobile", mobile);
        return row == null ? null : Store.str(row, "code");
    }
}
