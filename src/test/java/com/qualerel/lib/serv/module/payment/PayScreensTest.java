/*
 * Drives four payment screens under Robolectric against a stub server started at the top of each
 * test with MEMBER signed in: the failure screen reached through a parsed client URL, the
 * pay-result help screen, the IOU periods screen opened from a BaseIousView, and the success
 * screen started with an order. Each test follows the screens it starts with next(), and runs the
 * main looper with settle() or waitFor() so that server answers get handled before it checks
 * views. Each test ends with stop(), which also clears the member id.
 */
package com.qualerel.lib.serv.module.payment;

import static com.qualerel.lib.serv.module.payment.PaymentTestSupport.next;
import static com.qualerel.lib.serv.module.payment.PaymentTestSupport.settle;
import static com.qualerel.lib.serv.module.payment.PaymentTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.R;
import com.qualerel.lib.serv.component.activity.BaseActionBarActivity;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.module.payment.ious.BaseIousView;
import com.qualerel.lib.serv.module.setting.SettingUtil;
import com.qualerel.lib.serv.module.payment.ious.ChoseIousPeriodsActivity;
import com.qualerel.lib.serv.module.webapp.activity.pay.WebappPaymentSuccessActivity;
import com.qualerel.lib.serv.module.webapp.entity.pay.params.PayPlatformOrderInfoObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** The failure screen (dial, pay again), the pay-result help, the success screen, the IOU periods of an amount. */
@RunWith(RobolectricTestRunner.class)
public class PayScreensTest {

    @Test
    public void failureScreenDialsServiceAndPaysAgain() throws Exception {
        StubServer server = PaymentTestSupport.startServer(PaymentTestSupport.MEMBER);
        Activity main = PaymentTestSupport.open(Activity.class, new Intent());
        // parseURL makes main start the failure screen; next(main) waits for that started intent
        // and builds the activity it names.
        URLPaserUtils.parseURL(main, "tctclient://payment/payFailure");
        Activity failure = next(main);
        assertTrue(failure instanceof BasePayFailureActivity);
        // The label tapped next is looked up in the dialog on top first, then on the screen, so it
        // is found wherever tapping the hint puts it.
        tap(failure, R.id.tv_failure_hint);
        tap(failure, "国内  4007777777");
        // getNextStartedActivity takes the intent the number's tap started, which must be a dial
        // intent.
        Intent dial = shadowOf(failure).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        tap(failure, R.id.tv_pay_again);
        // Paying again only finishes the failure screen; no new screen is checked.
        assertTrue(failure.isFinishing());
        PaymentTestSupport.stop(server);
    }

    @Test
    public void payResultHelpOpensThePageOfTheSettingsDialsOrGoesBackToChoose() throws Exception {
        StubServer server = PaymentTestSupport.startServer(PaymentTestSupport.MEMBER);
        SettingUtil.getInstance().load(PaymentTestSupport.open(Activity.class, new Intent())); // as the home screen does
        PaymentTestSupport.waitFor(() -> MemoryCache.Instance.getCopyWritingList().payErrorHelp.url != null);
        Activity help = PaymentTestSupport.open(PayResultHelpActivity.class, new Intent());
        assertTrue(((TextView) help.findViewById(R.id.tv_payResult)).getText().toString().contains("拨打"));
        tap(help, R.id.btn_payResult_help);
        Activity page = next(help);
        // settle gives the opened page time to load, so the WebView found by the depth-first
        // findWebView has a last loaded URL.
        settle();
        String url = shadowOf(PaymentTestSupport.findWebView(page.getWindow().getDecorView())).getLastLoadedUrl();
        assertEquals(MemoryCache.Instance.getCopyWritingList().payErrorHelp.url, url);
        tap(help, R.id.btn_payResult_reChoose);
        assertTrue(help.isFinishing());
        PaymentTestSupport.stop(server);
    }

    @Test
    public void iouPeriodsComeFromTheAmountAndAreChosenOnTheirScreen() throws Exception {
        StubServer server = PaymentTestSupport.startServer(PaymentTestSupport.MEMBER);
        // BasePayFailureActivity serves only as a BaseActionBarActivity host; its content is
        // replaced by the IOU view on the next line.
        BaseActionBarActivity host = PaymentTestSupport.open(BasePayFailureActivity.class, new Intent());
        BaseIousView ious = new BaseIousView(host);
        host.setContentView(ious);
        ious.setData(host, "1", MemoryCache.Instance.getMemberId(), "600", "travelcard", 5);
        // settle lets the request that setData sends get its answer before the detail text is
        // tapped.
        settle();
        tap(host, R.id.detail_text);
        Activity periods = next(host);
        assertTrue(periods instanceof ChoseIousPeriodsActivity);
        ListView list = periods.findViewById(R.id.list);
        // The row count and the limit text are what the IOU view shows after the stub server
        // answers for the 600 amount set above.
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(((TextView) periods.findViewById(R.id.tv_ious_limit)).getText().toString().contains("3000"));
        PaymentTestSupport.stop(server);
    }

    @Test
    public void successScreenShowsTheOrderAndItsRecommendations() throws Exception {
        StubServer server = PaymentTestSupport.startServer(PaymentTestSupport.MEMBER);
        Activity host = PaymentTestSupport.open(Activity.class, new Intent());
        PayPlatformOrderInfoObject order = new PayPlatformOrderInfoObject();
        order.projectTag = "travelcard";
        order.orderSerialId = "TC0001";
        order.headerTitle = "支付成功";
        // startActivity starts the success screen from host with the order; next builds it and
        // settle lets its page load.
        WebappPaymentSuccessActivity.startActivity(host, order);
        Activity success = next(host);
        settle();
        assertEquals("支付成功", ((TextView) success.findViewById(R.id.tv_pay_success_title)).getText().toString());
        android.webkit.WebView page = PaymentTestSupport.findWebView(success.getWindow().getDecorView());
        // Only the prefix is checked: Config.hostName was set to the server's base URL in
        // startServer, so the page must come from that server's files path.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(server.baseUrl() + "files/"));
        PaymentTestSupport.stop(server);
    }
}
