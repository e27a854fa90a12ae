package com.qualerel.diary.start;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.qualerel.lib.serv.track.NTrack;

import stubs.server.CoreDataServices;
import stubs.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README), not a test: starts the stand-in server of stubs/server, points Config.hostName at
 * it, then starts the app under Robolectric as Android would (the Application of the manifest, then the launcher
 * intent, or the activity / URL given as -Dstart=...), follows each activity it starts, and prints what each
 * screen shows (visible texts and view ids) with a screenshot in target/screens/.
 * Run: mvn -q test -Dtest=AppStart [-Dstart=com.qualerel.diary.SomeActivity | -Dstart=scheme://url] [-Dseconds=N]
 * [-Dthen=a,b,...]: then, one after another, a second apart: taps the view with that id name, types into it with
 * "name=text", or "back" (the back key), "wait" (two more seconds), "launch" (the launcher intent again, as a user
 * opening the app a second time); "name>left" (or right, up, down) swipes across that view, "name>tap" touches its
 * middle. A view id is looked up in a showing dialog too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        com.qualerel.lib.serv.global.Config.hostName = server.baseUrl();
        NTrack.LOG_HOST = NTrack.PAGE_CHECK_HOST = CoreDataServices.traceHost;
        System.out.println("stand-in server: " + server.baseUrl());
        // a device with its SD card mounted
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        DeviceMediaStore.install();

        String target = System.getProperty("start", "");
        long seconds = Long.parseLong(System.getProperty("seconds", "12"));
        Intent intent;
        if (target.isEmpty() || target.contains("://")) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            if (!target.isEmpty()) {
                intent.setData(Uri.parse(target));
            }
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), target);
        }
        Activity activity = run(launch(intent), seconds);
        show(activity);
        for (String action : System.getProperty("then", "").split(",")) {
            if (action.isEmpty()) {
                continue;
            }
            System.out.println("== " + action);
            if (action.equals("back")) {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (action.equals("wait")) {
                activity = run(activity, 2);
            } else if (action.equals("launch")) {
                activity = launch(intent);
            } else {
                String swipe = action.contains(">") ? action.substring(action.indexOf('>') + 1) : null;
                action = swipe == null ? action : action.substring(0, action.indexOf('>'));
                String text = action.contains("=") ? action.substring(action.indexOf('=') + 1) : null;
                action = text == null ? action : action.substring(0, action.indexOf('='));
                int id = activity.getResources().getIdentifier(action, "id", activity.getPackageName());
                id = id != 0 ? id : activity.getResources().getIdentifier(action, "id", "android"); // a platform view
                View view = id == 0 ? null : activity.getWindow().getDecorView().findViewById(id);
                if (view == null && id != 0 && dialog(activity) != null) {
                    view = dialog(activity).findViewById(id);
                }
                if (view == null) {
                    System.out.println("   no view #" + action + " on this screen");
                    continue;
                }
                if (text != null) {
                    ((TextView) view).setText(text);
                } else if (swipe != null) {
                    swipe(view, swipe);
                } else {
                    view.performClick();
                }
            }
            activity = run(activity, 1);
            show(activity);
        }
    }

    /** Runs the main looper for the given time, starting each activity that the current one starts. */
    private static Activity run(Activity activity, long seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            drawFrame(activity);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                show(activity);
                activity = launch(next);
            } else if (next != null) {
                System.out.println("== intent for another app (not followed): " + next.getAction() + " "
                        + next.getData() + " " + next.getType());
            }
        }
        return activity;
    }

    /** The dialog showing over this screen (not over another one), if any: its views are tapped and printed too. */
    private static android.app.Dialog dialog(Activity activity) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        android.content.Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
            owner = ((android.content.ContextWrapper) owner).getBaseContext();
        }
        return dialog != null && dialog.isShowing() && (owner == activity || !(owner instanceof Activity)) ? dialog : null;
    }

    /** A finger drawn across the middle of the view, 60% of its size, in a tenth of a second ("tap": held still). */
    private static void swipe(View view, String direction) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        float dx = direction.equals("left") ? -0.06f : direction.equals("right") ? 0.06f : 0;
        float dy = direction.equals("up") ? -0.06f : direction.equals("down") ? 0.06f : 0;
        long down = SystemClock.uptimeMillis();
        View window = view.getRootView(); // the screen's or the dialog's
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                    x + dx * i * view.getWidth(), y + dy * i * view.getHeight(), 0));
        }
    }

    private static Bitmap frame;

    /**
     * Draws the screen as the display does on each frame (Robolectric draws none), so that what moves in computeScroll
     * or onDraw, such as the drawer, moves on.
     */
    private static void drawFrame(Activity activity) {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
                frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            }
            root.draw(new Canvas(frame));
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("== start " + cls.getName() + (intent.getData() != null ? " " + intent.getData() : ""));
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static void show(Activity activity) {
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(root, "  ");
        if (dialog(activity) != null) {
            System.out.println("== dialog " + dialog(activity).getClass().getName());
            print(dialog(activity).getWindow().getDecorView(), "  ");
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("== last toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        NotificationManager manager = (NotificationManager) activity.getSystemService(Activity.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            System.out.println("== notification \"" + n.extras.getCharSequence(Notification.EXTRA_TITLE) + "\" \""
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT) + "\"");
        }
        try {
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                File dir = new File("target/screens");
                dir.mkdirs();
                File file = new File(dir, activity.getClass().getSimpleName() + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("   screenshot: " + file.getAbsolutePath());
            }
        } catch (Exception | LinkageError e) {
            System.out.println("   no screenshot: " + e);
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = "#" + view.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                id = "#" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
