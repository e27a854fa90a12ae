package com.qualerel.diary.diary;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshBase;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubs.server.AccountServices;
import stubs.server.DiaryHomeServices;
import stubs.server.DiaryNotesServices;
import stubs.server.Store;
import stubs.server.StubServer;

/** Shared steps of the diary-notes tests: the stand-in server, login, waiting for answers, list rows. */
public final class NotesTestSupport {
    private NotesTestSupport() {
    }

    /** A seeded stand-in server that Config.hostName points at; nobody logged in. */
    public static StubServer startServer() {
        // named so that the private test build compiles these parts of the server
        Class<?>[] parts = {DiaryNotesServices.class, DiaryHomeServices.class, AccountServices.class};
        StubServer server = StubServer.start();
        Config.hostName = server.baseUrl();
        MemoryCache.Instance.setMemberId(null);
        return server;
    }

    /** Logs the seed writer (13800000000) in and returns the member id. */
    public static String loginSeedUser(StubServer server) {
        JsonObject user = server.store.find("users", "loginName", "13800000000");
        MemoryCache.Instance.setMemberId(Store.str(user, "memberId"));
        return Store.str(user, "memberId");
    }

    /** Runs the main looper (network answers arrive there) until the condition holds or 10 s pass. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Data rows of a list (without its header and footer rows). */
    public static int rows(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** What a pull (curMode 1) or a reach of the bottom (curMode 4) does: the screen's refresh listener. */
    public static void pull(PullToRefreshBase<?> view, int curMode) throws Exception {
        Field f = PullToRefreshBase.class.getDeclaredField("onRefreshListener");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener) f.get(view)).onRefresh(curMode);
    }
}
