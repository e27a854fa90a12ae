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
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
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
 * opening the app a second time).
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
            } else if (action.startsWith("js:")) {
                // a web page's call, as its script makes it: js:object.method=argument (URL-encoded, as pages send it)
                String[] call = action.substring(3).split("[.=]", 3);
                Object js = shadowOf(find(activity.getWindow().getDecorView(), WebView.class)).getJavascriptInterface(call[0]);
                js.getClass().getMethod(call[1], String.class).invoke(js, call[2]);
            } else {
                String text = action.contains("=") ? action.substring(action.indexOf('=') + 1) : null;
                action = text == null ? action : action.substring(0, action.indexOf('='));
                int id = activity.getResources().getIdentifier(action, "id", activity.getPackageName());
                View view = id == 0 ? null : activity.getWindow().getDecorView().findViewById(id);
                view = view != null ? view : findText(activity.getWindow().getDecorView(), action);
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

    /** Runs the main looper for the given time, starting each activity that the current one starts. */
    private static Activity run(Activity activity, long seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                show(activity);
                activity = launch(next);
            }
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("== start " + cls.getName() + (intent.getData() != null ? " " + intent.getData() : ""));
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static int toasts;

    private static void show(Activity activity) {
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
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

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown view with this text, for a control that has no id (the reply bar's items). */
    private static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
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
