package com.qualerel.diary;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Adapter;
import android.widget.WrapperListAdapter;

import com.qualerel.diary.user.UserLeftMenuFragment;
import com.qualerel.lib.serv.global.Config;

import java.util.concurrent.Callable;

import stubs.server.DiaryHomeServices;
import stubs.server.StartServices;
import stubs.server.StubServer;

/** Test helper: the stand-in server with this part's services, and waiting on the main looper. */
public class AppTestSupport {

    /** A seeded stand-in with the start path's and the home screens' services; Config.hostName points at it. */
    public static StubServer startServer() {
        // named so that the private test build compiles them: the server finds its parts by name, and the
        // drawer's menu fragment is named only by diary_main.xml
        String[] byName = {StartServices.class.getName(), DiaryHomeServices.class.getName(),
                UserLeftMenuFragment.class.getName()};
        StubServer server = StubServer.start();
        Config.hostName = server.baseUrl();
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

    /** The screen's own adapter under the list's header/footer and column wrappers. */
    public static Adapter inner(Adapter adapter) {
        while (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        return adapter;
    }
}
