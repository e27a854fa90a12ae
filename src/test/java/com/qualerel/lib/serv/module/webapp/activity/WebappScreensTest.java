/*
 * Exercises lib screens reached from the webapp flow, each test on a fresh stub server.
 * guestOrders is the shared setup. It loads the bundled page in DiaryWebViewActivity and calls the
 * page's project bridge to save one scenery guest order. It waits for NonLoginOrderTools to hold
 * that order, then builds the guest order list. The tests check the list row and back navigation,
 * and the pay-success page text. They also check the screenshot watcher, driven by a fake media
 * store, and the 2G save-traffic dialog, driven by a connectivity broadcast. The last test checks
 * the share panel a tap on the screenshot preview opens. texts flattens a view tree's text for
 * these checks.
 */
package com.qualerel.lib.serv.module.webapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerel.diary.AppTestSupport;
import com.qualerel.diary.DiaryMainActivity;
import com.qualerel.diary.web.DiaryWebViewActivity;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.module.ordercombination.NonMemberOrderListActivity;
import com.qualerel.lib.serv.module.payment.paysuccess.BasePaySuccessActivity;
import com.qualerel.lib.serv.module.share.shotscreen.ShotScreenDialog;
import com.qualerel.lib.serv.module.webapp.activity.order.WebappNonLoginOrderListActivity;
import com.qualerel.lib.serv.module.webapp.activity.pay.WebappPaymentSuccessActivity;
import com.qualerel.lib.serv.module.webapp.entity.pay.params.PayPlatformOrderInfoObject;
import com.qualerel.lib.serv.module.webapp.jsinterface.WebappProject;
import com.qualerel.lib.serv.ui.view.pull.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.StubServer;

/**
 * The guest order list with the orders a web page saved, the pay-success page with its order, and
 * the watchers of every lib screen (screenshot share, save-traffic guide).
 */
@RunWith(RobolectricTestRunner.class)
public class WebappScreensTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The guest orders a page saved (save_nonlogin_orders), in the list its menu link opens. */
    private ActivityController<WebappNonLoginOrderListActivity> guestOrders() throws Exception {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), DiaryWebViewActivity.class)
                .putExtra("url", "file:///android_asset/webapp/index.html").putExtra("title", "");
        DiaryWebViewActivity web = Robolectric.buildActivity(DiaryWebViewActivity.class, page).setup().get();
        // The bridge object the page sees as _tc_ntv_project, taken from the WebView shadow and
        // called directly instead of through script.
        WebappProject project = (WebappProject) shadowOf(web.getWebView()).getJavascriptInterface("_tc_ntv_project");
        // The payload carries the callback's plugin and tag names plus a param with the project
        // tag and one order in orderList.
        project.save_nonlogin_orders("{\"CBPluginName\":\"_tc_web_project\",\"CBTagName\":\"t1\",\"param\":{"
                + "\"tagname\":\"t1\",\"projectTag\":\"scenery\",\"projectShowName\":\"门票\",\"orderList\":[{"
                + "\"projectTag\":\"scenery\",\"orderMainId\":\"9001\",\"mainTitle\":\"西湖游船\",\"totalPrice\":\"80\","
                + "\"orderStateCode\":\"0\",\"orderStateDesc\":\"待出行\",\"createDate\":\"2026-12-01\","
                + "\"travelDate\":\"2026-12-20\",\"linkMobile\":\"13800000000\",\"jumpUrl\":\"http://app.example/order/9001\"}]}}");
        // The save may land later, so this polls until the scenery orders are non-empty; the list
        // screen built next reads from the same tools.
        AppTestSupport.waitFor(() -> false == com.qualerel.lib.serv.module.webapp.utils.NonLoginOrderTools
                .getInstance().getNonLoginOrders("scenery").isEmpty());
        Intent list = new Intent(web, WebappNonLoginOrderListActivity.class)
                .putExtra("projectTag", "scenery").putExtra("showOver", "false");
        return Robolectric.buildActivity(WebappNonLoginOrderListActivity.class, list).setup();
    }

    @Test
    public void guestOrderListShowsThePagesOrdersUnderItsActionBar() throws Exception {
        WebappNonLoginOrderListActivity screen = guestOrders().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.order_scenery_list)).getRefreshableView();
        // Header views come first in the adapter, so their count is the position of the first
        // order row.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("西湖游船", ((TextView) row.findViewById(R.id.tv_nonlogin_order_name)).getText().toString());
        assertEquals("待出行", ((TextView) row.findViewById(R.id.tv_nonlogin_order_state)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_actionbar_icon).getVisibility());
    }

    /** Back leaves the guest order list for the non-member order centre, whose back goes on to the main screen. */
    @Test
    public void backGoesToTheNonMemberOrderCentreThenHome() throws Exception {
        WebappNonLoginOrderListActivity screen = guestOrders().get();
        // The action bar icon is the list's back control.
        screen.findViewById(R.id.img_actionbar_icon).performClick();
        Intent centre = shadowOf(screen).getNextStartedActivity();
        assertEquals(NonMemberOrderListActivity.class.getName(), centre.getComponent().getClassName());
        NonMemberOrderListActivity orders = Robolectric.buildActivity(NonMemberOrderListActivity.class, centre).setup().get();
        orders.onBackPressed();
        assertTrue(orders.isFinishing());
        // The order centre's back both finishes it and starts the main screen.
        assertEquals(DiaryMainActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paySuccessPageShowsTheOrdersTexts() {
        PayPlatformOrderInfoObject order = new PayPlatformOrderInfoObject();
        order.projectTag = "scenery";
        order.orderId = "9001";
        order.actionBarTitle = "支付完成";
        order.headerTitle = "门票预订成功";
        DiaryWebViewActivity web = Robolectric.buildActivity(DiaryWebViewActivity.class, new Intent()
                .putExtra("url", "file:///android_asset/webapp/index.html")).setup().get();
        // startActivity only queues the intent on the web screen; the pay-success screen is built
        // from that intent.
        WebappPaymentSuccessActivity.startActivity(web, order);
        Intent next = shadowOf(web).getNextStartedActivity();
        BasePaySuccessActivity screen = Robolectric.buildActivity(WebappPaymentSuccessActivity.class, next).setup().get();
        assertTrue(texts(screen.getWindow().getDecorView()).contains("门票预订成功"));
    }

    @Test
    public void screenshotOffersShareAndTwoGOffersSaveTraffic() throws Exception {
        // the device's media store, with a screenshot just taken
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Screenshot_1.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Under authority "media" the provider answers the MediaStore image URIs; path is read at
        // each query, so setting it after registration still works.
        Robolectric.setupContentProvider(MediaStoreWithShot.class, "media");
        MediaStoreWithShot.path = shot.getPath();
        WebappNonLoginOrderListActivity screen = guestOrders().get();
        // The change notice on the external image URI wakes the screenshot watcher, which then
        // queries the provider.
        screen.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShotScreenDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShotScreenDialog);
        // a finger on the preview takes the dialog's tap, which closes it
        Dialog preview = ShadowDialog.getLatestDialog();
        // Idles so the dialog is laid out and its image has a size and position in the window.
        shadowOf(Looper.getMainLooper()).idle();
        View image = preview.findViewById(R.id.iv_share_image);
        int[] at = new int[2];
        image.getLocationInWindow(at);
        // The centre of the preview image in window coordinates, from its location and size.
        float x = at[0] + image.getWidth() / 2f, y = at[1] + image.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same point form a tap, sent through the dialog's
        // root view.
        preview.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        preview.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(preview.isShowing());

        // the network turns to 2G
        ConnectivityManager cm = screen.getSystemService(ConnectivityManager.class);
        // The active network becomes a connected mobile EDGE link, which the screen is expected to
        // treat as 2G.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true, NetworkInfo.State.CONNECTED));
        // Android hands a receiver the context it was registered with (the screen; Robolectric would hand the base)
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.getIntentFilter().hasAction(change.getAction())) {
                w.getBroadcastReceiver().onReceive(screen, change);
            }
        }
        // Waits until the latest dialog's texts include the save-traffic label before checking its
        // 2G notice.
        AppTestSupport.waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("省流量"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("当前网络为2G网络"));
    }

    /** A tap on the screenshot preview opens the share panel. */
    @Test
    public void tappingTheScreenshotPreviewOpensTheSharePanel() {
        DiaryWebViewActivity web = Robolectric.buildActivity(DiaryWebViewActivity.class, new Intent()
                .putExtra("url", "file:///android_asset/webapp/index.html")).setup().get();
        // Built directly on a web screen with a small blank bitmap, without going through the
        // watcher.
        ShotScreenDialog preview = new ShotScreenDialog(web, Bitmap.createBitmap(108, 192, Bitmap.Config.ARGB_8888), 1);
        preview.show();
        preview.findViewById(R.id.rl_share_shotscreen_dialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(preview.isShowing());
        // The share panel is expected as the newest alert dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /**
     * Depth-first, one line per TextView in child order, so contains() can search the whole tree.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The device's media store: one screenshot row, added now. */
    public static class MediaStoreWithShot extends ContentProvider {
        /**
         * Static so the test can set it and every provider instance reads it; it must be set
         * before the first query.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The four columns a screenshot watcher reads: file path, MIME type, size in bytes and
            // time added.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA,
                    MediaStore.Images.ImageColumns.MIME_TYPE, MediaStore.Images.ImageColumns.SIZE,
                    MediaStore.Images.ImageColumns.DATE_ADDED});
            // DATE_ADDED comes from the clock at each query, in seconds, so the row reads as just
            // added; uri, projection, selection and sort are ignored.
            cursor.addRow(new Object[]{path, "image/png", new File(path).length(), System.currentTimeMillis() / 1000});
            return cursor;
        }

        /**
         * The remaining operations store nothing and return null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
