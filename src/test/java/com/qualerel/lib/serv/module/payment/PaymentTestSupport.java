package com.qualerel.lib.serv.module.payment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.payment.entity.PaymentReq;
import com.qualerel.lib.serv.module.payment.event.PaymentFinishEvent;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import stubs.server.PaymentServices;
import stubs.server.Store;
import stubs.server.StubServer;

/** Shared steps of the payment tests: the stand-in server, a signed-in member, an order, taps and typing. */
public final class PaymentTestSupport {
    /** The seeded member's login (StartServices), who has a Tongtongbao account with trade password 123456. */
    public static final String MEMBER = "13800000000";

    /** The PaymentFinishEvents posted since the last startServer. */
    public static final List<PaymentFinishEvent> FINISHED = new ArrayList<>();
    private static final Finished LISTENER = new Finished();

    /** Collects the pay results the pay ways post. */
    public static class Finished {
        public void onEvent(PaymentFinishEvent event) {
            FINISHED.add(event);
        }
    }

    private PaymentTestSupport() {
    }

    /** The stand-in with the payment services; the given member (seeded or new) is signed in. */
    public static StubServer startServer(String loginName) {
        String named = PaymentServices.class.getName();
        StubServer server = StubServer.start();
        Config.hostName = server.baseUrl();
        JsonObject user = server.store.find("users", "loginName", loginName);
        if (user == null) user = server.store.register(loginName, "abc123");
        MemoryCache.Instance.setMemberId(Store.str(user, "memberId"));
        FINISHED.clear();
        // the preferences outlive a test: no pay way remembered from an earlier one
        SharedPreferencesUtils.getInstance().putString("pay_last_pay_way", "");
        SharedPreferencesUtils.getInstance().commitValue();
        if (!EventBus.getDefault().isRegistered(LISTENER)) EventBus.getDefault().register(LISTENER);
        return server;
    }

    public static void stop(StubServer server) {
        MemoryCache.Instance.setMemberId(null);
        server.stop();
    }

    /** A new unpaid travel card order of the signed-in member; returns its serial. */
    public static String order(StubServer server, String amount) {
        String serial = "TC" + server.store.newId();
        server.store.add("travelcardOrders", Store.obj("orderSerial", serial, "memberId", MemoryCache.Instance.getMemberId(),
                "amount", amount, "created", String.valueOf(System.currentTimeMillis()), "goodName", "旅游卡",
                "goodDesc", "旅游卡1张"));
        return serial;
    }

    /** What the cashier hands the pay ways for that order. */
    public static PaymentReq request(String orderSerial, String amount) {
        PaymentReq req = new PaymentReq();
        req.orderId = req.orderSerialId = orderSerial;
        req.totalAmount = amount;
        req.memberId = MemoryCache.Instance.getMemberId();
        req.projectTag = "travelcard";
        req.goodsName = "旅游卡";
        return req;
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next screen the activity starts (waiting for it), built and shown. */
    public static Activity next(Activity from) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (started[0] == null) return null;
        Class<? extends Activity> cls = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
        return open(cls, started[0]);
    }

    /** Runs the main looper (answers arrive there) until the condition holds or 15 s pass. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    /** Runs the main looper a while: a request goes out and its answer is handled. */
    public static void settle() throws Exception {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** The dialog shown last, if it still shows. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Where a user's tap lands: the dialog on top, else the screen. */
    private static View root(Activity activity) {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /** Taps what shows this text (a row takes its label's tap, a list its item's). */
    public static void tap(Activity activity, String text) {
        View view = find(root(activity), text);
        if (view == null) view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("nothing shows " + text);
        while (!view.hasOnClickListeners() && !view.isClickable() && view.getParent() instanceof View
                && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            list.performItemClick(view, list.getPositionForView(view), 0);
        } else {
            view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    public static void tap(Activity activity, int id) {
        root(activity).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    /** Types into the field of this id (into the hidden input of a password view). */
    public static void type(Activity activity, int id, String text) {
        View focused = root(activity).findFocus(); // the focused one of several fields of this id
        View view = focused != null && focused.getId() == id ? focused : root(activity).findViewById(id);
        if (view == null) view = activity.findViewById(id);
        if (!(view instanceof TextView)) view = ((ViewGroup) view).getChildAt(0);
        ((TextView) view).setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    /** The text the dialog on top shows with this id, null without a dialog. */
    public static String dialogText(int id) {
        Dialog d = dialog();
        View v = d == null ? null : d.findViewById(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    /** The code the stand-in last texted. */
    public static String lastSms(StubServer server) {
        List<JsonObject> sms = server.store.table("sms");
        return sms.isEmpty() ? null : Store.str(sms.get(sms.size() - 1), "code");
    }

    public static android.webkit.WebView findWebView(View view) {
        if (view instanceof android.webkit.WebView) return (android.webkit.WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.webkit.WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The visible label showing this text under the view. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && !(view instanceof EditText) && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
