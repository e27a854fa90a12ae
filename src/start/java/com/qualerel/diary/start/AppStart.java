package com.qualerel.diary.start;

import android.app.Activity;
import android.app.Dialog;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.qualerel.lib.serv.track.NTrack;

import stubs.server.CoreDataServices;
import stubs.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README), not a test: starts the stand-in server of stubs/server, points Config.hostName at
 * it, then starts the app under Robolectric as Android would (the Application of the manifest, then the launcher
 * intent, or the activity / URL given as -Dstart=...), follows each activity it starts, and prints what each
 * screen shows (visible texts and view ids) with a screenshot in target/screens/.
 * Run: mvn -q test -Dtest=AppStart [-Dstart=com.qualerel.diary.SomeActivity | -Dstart=scheme://url] [-Dseconds=N]
 * [-Dthen=a,b,...]: then, one after another, a second apart: taps the view with that id name or showing that text
 * (in the dialog on top first), types into it with "name=text", or "back" (the back key), "wait" (two more seconds), "launch" (the launcher intent again, as a user
 * opening the app a second time); "name=$sms" types the code that the stand-in server last texted.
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
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            Dialog top = shown.isEmpty() ? null : shown.get(shown.size() - 1);
            if (action.equals("back") && top != null && top.isShowing()) { // back closes the dialog on top first
                top.onBackPressed();
            } else if (action.equals("back")) {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (action.equals("wait")) {
                activity = run(activity, 2);
            } else if (action.equals("launch")) {
                activity = launch(intent);
            } else {
                String text = action.contains("=") ? action.substring(action.indexOf('=') + 1) : null;
                if ("$sms".equals(text)) { // the code the stand-in last texted (pay or verify code), read off the phone
                    int newest = 0;
                    for (String table : new String[] {"sms", "verifycodes"}) {
                        for (com.google.gson.JsonObject row : server.store.table(table)) {
                            int id = stubs.server.Store.toInt(stubs.server.Store.str(row, "id"), 0);
                            if (id > newest) {
                                newest = id;
                                text = stubs.server.Store.str(row, "code");
                            }
                        }
                    }
                }
                action = text == null ? action : action.substring(0, action.indexOf('='));
                int id = activity.getResources().getIdentifier(action, "id", activity.getPackageName());
                View view = null;
                for (View root : roots(activity)) {
                    View focused = root.findFocus(); // typing goes to the focused one of several same-id fields
                    view = view != null ? view : text != null && focused != null && focused.getId() == id ? focused
                            : id != 0 ? root.findViewById(id) : withText(root, action);
                }
                if (view == null) {
                    System.out.println("   no view #" + action + " on this screen");
                    continue;
                }
                while (text == null && !view.hasOnClickListeners() && !view.isClickable() && view.getParent() instanceof View
                        && !(view.getParent() instanceof android.widget.AdapterView)) {
                    view = (View) view.getParent(); // a row's label: the row takes the tap
                }
                if (text == null && view.getParent() instanceof android.widget.AdapterView) { // a list item
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                } else if (!view.isShown() || !view.isEnabled()) {
                    System.out.println("   #" + action + " is hidden or disabled");
                } else if (text != null) {
                    (view instanceof TextView ? (TextView) view : (TextView) withText(view, null)).setText(text);
                } else {
                    view.performClick();
                }
            }
            activity = run(activity, 1);
            show(activity);
        }
    }

    /** Runs the main looper for the given time, starting each activity that the current one starts. */
    /** The activities started, the newest first, and the request code each was started with. */
    private static final Deque<ActivityController<? extends Activity>> STACK = new ArrayDeque<>();
    private static final Map<Activity, Integer> REQUESTS = new HashMap<>();
    private static int toasts;

    /** Where a step looks for its view: a popup window, the dialog on top, then the screen. */
    private static List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<>();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            roots.add(popup.getContentView());
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && !roots.contains(dialogs.get(i).getWindow().getDecorView())) {
                roots.add(dialogs.get(i).getWindow().getDecorView());
            }
        }
        roots.add(activity.getWindow().getDecorView());
        return roots;
    }

    /** The first visible TextView under the view showing this text (any text input if null). */
    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && (text == null ? view instanceof android.widget.EditText
                : text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Activity run(Activity activity, long seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() == null) { // for another app: dialer, browser ...
                System.out.println("== intent " + next.intent.getAction() + " " + next.intent.getData());
            } else if (next != null) {
                show(activity);
                activity = launch(next.intent);
                REQUESTS.put(activity, next.requestCode);
            } else if (activity.isFinishing() && STACK.size() > 1) { // as Android: destroy it, show the one below
                show(activity);
                ActivityController<? extends Activity> done = STACK.pop();
                while (STACK.size() > 1 && STACK.peek().get().isFinishing()) { // finished ones below go too
                    STACK.pop().destroy();
                }
                Activity below = STACK.peek().get();
                Integer request = REQUESTS.remove(done.get());
                done.destroy();
                if (request != null && request >= 0) {
                    shadowOf(below).callOnActivityResult(request, shadowOf(activity).getResultCode(),
                            shadowOf(activity).getResultIntent());
                }
                activity = below;
                System.out.println(below.isFinishing() ? "== every screen is closed"
                        : "== back to " + activity.getClass().getName());
            }
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("== start " + cls.getName() + (intent.getData() != null ? " " + intent.getData() : ""));
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        STACK.push(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static void show(Activity activity) {
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(root, "  ");
        for (View top : roots(activity)) {
            if (top != root) {
                System.out.println("   dialog or popup:");
                print(top, "    ");
            }
        }
        if (ShadowToast.shownToastCount() > toasts) { // a toast shown since the last screen
            toasts = ShadowToast.shownToastCount();
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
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
