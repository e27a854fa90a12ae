package com.qualerel.diary.start;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import org.robolectric.shadows.ShadowToast;

import com.qualerel.diary.view.HorizontalListView;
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
 * [-Dextras=a=text;b:some.Class={json}] [-Dthen=a,b,...]: then, one after another, a second apart: taps the view
 * with that id name ("name@N": the N-th shown one) or showing that text, in a window over the screen first (down to
 * a dialog, which takes the touches), types into it with "name=text" ("name=$sms": the code the stand-in last
 * texted), or "back" (the back key, to the newest
 * focusable window: a dialog, panel or popup over the screen closes first), "wait" (two more seconds), "launch" (the
 * launcher intent again, as a user opening the app a second time: a running app comes to the front),
 * "open=some.Activity" (that activity, with the -Dextras), "js:object.method=argument" (a web page's call), "shot" (a
 * screenshot into the device's media store); "hold:name" long-presses, "name#N" touches row N of a list (or of the
 * one it wraps, or of a HorizontalListView strip), "name>left" (or right, up, down) swipes across that view,
 * "name>tap" touches its middle. A contacts pick is answered from DeviceContacts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON) // the Application starts after the stand-in: its requests reach it
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        com.zenbevio.pay.sdk.util.PayConfig.BASE_URL = stubs.server.LianlianServices.baseUrl(server);
        com.qualerel.lib.serv.global.Config.hostName = server.baseUrl();
        // -Ddebug=true: a debug build, on a device that lets it draw over other apps (the debug assistant's windows)
        com.qualerel.lib.serv.global.Config.IS_OPEN_DEBUG = Boolean.getBoolean("debug");
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(Boolean.getBoolean("debug"));
        NTrack.LOG_HOST = NTrack.PAGE_CHECK_HOST = CoreDataServices.traceHost;
        System.out.println("stand-in server: " + server.baseUrl());
        // a device with its SD card mounted
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        DeviceFix.apply(System.getProperty("location", "")); // -Dlocation=lat,lon,country,province,city[,district]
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
        putExtras(intent, System.getProperty("extras", ""));
        DeviceContacts.install();
        Activity activity = run(launch(intent), seconds);
        show(activity);
        for (String action : System.getProperty("then", "").split(",")) {
            if (action.isEmpty()) {
                continue;
            }
            System.out.println("== " + action);
            if (activity == null && !action.equals("launch") && !action.equals("wait") && !action.startsWith("open=")) {
                System.out.println("   no screen: the app is left");
                continue;
            }
            if (action.equals("back")) { // as on a device, to the window with the keys: the newest focusable one
                View keys = activity.getWindow().getDecorView();
                for (View window : windows(activity)) {
                    int flags = ((WindowManager.LayoutParams) window.getLayoutParams()).flags;
                    if (window.getVisibility() == View.VISIBLE
                            && (flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                        keys = window; // a dialog, a share panel or a popup over the screen, else the screen
                        break;
                    }
                }
                keys.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                keys.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (action.equals("wait")) {
                activity = run(activity, 2);
            } else if (action.equals("launch") && activity != null) {
                // the app runs: its task comes back to the front as the user left it for the launcher
                ActivityController<? extends Activity> last = stack.get(stack.size() - 1);
                last.pause().stop();
                System.out.println("== the app comes back to the front");
                last.restart().resume();
            } else if (action.equals("launch")) {
                activity = launch(intent);
            } else if (action.startsWith("js:")) {
                // a web page's call, as its script makes it: js:object.method=argument (URL-encoded, as pages send it)
                String[] call = action.substring(3).split("[.=]", 3);
                android.webkit.WebView web = inner(activity.getWindow().getDecorView(), android.webkit.WebView.class);
                Object js = web == null ? null : shadowOf(web).getJavascriptInterface(call[0]);
                if (js == null) {
                    System.out.println("   no web view on this screen with a page object " + call[0]);
                    continue;
                }
                js.getClass().getMethod(call[1], String.class).invoke(js, call[2]);
            } else if (action.equals("shot")) {   // a screenshot, as the system's: into the device's media store
                System.out.println("   screenshot added: " + DeviceMediaStore.addScreenshot(activity.getWindow().getDecorView()));
            } else if (action.startsWith("open=")) {   // the activity of that class name, with -Dextras
                Intent open = new Intent().setClassName(RuntimeEnvironment.getApplication(), action.substring(5));
                putExtras(open, System.getProperty("extras", ""));
                activity = launch(open);
            } else {
                String swipe = action.contains(">") ? action.substring(action.indexOf('>') + 1) : null;
                action = swipe == null ? action : action.substring(0, action.indexOf('>'));
                boolean hold = action.startsWith("hold:"); // hold:name long-presses, name#N taps row N of a list
                int row = action.matches("[^=]*#\\d+") ? Integer.parseInt(action.substring(action.lastIndexOf('#') + 1)) : -1;
                action = action.replaceFirst("^hold:", "").replaceFirst("^([^=]*)#\\d+$", "$1");
                String text = action.contains("=") ? action.substring(action.indexOf('=') + 1) : null;
                action = text == null ? action : action.substring(0, action.indexOf('='));
                if ("$sms".equals(text)) { // the code the stand-in last texted (pay or verify code), read off the phone
                    text = lastTexted(server);
                }
                View view = find(activity, action, text != null);
                if (view == null) {
                    continue; // find says why
                }
                if (!view.isShown()) { // gone or invisible, itself or inside a hidden container
                    System.out.println("   #" + action + " isn't shown: it can't be touched");
                    continue;
                }
                if (text != null) {
                    (view instanceof TextView ? (TextView) view : (TextView) input(view)).setText(text);
                } else if (hold) {
                    view.performLongClick();
                } else if (row >= 0) { // the list (or the one a pull-to-refresh list wraps): row N touched by a finger
                    android.widget.AdapterView<?> list = inner(view, android.widget.AdapterView.class);
                    HorizontalListView strip = list == null ? inner(view, HorizontalListView.class) : null;
                    View item = list == null ? null : list.getChildAt(row - list.getFirstVisiblePosition());
                    int middle = item == null ? -1 : item.getTop() + item.getHeight() / 2;
                    if (list != null && (middle < 0 || middle >= list.getHeight())) { // scrolled into view first
                        list.setSelection(row);
                        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                        item = list.getChildAt(row - list.getFirstVisiblePosition());
                    }
                    if (strip != null) { // a strip: its rows stand side by side in the one layout it scrolls
                        item = ((ViewGroup) strip.getChildAt(0)).getChildAt(row);
                        middle = item == null ? -1 : item.getLeft() + item.getWidth() / 2 - strip.getScrollX();
                        if (item != null && (middle < 0 || middle >= strip.getWidth())) { // scrolled into view first
                            strip.scrollTo(item.getLeft(), 0);
                            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                        }
                    }
                    if (item == null) {
                        System.out.println("   #" + action + " has no row " + row);
                    } else if (item.getWidth() == 0 || item.getHeight() == 0) { // no finger lands on it
                        System.out.println("   #" + action + " row " + row + " isn't shown: it has no width or height");
                    } else {
                        swipe(item, "tap");
                    }
                } else if (swipe != null) {
                    swipe(view, swipe);
                } else {
                    tap(view, action);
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
            if (activity != null) {
                drawFrame(activity);
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && Intent.ACTION_PICK.equals(next.getAction())) {   // the contacts app: the user picks one
                System.out.println("== pick " + next.getData() + " -> " + DeviceContacts.pickResult().getData());
                shadowOf(activity).receiveResult(next, Activity.RESULT_OK, DeviceContacts.pickResult());
            } else if (next != null && next.getComponent() != null) {
                show(activity);
                activity = launch(next);
            } else if (next != null) {
                System.out.println("== intent for another app (not followed): " + next.getAction() + " "
                        + next.getData() + " " + next.getType());
            } else if (activity != null && activity.isFinishing()) {
                activity = back();
            } else if (activity != null) {
                destroyFinishedBelow();
            }
        }
        return activity;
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

    /** -Dextras=a=text;b:some.Class={json}: a string extra, or a Serializable of that class read from its JSON. */
    private static void putExtras(Intent intent, String extras) throws Exception {
        for (String extra : extras.split(";")) {
            int eq = extra.indexOf('=');
            if (eq <= 0) continue;
            String[] name = extra.substring(0, eq).split(":");
            String value = extra.substring(eq + 1);
            if (name.length == 1) intent.putExtra(name[0], value);
            else intent.putExtra(name[0], (java.io.Serializable) new com.google.gson.Gson().fromJson(value, Class.forName(name[1])));
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // as Android: CLEAR_TOP (or a singleTask screen) closes the screens above the one of that class; that one
        // takes the intent in onNewIntent when SINGLE_TOP (or its launch mode) says so, else it closes too
        int mode = launchMode(intent);
        boolean clear = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || mode >= ActivityInfo.LAUNCH_SINGLE_TASK;
        boolean reuse = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || mode != ActivityInfo.LAUNCH_MULTIPLE;
        int at = stack.size() - 1;
        while (at >= 0 && (stack.get(at).get().getClass() != cls || stack.get(at).get().isFinishing())) {
            at--;
        }
        if (at >= 0 && (clear || at == stack.size() - 1) && reuse) {
            boolean resumed = at == stack.size() - 1;
            closeFrom(at + 1);
            ActivityController<? extends Activity> found = stack.get(at);
            System.out.println("== new intent to " + cls.getName());
            if (resumed) {
                found.pause().newIntent(intent).resume();
            } else {
                found.newIntent(intent).restart().resume();
            }
            shadowOf(Looper.getMainLooper()).idle();
            return found.get();
        } else if (at >= 0 && clear) {
            closeFrom(at);
        }
        System.out.println("== start " + cls.getName() + (intent.getData() != null ? " " + intent.getData() : ""));
        // the screen below, unless closing the ones above it left it stopped already
        ActivityController<? extends Activity> below = stack.isEmpty() || at >= 0 && clear ? null : stack.get(stack.size() - 1);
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

    private static int toasts; // those shown so far

    /**
     * The windows over this screen (its dialogs and popups, overlays), the newest first, then the screen. Those of
     * another screen stay with it: behind a newer screen, gone with an ended one.
     */
    private static List<View> windows(Activity activity) {
        View root = activity.getWindow().getDecorView();
        List<View> windows = new ArrayList<>();
        boolean above = false; // not the windows of older screens
        for (View window : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                activity.getSystemService(android.content.Context.WINDOW_SERVICE))).getViews()) {
            Activity owner = owner(window.getContext());
            if (window != root && (owner == null ? above || !window.getClass().getSimpleName().equals("DecorView")
                    : owner == activity)) {
                windows.add(0, window);
            }
            above |= window == root;
        }
        windows.add(root);
        return windows;
    }

    /** The screen of that context (a dialog's or a popup's), or null for the application's. */
    private static Activity owner(android.content.Context context) {
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * The view a step names: by its id, shown ones first ("name@N": the N-th of them, for rows a screen adds by
     * hand) or, for a name that is no id, by the text it shows; in the windows over the screen first, down to the
     * topmost one that takes the touches (a dialog): what that covers isn't reached. Typing goes to the focused one
     * of several fields of that id, unless "@N" names one.
     */
    private static View find(Activity activity, String name, boolean typing) {
        String step = name;
        typing &= !name.contains("@");
        int nth = name.contains("@") ? Integer.parseInt(name.substring(name.indexOf('@') + 1)) : 1;
        name = name.replaceFirst("@.*", "");
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        id = id != 0 ? id : activity.getResources().getIdentifier(name, "id", "android"); // e.g. button1 of a dialog
        for (View window : windows(activity)) {
            if (window.getVisibility() != View.VISIBLE) {
                continue; // a hidden window takes no touches
            }
            View focused = window.findFocus();
            if (typing && id != 0 && focused != null && focused.getId() == id) {
                return focused;
            }
            List<View> found = new ArrayList<>();
            collect(window, id, name, found);
            found.sort(java.util.Comparator.comparing(view -> !view.isShown())); // shown views first
            if (nth >= 1 && found.size() >= nth) {
                return found.get(nth - 1);
            }
            int flags = ((WindowManager.LayoutParams) window.getLayoutParams()).flags; // a dialog covers the rest
            if ((flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0
                    && window != activity.getWindow().getDecorView()) {
                System.out.println("   no view #" + step + " in the window over the screen, which takes the touches");
                return null;
            }
        }
        System.out.println("   no view #" + step + " on this screen");
        return null;
    }

    private static void collect(View view, int id, String text, List<View> found) {
        if (id != 0 ? view.getId() == id : view.isShown() && view instanceof TextView
                && (text == null || text.contentEquals(((TextView) view).getText()))) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, text, found);
        }
    }

    /** The view of that type under the view (the view itself first). */
    private static <T> T inner(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = inner(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first visible text input under the view, empty or not. */
    private static View input(View view) {
        List<View> found = new ArrayList<>();
        collect(view, 0, null, found);
        for (View v : found) {
            if (v instanceof android.widget.EditText) {
                return v;
            }
        }
        return null;
    }

    /**
     * A tap as a touch gives it: a label that takes no clicks passes it to the nearest view of its row that does, a
     * list row that takes none to its list; a field not focused yet takes the focus (and no click).
     */
    private static void tap(View view, String name) {
        android.graphics.Rect area = new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight());
        view.requestRectangleOnScreen(area, true); // scrolled into view first, as a finger would
        if (!view.getGlobalVisibleRect(area)) { // no finger lands on it
            System.out.println("   #" + name + " has no width or height on the screen: it can't be touched");
            return;
        }
        while (!view.hasOnClickListeners() && !view.isClickable() && view.getParent() instanceof View
                && !(view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        if (!view.hasOnClickListeners() && !view.isClickable() && view.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else if (!view.isEnabled()) {
            System.out.println("   #" + name + " is disabled");
        } else if (!view.isFocusableInTouchMode() || view.isFocused() || !view.requestFocus()) {
            view.performClick();
        }
    }

    /** The code the stand-in server texted last (a pay code or a verify code). */
    private static String lastTexted(StubServer server) {
        String code = null;
        int newest = 0;
        for (String table : new String[] {"sms", "verifycodes", "redpackagecodes"}) {
            for (com.google.gson.JsonObject row : server.store.table(table)) {
                int id = stubs.server.Store.toInt(stubs.server.Store.str(row, "id"), 0);
                if (id > newest) {
                    newest = id;
                    code = stubs.server.Store.str(row, "code");
                }
            }
        }
        return code;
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

    /** The launch mode the manifest gives the intent's activity. */
    private static int launchMode(Intent intent) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (android.content.pm.PackageManager.NameNotFoundException notInManifest) {
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    /** Closes the screens from this place of the stack up, the top first, each handing its result below. */
    private static void closeFrom(int from) {
        for (boolean top = true; stack.size() > from; top = false) {
            ActivityController<? extends Activity> closed = stack.remove(stack.size() - 1);
            System.out.println("== finish " + closed.get().getClass().getName());
            closed.get().finish();
            if (!stack.isEmpty()) {
                handResult(closed, stack.get(stack.size() - 1));
            }
            (top ? closed.pause().stop() : closed).destroy();
        }
    }

    private static void handResult(ActivityController<? extends Activity> from, ActivityController<? extends Activity> to) {
        try {
            shadowOf(to.get()).receiveResult(from.get().getIntent(), shadowOf(from.get()).getResultCode(),
                    shadowOf(from.get()).getResultIntent());
        } catch (NullPointerException notForResult) {
            // started with startActivity: no result to hand back
        }
    }

    /** Destroys the finished top screen and resumes the one below it, handing it the result. */
    private static Activity back() {
        ActivityController<? extends Activity> top = stack.remove(stack.size() - 1);
        System.out.println("== finish " + top.get().getClass().getName());
        top.pause();
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            handResult(top, below);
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
        List<android.widget.Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) { // each that shows, the same text again too
            Object toast = org.robolectric.util.ReflectionHelpers.getField(shadowOf(shown.get(toasts)), "text");
            if (toast != null) {
                System.out.println("   toast: " + toast);
            }
        }
        print(root, "  ");
        for (View window : windows(activity)) {
            if (window != root) {
                System.out.println("   window " + window.getClass().getSimpleName());
                print(window, "    ");
            }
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
