/*
 * Runs the app's version update flow under Robolectric against a StubServer that each test starts
 * in setUp and stops in tearDown. One test lets DiaryMainActivity's startup find version 9.9.9 in
 * the server's "versions" table and presses the dialog's right button. Two others call
 * VersionUpdater.load directly with a hand-built CheckVersionResBody, and one drives
 * NotificationHandler alone. A successful load is judged by the next started activity: an intent
 * with the package-archive MIME type whose data path holds exactly the bytes the server stored.
 * Tests that start the main activity first drain its started-activity queue, so the wait only
 * matches the intent started by the update.
 */
package com.qualerel.diary.home.update;

import static com.qualerel.diary.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.qualerel.diary.AppTestSupport;
import com.qualerel.diary.DiaryMainActivity;
import com.qualerel.diary.R;
import com.qualerel.diary.diary.entity.resbody.CheckVersionResBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Map;

import stubs.server.Store;
import stubs.server.StubServer;

/**
 * The update package is loaded from the stand-in with a notification, then offered for install.
 * A newer version on the stand-in is offered by the main screen, and "升级" loads it.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdaterTest {

    /**
     * Each test gets its own server instance, created in setUp and stopped in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theMainScreenOffersANewerVersionAndUpgradeLoadsItsPackage() throws Exception {
        // The bytes only need to round-trip: comparing them with the opened file proves the
        // download wrote exactly what the server served.
        byte[] apk = "PK-9.9.9".getBytes("UTF-8");
        // putFile's returned URL becomes downloadUrl, so the startup version check finds 9.9.9
        // with a working package link; upgradeType and upgradeTips feed the dialog.
        server.store.add("versions", Store.obj("versionType", "android", "versionNumber", "9.9.9", "upgradeType", "2",
                "upgradeTips", "更快了", "downloadUrl", server.store.putFile(apk, "application/octet-stream")));
        final DiaryMainActivity main = Robolectric.buildActivity(DiaryMainActivity.class, new Intent()).setup().get();
        // The version check runs asynchronously, so the test polls for the dialog instead of
        // asserting at once.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The content is "最新版本：" plus the version number, a blank line, then upgradeTips.
        assertEquals("最新版本：9.9.9\n\n更快了",
                ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        // Empties the shadow's queue of started activities, so the wait below can only match the
        // intent started after the click.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop whatever the start itself opened
        }

        dialog.findViewById(R.id.btn_dialog_right).performClick(); // "升级"
        // The toast appears on the click itself, before any bytes arrive.
        assertEquals("同程攻略正在后台为您更新", ShadowToast.getTextOfLatestToast());
        // A one-element array lets the lambda keep the intent it polled, since lambdas can only
        // capture effectively final locals.
        final Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The data URI's path names the saved file on disk; reading it back checks the content,
        // not just the intent's type.
        assertArrayEquals(apk, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
    }

    /** Where the decimal mark is a comma, the download's progress still shows. */
    @Test
    public void progressShowsWhereTheDecimalMarkIsAComma() {
        // The default locale is saved and restored in finally, so the comma decimal mark set here
        // cannot leak into later tests.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Context app = RuntimeEnvironment.getApplication();
            NotificationHandler handler = NotificationHandler.getInstance(app);
            handler.show("9.9.9");
            // 512 KiB of 1 MiB must read "0.5MB/1.0MB" with dots; a format that followed
            // Locale.GERMANY would give "0,5MB/1,0MB".
            handler.update("9.9.9", 512 * 1024, 1024 * 1024);
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            assertEquals("0.5MB/1.0MB", shadowOf(nm).getAllNotifications().get(0).extras
                    .getCharSequence(Notification.EXTRA_TEXT).toString());
            handler.end();
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void loadsThePackageWithNotificationAndReleasesItsClickReceiverOnceOffered() throws Exception {
        final DiaryMainActivity main = Robolectric.buildActivity(DiaryMainActivity.class, new Intent()).setup().get();
        // Idling the main looper runs the startup's posted work before the started-activity queue
        // is drained.
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop whatever the start itself opened
        }
        byte[] apk = "PK-update-package".getBytes("UTF-8");
        CheckVersionResBody body = new CheckVersionResBody();
        body.isNeedUpgrade = "1";
        body.latestVersionNum = "9.9.9";
        body.downloadUrl = server.store.putFile(apk, "application/vnd.android.package-archive");

        // load posts the notification before returning, which the size check just below relies on,
        // while the download finishes later and starts the install activity.
        new VersionUpdater(main, true).load(body);
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());

        final Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertNotNull(install[0]);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File file = new File(install[0].getData().getPath());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // The saved file's name carries latestVersionNum.
        assertTrue(file.getName().contains("9.9.9"));

        // once the package is offered its notification is gone, and so is the receiver of its content click
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        assertFalse(shadowOf(main.getApplication()).hasReceiverForIntent(new Intent("action.update.CONTENT_CLICK")));
    }

    /** A failed load says so in its notification, and a tap on it loads the package again. */
    @Test
    public void aFailedLoadIsShownAndATapLoadsAgain() throws Exception {
        final DiaryMainActivity main = Robolectric.buildActivity(DiaryMainActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop whatever the start itself opened
        }
        byte[] apk = "PK-update-package".getBytes("UTF-8");
        CheckVersionResBody body = new CheckVersionResBody();
        // isNeedUpgrade is left unset here; the test only needs load to try the URL.
        body.latestVersionNum = "9.9.8";
        body.downloadUrl = server.store.putFile(apk, "application/vnd.android.package-archive");
        // The file id is the last path segment of the URL putFile returned, and it is the key in
        // the store's private files map.
        String id = body.downloadUrl.substring(body.downloadUrl.lastIndexOf('/') + 1);
        // ReflectionHelpers gives the test the live map, so the same URL can first fail and later
        // succeed.
        Map<String, byte[]> files = ReflectionHelpers.getField(server.store, "files");
        files.remove(id); // the package isn't there: the load fails

        new VersionUpdater(main, true).load(body);
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        final Notification[] shown = new Notification[1];
        // Polls until the first notification gains a contentIntent, which is attached on the
        // failure path.
        waitFor(() -> (shown[0] = shadowOf(nm).getAllNotifications().get(0)).contentIntent != null);
        assertEquals("点击重新下载", shown[0].extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // After a failure the progress bar is no longer indeterminate.
        assertFalse(shown[0].extras.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE));

        // Putting the bytes back under the same id before the tap makes the retried load succeed.
        files.put(id, apk);
        // Sending the contentIntent acts as the user's tap on the notification.
        shown[0].contentIntent.send();
        final Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertArrayEquals(apk, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
    }
}
