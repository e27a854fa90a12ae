/*
 * Checks the _tc_ntv_pay interface of a WebViewActivity page: open_recommend_page starts the
 * payment success screen with the order built from its JSON, and a following pay_platform call
 * starts nothing. The WebView is found with CommentJumpImplTest's find helper.
 */
package com.qualerel.android.webapp.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.qualerel.lib.serv.module.webapp.WebViewActivity;
import com.qualerel.lib.serv.module.webapp.activity.pay.WebappPaymentSuccessActivity;
import com.qualerel.lib.serv.module.webapp.entity.pay.params.PayPlatformOrderInfoObject;
import com.qualerel.lib.serv.module.webapp.jsinterface.WebappPay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A page's open_recommend_page opens the pay-success page with its order; pay_platform, whose cashier is absent, opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class PayImplTest {

    @Test
    public void recommendPageOpensThePaySuccessPageWithTheOrder() throws Exception {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        WebView webView = CommentJumpImplTest.find(page.getWindow().getDecorView());
        WebappPay pay = (WebappPay) shadowOf(webView).getJavascriptInterface("_tc_ntv_pay");

        // orderId, projectTag and resourceId in the param object become the fields of the order
        // checked below.
        pay.open_recommend_page("{\"param\":{\"projectTag\":\"jingqu\",\"orderId\":\"1001\",\"resourceId\":\"101\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(WebappPaymentSuccessActivity.class.getName(), intent.getComponent().getClassName());
        // The order travels as a Serializable extra under payment_info, so it is read back with
        // getSerializableExtra and cast.
        PayPlatformOrderInfoObject order = (PayPlatformOrderInfoObject) intent.getSerializableExtra("payment_info");
        assertEquals("1001", order.orderId);
        assertEquals("jingqu", order.projectTag);
        assertEquals("101", order.resourceId);

        pay.pay_platform("{\"param\":{\"projectTag\":\"jingqu\",\"orderId\":\"1001\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        // The earlier intent was already taken by getNextStartedActivity, so null here refers only
        // to the pay_platform call.
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
