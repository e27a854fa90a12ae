package com.qualerel.diary.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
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
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowEnvironment;

import com.qualerel.lib.serv.track.NTrack;

import stubs.server.CoreDataServices;
import stubs.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README), not a test: starts the stand-in server of stubs/server, points Config.hostName at
 * it, then starts the app under Robolectric as Android would (the Application of the manifest, then the launcher
 * intent, or the activity / URL given as -Dstart=...), follows each activity it starts, destroys each that finishes
 * (back to the one below, as Android would), and prints what each
 * screen shows (visible texts and view ids) with a screenshot in target/screens/.
 * Run: mvn -q test -Dtest=AppStart [-Dstart=com.qualerel.diary.SomeActivity | -Dstart=scheme://url] [-Dseconds=N]
 * [-Dthen=a,b,...]: then, one after another, a second apart: taps the view with that id name, types into it with
 * "name=text", or "back" (the back key), "wait" (two more seconds), "launch" (the launcher intent again, as a user
 * opening the app a second time).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON) // the Application starts after the stand-in: its requests reach it
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        com.qualerel.lib.serv.global.Config.hostName = server.baseUrl();
        NTrack.LOG_HOST = NTrack.PAGE_CHECK_HOST = CoreDataServices.traceHost;
        System.out.println("stand-in server: " + server.baseUrl());
        // a device with its SD card mounted
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);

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
            if (activity == null && !action.equals("launch") && !action.equals("wait")) {
                System.out.println("   no screen: the app is left");
                continue;
            }
            if (action.equals("back")) {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (action.equals("wait")) {
                activity = run(activity, 2);
            } else if (action.equals("launch")) {
                activity = launch(intent);
            } else {
                String text = action.contains("=") ? action.substring(action.indexOf('=') + 1) : null;
                action = text == null ? action : action.substring(0, action.indexOf('='));
                int id = activity.getResources().getIdentifier(action, "id", activity.getPackageName());
                View view = id == 0 ? null : activity.getWindow().getDecorView().findViewById(id);
                if (view == null) {
                    System.out.println("   no view #" + action + " on this screen");
                    continue;
                }
                if (text != null) {
                    ((TextView) view).setText(text);
                } else {
                    view.performClick();
                }
            }
            activity = run(activity, 1);
            show(activity);
        }
    }

    /** The started screens, as Android's back stack: the last one is on top. */
    private static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /**
     * Runs the main looper for the given time, starting each activity that one starts, and destroying each that
     * finishes (back to the one below it, with its result, as Android would). Returns the top screen, or null once
     * the app is left.
     */
    private static Activity run(Activity activity, long seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                show(activity);
                activity = launch(next);
            } else if (activity != null && activity.isFinishing()) {
                activity = back();
            } else if (activity != null) {
                destroyFinishedBelow();
            }
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("== start " + cls.getName() + (intent.getData() != null ? " " + intent.getData() : ""));
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        stack.add(controller);
        controller.setup();
        if (below != null) {
            below.stop();
        }
        destroyFinishedBelow();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Destroys each screen below the top that finished meanwhile (as one that finishes as it starts the next). */
    private static void destroyFinishedBelow() {
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack.subList(0, stack.size() - 1))) {
            if (c.get().isFinishing()) {
                System.out.println("== destroy " + c.get().getClass().getName());
                c.destroy();
                stack.remove(c);
            }
        }
    }

    /** Destroys the finished top screen and resumes the one below it, handing it the result. */
    private static Activity back() {
        ActivityController<? extends Activity> top = stack.remove(stack.size() - 1);
        System.out.println("== finish " + top.get().getClass().getName());
        top.pause();
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            try {
                shadowOf(below.get()).receiveResult(top.get().getIntent(), shadowOf(top.get()).getResultCode(),
                        shadowOf(top.get()).getResultIntent());
            } catch (NullPointerException notForResult) {
                // started with startActivity: no result to hand back
            }
            below.restart().resume();
        }
        top.stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        if (below == null) {
            System.out.println("== the app is left: no screen");
            return null;
        }
        return below.get();
    }

    private static void show(Activity activity) {
        if (activity == null) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(root, "  ");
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
