package com.qualerel.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerel.android.debug.abtest.ABDebugActivity;

import com.qualerel.lib.serv.apm.entity.obj.APMSLog;
import com.qualerel.lib.serv.bridge.URLBridge;
import com.qualerel.lib.serv.component.module.channel.ChannelInitialize;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.crash.CrashCollection;
import com.tendcloud.tenddata.TCAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.server.CoreDataServices;
import stubs.server.Store;
import stubs.server.StubServer;

/**
 * What the app starts with its Application (APM, crash collection, AndFix, TalkingData, channel);
 * the AB tests it fetches, which the debug centre's AB screen lists and edits.
 */
@RunWith(RobolectricTestRunner.class)
public class AppModulesTest {

    private static boolean logged(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.startsWith(start));
    }

    @Test
    public void startJoinsApmCrashAndFixAndTalkingData() throws Exception {
        String part = CoreDataServices.class.getName(); // named so the private test build compiles it
        StubServer server = AppTestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        try {
            // TalkingData: both SDKs set up, analytics with its log off; AndFix: the patch check ran, and found
            // this device past the API level it patches
            assertFalse(TCAgent.LOG_ON);
            assertTrue(logged("TalkingDataAppCpa", "init"));
            assertTrue(logged("AndFixUtil", "doesn't support this device"));

            // APM: an unknown route is recorded and sent when the app is left (the config's APMS switch on)
            MemoryCache.Instance.isOpenAPMS = true;
            ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
            URLBridge.get().bridge(screen.get(), "tctclient://nosuch/route");
            screen.pause().stop();
            AppTestSupport.waitFor(() -> !server.store.table("apmslogs").isEmpty());
            assertEquals("tctclient://nosuch/route", Store.str(server.store.table("apmslogs").get(0), "reqUrl"));
            assertEquals(APMSLog.TYPE_ERR_URL_BRIDGE, Store.str(server.store.table("apmslogs").get(0), "errorCode"));

            // crash collection: a thread's crash is kept, and uploaded at the next start
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("crash at work");
            });
            crashing.start();
            crashing.join();
            CrashCollection.init(app);
            AppTestSupport.waitFor(() -> !server.store.table("crashes").isEmpty());
            assertTrue(server.store.table("crashes").toString().contains("crash at work"));
        } finally {
            MemoryCache.Instance.isOpenAPMS = false;
            Thread.setDefaultUncaughtExceptionHandler(previous);
            server.stop();
        }
    }

    @Test
    public void channelComesFromTheApksEntry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "app.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/channel_5566"));
            zip.closeEntry();
        }
        assertEquals("8888", MemoryCache.Instance.getRefId()); // the build's own apk names none
        app.getApplicationInfo().sourceDir = apk.getPath();
        ChannelInitialize.init(app);
        assertEquals("5566", MemoryCache.Instance.getRefId());
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON) // the app starts after the stand-in: its AB request reaches it
    public void abTestsFetchedAtStartAreListedAndAnEditIsKept() throws Exception {
        String part = CoreDataServices.class.getName(); // named so the private test build compiles it
        StubServer server = AppTestSupport.startServer();
        try {
            RuntimeEnvironment.getApplication();
            AppTestSupport.waitFor(() -> MemoryCache.Instance.getABResults() != null
                    && !MemoryCache.Instance.getABResults().isEmpty());
            ABDebugActivity ab = Robolectric.buildActivity(ABDebugActivity.class).setup().get();
            ListView list = (ListView) ((ViewGroup) ab.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(server.store.table("abtests").size(), list.getAdapter().getCount());

            ab.onItemClick(list, null, 0, 0);
            AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(edit).getView()).setText("c");
            edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            ab = Robolectric.buildActivity(ABDebugActivity.class).setup().get();
            list = (ListView) ((ViewGroup) ab.findViewById(android.R.id.content)).getChildAt(0);
            TextView value = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.ab_ret);
            assertEquals("C", value.getText().toString());
            assertEquals("C", MemoryCache.Instance.getABResultBy(MemoryCache.Instance.getABResults().get(0).key));
        } finally {
            server.stop();
        }
    }
}
